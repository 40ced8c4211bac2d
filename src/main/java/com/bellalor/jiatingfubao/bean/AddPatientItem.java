/*
 * Holds one patient record as Gson maps it. Each field is bound through @SerializedName to the
 * JSON key of the same spelling and is exposed by a plain getter and setter. Every value,
 * including birthDay and sex, is kept as a String, so any parsing or checking is left to the
 * callers.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddPatientItem implements Serializable {
	
	@SerializedName("uid")
	private String uid;
	/**
	 * The JSON key is spelled nikeName, and both the field and its accessors use that spelling.
	 */
	@SerializedName("nikeName")
	private String nikeName;
	@SerializedName("sex")
	private String sex;
	@SerializedName("fuid")
	private String fuid;
	@SerializedName("birthDay")
	private String birthDay;
	@SerializedName("loginId")
	private String loginId;
	@SerializedName("wuliao")
	private String wuliao;
	@SerializedName("xnId")
	private String xnId;
	@SerializedName("qqid")
	private String qqid;
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getNikeName() {
		return nikeName;
	}
	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getFuid() {
		return fuid;
	}
	public void setFuid(String fuid) {
		this.fuid = fuid;
	}
	public String getBirthDay() {
		return birthDay;
	}
	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getWuliao() {
		return wuliao;
	}
	public void setWuliao(String wuliao) {
		this.wuliao = wuliao;
	}
	public String getXnId() {
		return xnId;
	}
	public void setXnId(String xnId) {
		this.xnId = xnId;
	}
	public String getQqid() {
		return qqid;
	}
	public void setQqid(String qqid) {
		this.qqid = qqid;
	}

	
}
