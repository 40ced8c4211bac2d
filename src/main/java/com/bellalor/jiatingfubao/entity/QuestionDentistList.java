/*
 * Wraps a list of QuestionDentistBean items, which stays null until setList is called.
 */
package com.bellalor.jiatingfubao.entity;

import java.util.List;

public class QuestionDentistList {
	List<QuestionDentistBean> list;

	public List<QuestionDentistBean> getList() {
		return list;
	}

	public void setList(List<QuestionDentistBean> list) {
		this.list = list;
	}
}
