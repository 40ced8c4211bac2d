/*
 * Holds one drug entry's bname, drug, num and type as text with plain accessors. It is
 * Serializable with a fixed id, so it can be written whole by Java serialization.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A drug to take in one period (RemindItem zaoshang/shangwu/xiawu/wanshang).
 */
public class RemindChildItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bname;
	private String drug;
	/**
	 * Text, so parse it before treating it as a count.
	 */
	private String num;
	private String type;

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public String getDrug() {
		return drug;
	}

	public void setDrug(String drug) {
		this.drug = drug;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
