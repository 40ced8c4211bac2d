/*
 * Gson target for a response whose "list" array holds NeedDrug entries. The field is null when the
 * key is absent.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NeedDrugList {
	

	@SerializedName("list")
	private List<NeedDrug> list;

	public List<NeedDrug> getList() {
		return list;
	}

	public void setList(List<NeedDrug> list) {
		this.list = list;
	}

}
