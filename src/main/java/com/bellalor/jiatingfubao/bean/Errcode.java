/*
 * Gson model for a reply holding only errcode, parsed as an int. When the key is absent, the field
 * keeps Java's default of 0.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Errcode implements Serializable {
	private static final long serialVersionUID = -2806100607978597248L;
	@SerializedName("errcode")
	private int errcode;
	
	public int getErrcode() {
		return errcode;
	}
	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}
	
}
