/*
 * Generic Gson wrapper for a reply that carries an errcode string and a payload under the key
 * list. The caller supplies the payload type T.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseObjResult<T> implements Serializable{	
	@SerializedName("errcode")
	private String errcode;
	@SerializedName("list")
	private T list;
	public String getErrcode() {
		return errcode;
	}
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}
	public T getList() {
		return list;
	}
	public void setList(T list) {
		this.list = list;
	}
	
}
