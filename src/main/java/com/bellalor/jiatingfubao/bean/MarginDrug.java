/*
 * Holds one adjustment's drug, margin, reason and creation time as text with plain accessors. It
 * does not implement Serializable, so Java serialization of it would throw
 * NotSerializableException as it stands.
 */
package com.bellalor.jiatingfubao.bean;

/**
 * A drug-margin adjustment (MarginDrugList "list"); margin is the count left, create_time epoch seconds.
 */
public class MarginDrug {

	private String drug;
	/**
	 * Kept as text, so any arithmetic on it needs a parse first.
	 */
	private String margin;
	private String reason;
	private String create_time;

	public String getDrug() {
		return drug;
	}

	public void setDrug(String drug) {
		this.drug = drug;
	}

	public String getMargin() {
		return margin;
	}

	public void setMargin(String margin) {
		this.margin = margin;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
