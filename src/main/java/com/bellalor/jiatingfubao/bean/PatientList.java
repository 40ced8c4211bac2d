/*
 * Maps the JSON array under "list" to an ArrayList of PatientItem. getItem hands back the same
 * list instance, not a copy.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientList implements Serializable{

	private static final long serialVersionUID = -2806100607978597248L;
	@SerializedName("list")
	private ArrayList<PatientItem> item;

	public ArrayList<PatientItem> getItem() {
		return item;
	}

	public void setItem(ArrayList<PatientItem> item) {
		this.item = item;
	}
    
}
