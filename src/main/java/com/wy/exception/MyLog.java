/*
 * Thin wrappers over android.util.Log that drop calls when DEBUG is false; String.valueOf turns a
 * null message into the text "null".
 */
package com.wy.exception;

import android.util.Log;

/**
 * 日志封装
 */
public class MyLog {

    private static final boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
