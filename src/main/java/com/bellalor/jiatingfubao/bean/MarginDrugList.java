/*
 * Gson target for a response whose "list" array holds MarginDrug entries. This class is not
 * Serializable.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarginDrugList {
	

	@SerializedName("list")
	private List<MarginDrug> list;

	public List<MarginDrug> getList() {
		return list;
	}

	public void setList(List<MarginDrug> list) {
		this.list = list;
	}

}
