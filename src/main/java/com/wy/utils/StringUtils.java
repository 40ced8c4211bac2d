/*
 * Blank checks where null and whitespace-only strings such as "  " count as empty.
 */
package com.wy.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /** null 或只含空白时为 true */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isEmpty(str);
    }
}
