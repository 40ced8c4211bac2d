/*
 * Maps the JSON array under "list" to an ArrayList of HouItem. getItem returns the stored list
 * itself, so changes made through it change this object.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HuList implements Serializable{

	private static final long serialVersionUID = -2806100607978597248L;
	@SerializedName("list")
	private ArrayList<HouItem> item;

	public ArrayList<HouItem> getItem() {
		return item;
	}

	public void setItem(ArrayList<HouItem> item) {
		this.item = item;
	}
	
	
}
