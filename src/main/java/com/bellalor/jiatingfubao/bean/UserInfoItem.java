/*
 * Holds a user's profile: ids, names, job title, birthday, avator, balance, phone, sex, login id,
 * qqid and a read flag, all thirteen as text with plain accessors. Nothing is parsed or checked,
 * so every conversion, such as the balance to a number or the flag to a boolean, happens in
 * callers.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * The current user's profile (GetUserInfo "user").
 * avator is an image URL; money is in yuan; is_read "0"/"1".
 */
public class UserInfoItem implements Serializable {

	/**
	 * The fixed id keeps serialized profiles readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String nikeName;
	private String name;
	private String jobTitle;
	private String birthDay;
	/**
	 * The misspelled key is kept as is, since renaming the field would change what a name-based
	 * mapper reads.
	 */
	private String avator;
	private String xnId;
	/**
	 * Text; new java.math.BigDecimal("12.50") keeps both decimals exactly, while double may round.
	 */
	private String money;
	private String phone;
	private String sex;
	private String loginId;
	private String qqid;
	/**
	 * Compare it as text, for example "1".equals(is_read), which is false when the field is null.
	 */
	private String is_read;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getXnId() {
		return xnId;
	}

	public void setXnId(String xnId) {
		this.xnId = xnId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getQqid() {
		return qqid;
	}

	public void setQqid(String qqid) {
		this.qqid = qqid;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}
}
