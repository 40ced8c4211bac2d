/*
 * Gson model that reads the array under the JSON key list into Disease entries. Unlike its
 * neighbours, it is not Serializable.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DiseaseList {
	@SerializedName("list")
	ArrayList<Disease> list;

	public ArrayList<Disease> getList() {
		return list;
	}

	public void setList(ArrayList<Disease> list) {
		this.list = list;
	}
	
	
}
