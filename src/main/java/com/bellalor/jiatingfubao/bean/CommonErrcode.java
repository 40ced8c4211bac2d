/*
 * Gson model for a reply that carries an errcode string and a nested Login object under the key
 * user. user stays null when that key is absent.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonErrcode implements Serializable {
	private static final long serialVersionUID = -2806100607978597248L;
	@SerializedName("errcode")
	private String errcode;
	@SerializedName("user")
	private Login user;
	
	public String getErrcode() {
		return errcode;
	}
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}
	public Login getUser() {
		return user;
	}
	public void setUser(Login user) {
		this.user = user;
	}
	
}
