/*
 * Builds a long toast from a custom layout holding an optional icon and text. makeText only stores
 * the values. show() inflates the view and shows it on the main thread, posting there when called
 * from another thread, and does nothing for a null context.
 */
package com.wy.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalor.jiatingfubao.R;

/**
 * 带图标的 Toast. 可在任意线程创建, show() 在主线程弹出
 */
public class AppToast {

    private final Context context;
    private String text;
    private int iconRes;

    public AppToast(Context context) {
        this.context = context;
    }

    /** iconRes: 图标资源 id (0 为无图标) */
    public static AppToast makeText(Context context, String text, int iconRes) {
        AppToast toast = new AppToast(context);
        // An instance made with the constructor alone keeps null text and icon 0, so it shows no
        // icon.
        toast.text = text;
        toast.iconRes = iconRes;
        return toast;
    }

    public void show() {
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Inflation happens inside the Runnable, so the view is always built on the main
                // thread.
                View view = LayoutInflater.from(context).inflate(R.layout.wy_toast, null);
                ImageView icon = (ImageView) view.findViewById(R.id.wy_toast_icon);
                TextView tv = (TextView) view.findViewById(R.id.wy_toast_text);
                tv.setText(text);
                // The icon starts hidden and becomes visible only after the resource is set
                // without throwing. A bad id therefore leaves a text-only toast.
                icon.setVisibility(View.GONE);
                if (iconRes != 0) {
                    try {
                        icon.setImageResource(iconRes);
                        icon.setVisibility(View.VISIBLE);
                    } catch (RuntimeException e) {
                        // 图标无法解码时只显示文字
                    }
                }
                Toast toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
