/*
 * Holds the LifeBlessItem entries that Gson reads from the JSON array under "list". getItem
 * returns null, not an empty list, when the key is absent.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LifeBlessList implements Serializable{

	
	private static final long serialVersionUID = -2562366546275575362L;
	
	@SerializedName("list")
	private ArrayList<LifeBlessItem> item;

	public ArrayList<LifeBlessItem> getItem() {
		return item;
	}

	public void setItem(ArrayList<LifeBlessItem> item) {
		this.item = item;
	}
	
	

}
