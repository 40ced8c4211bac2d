/*
 * Gson wrapper that reads a CountInfoItem from the JSON key resultValue and exposes it as
 * infoItem.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountInfoSuccess implements Serializable {

	private static final long serialVersionUID = -2806100607978597248L;
	
	@SerializedName("resultValue")
	private CountInfoItem infoItem;

	public CountInfoItem getInfoItem() {
		return infoItem;
	}

	public void setInfoItem(CountInfoItem infoItem) {
		this.infoItem = infoItem;
	}
	
}
