package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * The version info of Version "resultValue". No caller reads a member yet.
 */
public class VersionItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
