/*
 * Holds one intake entry's illness, drug, number and creation time as text with plain accessors.
 * No field is parsed, so any conversion of number or create_time is left to callers.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A medication-taking record (DrugRecordList "list"); create_time is epoch seconds.
 */
public class DrugRecord implements Serializable {

	/**
	 * The explicit id keeps serialized copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String desease;
	private String drug;
	private String number;
	private String create_time;

	public String getDesease() {
		return desease;
	}

	public void setDesease(String desease) {
		this.desease = desease;
	}

	public String getDrug() {
		return drug;
	}

	public void setDrug(String drug) {
		this.drug = drug;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
