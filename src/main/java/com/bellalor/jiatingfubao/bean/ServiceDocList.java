/*
 * Holds the ServiceListItem entries Gson reads from the array under "list". getList returns the
 * stored list or null if the key was absent.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceDocList implements Serializable{

	@SerializedName("list")
	private ArrayList<ServiceListItem> list;

	public ArrayList<ServiceListItem> getList() {
		return list;
	}

	public void setList(ArrayList<ServiceListItem> list) {
		this.list = list;
	}
	
	
}
