/*
 * Holds a reading's high and low values and its record time as text, read and written through
 * plain accessors with no parsing or checks, so any field stays null until its setter runs.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * The last reading (LastTangList "list", one object); recordTime is epoch seconds.
 */
public class BloodPRessureListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String high;
	private String low;
	private String recordTime;

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}
}
