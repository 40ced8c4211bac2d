package com.bellalor.jiatingfubao.bean;

/**
 * Reply of JsonParser.getDataList. No caller reads a member yet.
 */
public class TiList {
}
