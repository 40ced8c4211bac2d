/*
 * Wraps a single UserInfoItem that Gson reads from the JSON key "user". getUser returns null when
 * the response has no such key.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetUserInfo implements Serializable {

	private static final long serialVersionUID = -2806100607978597248L;
	@SerializedName("user")
	private UserInfoItem user;

	public UserInfoItem getUser() {
		return user;
	}

	public void setUser(UserInfoItem user) {
		this.user = user;
	}
    
}
