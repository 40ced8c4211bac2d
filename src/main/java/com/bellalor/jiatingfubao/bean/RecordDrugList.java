/*
 * Gson target for a response whose "list" array holds RecordDrug entries. The field is left null
 * when the key is absent.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordDrugList {


	@SerializedName("list")
	private List<RecordDrug> list;

	public List<RecordDrug> getList() {
		return list;
	}

	public void setList(List<RecordDrug> list) {
		this.list = list;
	}

}
