/*
 * Shows a short centred toast from any thread. On the main thread it shows at once; otherwise the
 * same Runnable is posted to the main looper. A null context shows nothing.
 */
package com.wy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 界面提示
 */
public class AppUIHelper {

    /** 屏幕中间显示的 Toast; Activity 与 Service 的 Context 都可用 */
    public static void ToastMessageMiddle(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        };
        // Toast needs a Looper thread, so background callers go through a main-thread Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
