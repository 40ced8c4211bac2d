/*
 * Gson model holding the kilos and ordernum values as strings.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountInfoItem implements Serializable {

	private static final long serialVersionUID = -2806100607978597248L;
	
	@SerializedName("kilos")
	private String Kilos;
	@SerializedName("ordernum")
	private String OrderNum;
	public String getOrderNum() {
		return OrderNum;
	}
	public void setOrderNum(String orderNum) {
		OrderNum = orderNum;
	}
	public String getKilos() {
		return Kilos;
	}
	public void setKilos(String kilos) {
		Kilos = kilos;
	}
	
	
	
}
