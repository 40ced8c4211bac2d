/*
 * Holds a price string that Gson reads from the JSON key "price" into the field fprice.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Fprice implements Serializable{

	@SerializedName("price")
	private String fprice;

	public String getFprice() {
		return fprice;
	}

	public void setFprice(String fprice) {
		this.fprice = fprice;
	}

	

}
