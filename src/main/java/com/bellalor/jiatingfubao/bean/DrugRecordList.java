/*
 * Gson model that reads the JSON array under list into a List of DrugRecord. The field is typed by
 * the interface, and Gson fills it with an ArrayList.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DrugRecordList implements Serializable {
	@SerializedName("list")
	private List<DrugRecord> list;

	public List<DrugRecord> getList() {
		return list;
	}

	public void setList(List<DrugRecord> list) {
		this.list = list;
	}
	
	
}
