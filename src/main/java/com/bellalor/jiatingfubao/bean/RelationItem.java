package com.bellalor.jiatingfubao.bean;

/**
 * A relative to add, edit or bind; built on the client.
 * relationship: "1" head of family, "3" husband, "4" wife, "5" son, "6" daughter.
 * type: the family tab (1 or 2) of the slot a member is added for; unset elsewhere.
 */
public class RelationItem {

	private String uid;
	private String xnId;
	private String loginId;
	private String name;
	private String birthDay;
	private String phone;
	private String pwd;
	private String relationship;
	private String type;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getXnId() {
		return xnId;
	}

	public void setXnId(String xnId) {
		this.xnId = xnId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setType(String type) {
		this.type = type;
	}
}
