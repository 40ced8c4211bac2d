/*
 * Exposes the library toast under this package, built from a Context.
 */
package com.bellalor.jiatingfubao.common;

import android.content.Context;

import com.wy.widget.AppToast;

public class UiToast extends AppToast{

	public UiToast(Context context) {
		super(context);
	}

}
