/*
 * Holds the working directory path and the log directory path built under it.
 */
package com.wy;

/**
 * 框架常量: 外部存储下的工作目录
 */
public class AppConstants {

    public static String WY_MAIN_PATH_DIR = "/wy";                          // 工作目录
    /**
     * Built once at class load, so reassigning WY_MAIN_PATH_DIR later leaves this path unchanged.
     */
    public static String WY_LOG_PATH = WY_MAIN_PATH_DIR + "/LOG/";          // 错误日志目录
}
