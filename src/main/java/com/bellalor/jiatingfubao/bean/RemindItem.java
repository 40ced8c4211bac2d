/*
 * Groups reminder entries into four ArrayLists of RemindChildItem, one per JSON key, plus a title.
 * Gson fills each list on its own, so any of them may be null while the others hold data. Callers
 * must null-check each list before iterating.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RemindItem implements Serializable{

	private static final long serialVersionUID = -2806100607978597248L;

	private String title;
	/**
	 * The key "zaoshang" fills a field spelled zaochen, so getZaochen and setZaochen work with
	 * "zaoshang" data. A search for the key name will not find these accessors.
	 */
	@SerializedName("zaoshang")
	private ArrayList<RemindChildItem>zaochen;
	@SerializedName("shangwu")
	private ArrayList<RemindChildItem>shangwu;
	@SerializedName("xiawu")
	private ArrayList<RemindChildItem>xiawu;
	@SerializedName("wanshang")
	private ArrayList<RemindChildItem>wanshang;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ArrayList<RemindChildItem> getZaochen() {
		return zaochen;
	}
	public void setZaochen(ArrayList<RemindChildItem> zaochen) {
		this.zaochen = zaochen;
	}
	public ArrayList<RemindChildItem> getShangwu() {
		return shangwu;
	}
	public void setShangwu(ArrayList<RemindChildItem> shangwu) {
		this.shangwu = shangwu;
	}
	public ArrayList<RemindChildItem> getXiawu() {
		return xiawu;
	}
	public void setXiawu(ArrayList<RemindChildItem> xiawu) {
		this.xiawu = xiawu;
	}
	public ArrayList<RemindChildItem> getWanshang() {
		return wanshang;
	}
	public void setWanshang(ArrayList<RemindChildItem> wanshang) {
		this.wanshang = wanshang;
	}
	
}
