/*
 * Checked exception that can also append a dated stack trace of any given exception to
 * errorlog.txt. The one-argument saveErrorLog builds a folder path on mounted external storage and
 * passes it to the two-argument form, which creates the folder if needed and writes the entry.
 */
package com.wy.exception;

import android.os.Environment;

import com.wy.AppConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用异常基类: 可把异常写入错误日志文件
 */
public class AppException extends Exception {

    private static final long serialVersionUID = 1L;
    private static final String LOG_FILE = "errorlog.txt";

    public AppException() {
        super();
    }

    /** 写入外部存储下的 WY_LOG_PATH, 存储不可用时不写 */
    public void saveErrorLog(Exception ex) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstants.WY_LOG_PATH;
            saveErrorLog(ex, dir);
        }
    }

    /** 把异常追加到 dir 下的错误日志 */
    public void saveErrorLog(Exception ex, String dir) {
        if (ex == null || dir == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is not checked; if the folder still does not exist, opening the
            // writer below throws an IOException.
            folder.mkdirs();
        }
        PrintWriter pw = null;
        try {
            // Opening in append mode keeps earlier entries, so each call adds a block: a separator
            // line with the local time, the trace, then a blank line.
            pw = new PrintWriter(new FileWriter(new File(folder, LOG_FILE), true));
            pw.println("--------------------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "---------------------");
            ex.printStackTrace(pw);
            pw.println();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }
}
