/*
 * Holds one purchase's creation time, illness, drug, number, shop and picture URLs with plain
 * accessors. All fields except the URL list are text, and the class does not implement
 * Serializable.
 */
package com.bellalor.jiatingfubao.bean;

import java.util.List;

/**
 * A drug purchase record (RecordDrugList "list").
 * create_time is epoch seconds; stroe (sic) is the shop; pic holds image URLs.
 */
public class RecordDrug {

	private String create_time;
	private String desease;
	private String drug;
	private String number;
	/**
	 * The misspelled name must stay if the data is bound by field name, or the value will not
	 * arrive.
	 */
	private String stroe;
	/**
	 * The getter returns this very list, so a caller that adds or removes URLs changes the record;
	 * it is null until set.
	 */
	private List<String> pic;

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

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

	public String getStroe() {
		return stroe;
	}

	public void setStroe(String stroe) {
		this.stroe = stroe;
	}

	public List<String> getPic() {
		return pic;
	}

	public void setPic(List<String> pic) {
		this.pic = pic;
	}
}
