/*
 * Collects the fields of a new account as text with plain setters and getters. Nothing here checks
 * format, length or presence, so the code that fills it must do that.
 */
package com.bellalor.jiatingfubao.bean;

/**
 * The registration form; built on the client.
 */
public class RegisterItem {

	private String xnId;
	private String loginId;
	private String name;
	/**
	 * Text in whatever format the caller chose; no date parsing is done here.
	 */
	private String birthDay;
	private String phone;
	private String pwd;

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
}
