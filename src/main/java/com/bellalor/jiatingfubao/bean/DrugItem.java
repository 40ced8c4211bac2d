package com.bellalor.jiatingfubao.bean;

/**
 * A drug picked for one period; built on the client and sent as Gson JSON.
 */
public class DrugItem {

	private String disease;
	private String id;
	private String drug;
	private String count;

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDrug() {
		return drug;
	}

	public void setDrug(String drug) {
		this.drug = drug;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
