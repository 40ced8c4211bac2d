/*
 * Groups an id and an illness name with a DrugBean list. The getter returns the stored list
 * itself, and because DrugBean is Serializable the whole tree can be serialized together.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An illness with its drugs (DrugHistoryList "list").
 */
public class DrugHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String desease;
	private ArrayList<DrugBean> drug;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDesease() {
		return desease;
	}

	public void setDesease(String desease) {
		this.desease = desease;
	}

	public ArrayList<DrugBean> getDrug() {
		return drug;
	}

	public void setDrug(ArrayList<DrugBean> drug) {
		this.drug = drug;
	}
}
