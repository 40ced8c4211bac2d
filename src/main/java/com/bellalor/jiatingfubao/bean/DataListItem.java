package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A diet or sport entry (DataList "list").
 * cTime is epoch seconds; morning is the entry text; privacy_code 1 marks a private entry.
 */
public class DataListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cTime;
	private String morning;
	private int privacy_code;

	public String getcTime() {
		return cTime;
	}

	public void setcTime(String cTime) {
		this.cTime = cTime;
	}

	public String getMorning() {
		return morning;
	}

	public void setMorning(String morning) {
		this.morning = morning;
	}

	public int getPrivacy_code() {
		return privacy_code;
	}

	public void setPrivacy_code(int privacy_code) {
		this.privacy_code = privacy_code;
	}
}
