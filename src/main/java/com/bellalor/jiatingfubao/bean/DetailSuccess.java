/*
 * Gson wrapper that reads a DetailItem from the JSON key resultValue. infoItem is null when that
 * key is missing.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailSuccess implements Serializable {
	private static final long serialVersionUID = -2806100607978597248L;
	
	@SerializedName("resultValue")
	private DetailItem infoItem;

	public DetailItem getInfoItem() {
		return infoItem;
	}

	public void setInfoItem(DetailItem infoItem) {
		this.infoItem = infoItem;
	}
	
}
