/*
 * Callback that reports a touched list position together with a string value.
 */
package com.bellalor.jiatingfubao.interfac;

public interface ConfirmOrderInterface {
	void onTouch(int position,String value);
}
