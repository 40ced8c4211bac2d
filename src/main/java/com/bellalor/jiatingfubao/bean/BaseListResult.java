package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper holding errcode and a list of T under the key list (see JsonParser.getObjects).
 */
public class BaseListResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("errcode")
	private String errcode;
	@SerializedName("list")
	private List<T> list;

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
