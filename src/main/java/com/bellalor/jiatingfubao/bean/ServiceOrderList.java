/*
 * Maps the JSON array under "list" to an ArrayList of ServiceOrderListItem. The getter returns
 * that same list, so changes to it change this object.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceOrderList implements Serializable{

	@SerializedName("list")
	private ArrayList<ServiceOrderListItem> list;

	public ArrayList<ServiceOrderListItem> getList() {
		return list;
	}

	public void setList(ArrayList<ServiceOrderListItem> list) {
		this.list = list;
	}
	
	
}
