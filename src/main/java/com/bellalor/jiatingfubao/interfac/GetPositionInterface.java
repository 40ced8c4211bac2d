/*
 * Callback that reports only the position of a touched item.
 */
package com.bellalor.jiatingfubao.interfac;

public interface GetPositionInterface {
	void onTouch(int position);
}
