/*
 * Serializable type with no fields of its own, only a fixed serial version id.
 */
package com.wy.bean;

import java.io.Serializable;

/**
 * 版本更新信息 (JsonAppClient.checkVersion 的返回类型)
 */
public class Update implements Serializable {

    private static final long serialVersionUID = 1L;
}
