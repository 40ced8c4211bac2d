/*
 * Holds the ServiceReplyItem entries from the array under "list", typed as a List. It is null when
 * the key is missing.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServiceReplyList implements Serializable{

	@SerializedName("list")
	private List<ServiceReplyItem> list;

	public List<ServiceReplyItem> getList() {
		return list;
	}

	public void setList(List<ServiceReplyItem> list) {
		this.list = list;
	}
	
	
}
