/*
 * Callback that hands back an id, a name and a pager string together.
 */
package com.bellalor.jiatingfubao.interfac;

public interface ReturnIdInterface {

	public void returnId(String id,String name,String pager);
}
