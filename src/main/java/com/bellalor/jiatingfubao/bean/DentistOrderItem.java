/*
 * Holds one order's ids, doctor name, type, content, creation time and rating as text, through
 * plain accessors with no validation.
 */
package com.bellalor.jiatingfubao.bean;

/**
 * A dentist order (entity.DentistOrderList "list").
 * type "1".."3" is the kind of service; star > 0 means already rated; cTime is epoch seconds.
 */
public class DentistOrderItem {

	private String id;
	private String uid;
	private String yid;
	private String doctorName;
	/**
	 * Kept as text, so compare it by value, for example "2".equals(type), not with ==.
	 */
	private String type;
	private String content;
	private String cTime;
	/**
	 * Stored as text, so a check such as star > 0 must parse it first, and parsing null or
	 * non-numeric text throws.
	 */
	private String star;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getYid() {
		return yid;
	}

	public void setYid(String yid) {
		this.yid = yid;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getcTime() {
		return cTime;
	}

	public void setcTime(String cTime) {
		this.cTime = cTime;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}
}
