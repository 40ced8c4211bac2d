/*
 * Gives the morning, noon and afternoon medication-reminder settings, each an audio file path, a
 * date and an on/off flag. Every getter and setter calls CommAppContext.getSpUtil() and reads or
 * writes the matching stored value on each call. The bean's own same-named fields are left
 * untouched by these accessors. patientId is only set here, and none of the SpUtil calls receives
 * it.
 */
package com.bellalor.jiatingfubao.bean;

import com.bellalor.jiatingfubao.CommAppContext;

// 服药提醒 音频相关Model 用户id 早 中 晚 时间 日期 文件路径
public class AudioRemindBean {
	String morningFile;
	String morningDate;
	boolean morningBoolean;

	String noonFile;
	String noonDate;
	boolean noonBoolean;

	String afternoonFile;
	String afternoonDate;
	boolean afternoonBoolean;
	
	private String patientId;

	/**
	 * The value comes from the SpUtil store each time, not from the morningBoolean field.
	 */
	public boolean isMorningBoolean() {
		return CommAppContext.getSpUtil().getmorningBoolean();
	}

	/**
	 * Writes the flag through to SpUtil; the morningBoolean field itself stays unchanged.
	 */
	public void setMorningBoolean(boolean morningBoolean) {
		CommAppContext.getSpUtil().setmorningBoolean(morningBoolean);
	}

	public String getMorningFile() {
		return CommAppContext.getSpUtil().getmorningPath();
	}

	public void setMorningFile(String morningFile) {
		CommAppContext.getSpUtil().setmorningPath(morningFile);
	}

	public String getMorningDate() {
		return CommAppContext.getSpUtil().getmorningDate();
	}

	public void setMorningDate(String morningDate) {
		CommAppContext.getSpUtil().setmorningDate(morningDate);
	}

	public boolean isNoonBoolean() {
		return CommAppContext.getSpUtil().getnoonBoolean();
	}

	public void setNoonBoolean(boolean noonBoolean) {
		CommAppContext.getSpUtil().setnoonBoolean(noonBoolean);
	}
	
	public String getNoonFile() {
		return CommAppContext.getSpUtil().getnoonPath();
	}

	public void setNoonFile(String noonFile) {
		CommAppContext.getSpUtil().setnoonPath(noonFile);
	}

	public String getNoonDate() {
		return CommAppContext.getSpUtil().getnoonDate();
	}

	public void setNoonDate(String noonDate) {
		CommAppContext.getSpUtil().setnoonDate(noonDate);
	}

	public boolean isAfternoonBoolean() {
		return CommAppContext.getSpUtil().getafternoonBoolean();
	}

	public void setAfternoonBoolean(boolean afternoonBoolean) {
		CommAppContext.getSpUtil().setafternoonBoolean(afternoonBoolean);
	}
	
	public String getAfternoonFile() {
		return CommAppContext.getSpUtil().getafternoonPath();
	}

	public void setAfternoonFile(String afternoonFile) {
		CommAppContext.getSpUtil().setafternoonPath(afternoonFile);
	}

	public String getAfternoonDate() {
		return CommAppContext.getSpUtil().getafternoonDate();
	}

	public void setAfternoonDate(String afternoonDate) {
		CommAppContext.getSpUtil().setafternoonDate(afternoonDate);
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

}
