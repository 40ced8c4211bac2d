/*
 * Keeps the running Application instance and a scanned code string in static fields, so any class
 * can reach them without a Context reference.
 */
package com.wy;

import android.app.Application;
import android.content.Context;

/**
 * 应用上下文基类: 保存 Application 实例和扫描得到的编码
 */
public class AppContext extends Application {

    private static AppContext context;
    // 扫描结果, 由 CaptureActivity 写入, 取走后置为 ""
    private static String code = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until the application's onCreate has run.
        context = this;
    }

    public static Context getContext() {
        return context;
    }

    public static String getCode() {
        return code;
    }

    public static void setCode(String value) {
        // Null is stored as empty, so getCode never returns null.
        code = value == null ? "" : value;
    }
}
