package com.wy;

/**
 * 框架常量: 外部存储下的工作目录
 */
public class AppConstants {

    public static String WY_MAIN_PATH_DIR = "/wy";                          // 工作目录
    public static String WY_VOICE_PATH_DIR = WY_MAIN_PATH_DIR + "/VOICE/";  // 语音目录
    public static String WY_PORTRAIT_DIR = WY_MAIN_PATH_DIR + "/PORTRAIT/"; // 头像目录
    public static String WY_IMAGE_DIR = WY_MAIN_PATH_DIR + "/IMAGE/";       // 图片目录
    public static String WY_LOG_PATH = WY_MAIN_PATH_DIR + "/LOG/";          // 错误日志目录
}
