/*
 * Gson model that reads the array under the JSON key list into BlessListItem entries. The list
 * stays null when that key is absent.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BlessList implements Serializable {
	private static final long serialVersionUID = -2806100607978597248L;
	@SerializedName("list")
	private ArrayList<BlessListItem> list;
	public ArrayList<BlessListItem> getList() {
		return list;
	}
	public void setList(ArrayList<BlessListItem> list) {
		this.list = list;
	}
	
}
