/*
 * Holds one entry's drug, number, address, phone and creation time as text, through plain
 * accessors with no validation. It does not implement Serializable, so Java serialization of it
 * would fail as it stands.
 */
package com.bellalor.jiatingfubao.bean;

/**
 * A drug-need entry (NeedDrugList "list"); create_time is epoch seconds.
 */
public class NeedDrug {

	private String drug;
	private String number;
	private String address;
	private String phone;
	/**
	 * Text that stays null until set, so a caller formatting it must handle null.
	 */
	private String create_time;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
