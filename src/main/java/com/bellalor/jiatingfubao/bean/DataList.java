/*
 * Gson model that reads the array under the JSON key list into the field item, as DataListItem
 * entries.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DataList implements Serializable {
	private static final long serialVersionUID = -2806100607978597248L;
	@SerializedName("list")
	private ArrayList<DataListItem> item;
	public ArrayList<DataListItem> getItem() {
		return item;
	}
	public void setItem(ArrayList<DataListItem> item) {
		this.item = item;
	}
	
}
