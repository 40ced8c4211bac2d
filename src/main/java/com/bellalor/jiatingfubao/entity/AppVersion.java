/*
 * A serializable type with no fields, so its instances carry no data.
 */
package com.bellalor.jiatingfubao.entity;

import java.io.Serializable;

/**
 * Android 应用版本 (CommAppConstants.APPVERSION)
 */
public class AppVersion implements Serializable {

    private static final long serialVersionUID = 1L;
}
