/*
 * Maps the JSON key "list" to one LastZhiItem object, not an array. The field stays null when that
 * key is missing.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastZhiList implements Serializable{

	
	private static final long serialVersionUID = -2806100607978597248L;

	@SerializedName("list")
	private LastZhiItem item;

	public LastZhiItem getItem() {
		return item;
	}

	public void setItem(LastZhiItem item) {
		this.item = item;
	}
	
	
}
