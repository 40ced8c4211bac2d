/*
 * Gson model that reads the array under the JSON key list into DrugHistory entries. The list is
 * null when the key is absent.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DrugHistoryList implements Serializable {
	@SerializedName("list")
	private ArrayList<DrugHistory> list;

	public ArrayList<DrugHistory> getList() {
		return list;
	}

	public void setList(ArrayList<DrugHistory> list) {
		this.list = list;
	}
	
	
}
