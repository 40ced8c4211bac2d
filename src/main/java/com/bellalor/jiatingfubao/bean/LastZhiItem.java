/*
 * Holds a record time and four values, zhi1 to zhi4, all as text with plain accessors and no
 * checks. The four values are separate fields, so adding a fifth takes a new field, getter and
 * setter.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * The last blood-lipid reading (LastZhiList "list", one object); recordTime is epoch seconds.
 */
public class LastZhiItem implements Serializable {

	/**
	 * The explicit id stops Java serialization from deriving a different one when the class
	 * changes compatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String recordTime;
	private String zhi1;
	private String zhi2;
	private String zhi3;
	private String zhi4;

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public String getZhi1() {
		return zhi1;
	}

	public void setZhi1(String zhi1) {
		this.zhi1 = zhi1;
	}

	public String getZhi2() {
		return zhi2;
	}

	public void setZhi2(String zhi2) {
		this.zhi2 = zhi2;
	}

	public String getZhi3() {
		return zhi3;
	}

	public void setZhi3(String zhi3) {
		this.zhi3 = zhi3;
	}

	public String getZhi4() {
		return zhi4;
	}

	public void setZhi4(String zhi4) {
		this.zhi4 = zhi4;
	}
}
