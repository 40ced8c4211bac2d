/*
 * Callback through which a selected DrugItem is passed back to the caller.
 */
package com.bellalor.jiatingfubao.interfac;

import com.bellalor.jiatingfubao.bean.DrugItem;

public interface ReturnItemInterface {

	public void reback(DrugItem item);
}
