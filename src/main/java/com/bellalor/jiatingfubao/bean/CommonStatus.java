package com.bellalor.jiatingfubao.bean;

/**
 * Reply of JsonParser.getCommonStatus. No caller reads a member yet.
 */
public class CommonStatus {
}
