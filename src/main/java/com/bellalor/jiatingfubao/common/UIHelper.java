/*
 * Shows a short toast from a string resource id; with a null context the call does nothing.
 */
package com.bellalor.jiatingfubao.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 界面提示
 */
public class UIHelper {

    public static void ToastMessage(Context context, int msgResId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msgResId, Toast.LENGTH_SHORT).show();
    }
}
