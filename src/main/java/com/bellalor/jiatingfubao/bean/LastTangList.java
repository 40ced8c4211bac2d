/*
 * Reads the "list" key as one BloodPRessureListItem object rather than an array. A JSON array
 * under that key will not fit this field.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LastTangList implements Serializable{

	
	private static final long serialVersionUID = -2806100607978597248L;

	@SerializedName("list")
	private BloodPRessureListItem item;

	public BloodPRessureListItem getItem() {
		return item;
	}

	public void setItem(BloodPRessureListItem item) {
		this.item = item;
	}
	
	
}
