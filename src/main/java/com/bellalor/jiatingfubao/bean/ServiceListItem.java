/*
 * Holds a remark, a time_axis label and the ServiceRecord list for it. getRecord returns the
 * stored list itself, and because ServiceRecord and its Pics are Serializable, the whole nested
 * structure serializes together.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A day of a service (ServiceDocList "list").
 */
public class ServiceListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String remark;
	private String time_axis;
	private ArrayList<ServiceRecord> record;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTime_axis() {
		return time_axis;
	}

	public void setTime_axis(String time_axis) {
		this.time_axis = time_axis;
	}

	public ArrayList<ServiceRecord> getRecord() {
		return record;
	}

	public void setRecord(ArrayList<ServiceRecord> record) {
		this.record = record;
	}
}
