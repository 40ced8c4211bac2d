/*
 * Holds the value of the JSON key "ycprice" as a String. Callers must parse it before doing any
 * arithmetic.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceYcprice implements Serializable{

	@SerializedName("ycprice")
	private String ycprice;

	public String getYcprice() {
		return ycprice;
	}

	public void setYcprice(String ycprice) {
		this.ycprice = ycprice;
	}

	
}
