/*
 * Wraps a price string that Gson reads from the JSON key "price" into the field ser_price. The
 * value stays null when the key is absent.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServicePrice implements Serializable{

	@SerializedName("price")
	private String ser_price;

	public String getSer_price() {
		return ser_price;
	}

	public void setSer_price(String ser_price) {
		this.ser_price = ser_price;
	}
	
	
}
