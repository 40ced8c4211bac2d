/*
 * Wraps a list of DentistOrderItem objects; the list is null until setList is called.
 */
package com.bellalor.jiatingfubao.entity;

import com.bellalor.jiatingfubao.bean.DentistOrderItem;

import java.util.List;

public class DentistOrderList {
	private List<DentistOrderItem> list;

	public List<DentistOrderItem> getList() {
		return list;
	}

	public void setList(List<DentistOrderItem> list) {
		this.list = list;
	}
}
