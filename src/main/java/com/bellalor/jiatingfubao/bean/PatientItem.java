/*
 * One person record as Gson reads it from JSON. Most fields are Strings tied to keys by
 * @SerializedName, and several Java names differ from their keys, so a rename must keep the
 * annotation value. Int fields stay 0 when their key is missing, and String and list fields stay
 * null. There is no logic beyond plain getters and setters and a toString that prints every field.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientItem implements Serializable {
	
	private static final long serialVersionUID = -2806100607978597248L;
	@SerializedName("id")
     private String id;
	 @SerializedName("nikeName")
     private String nikeName;
	@SerializedName("address")
     private String address;
	@SerializedName("city")
	 private String city;
	@SerializedName("uid")
     private String uid;
	@SerializedName("name")
     private String name;
	@SerializedName("face")
     private String face;
	@SerializedName("relationship")
	 private String relationship;
	/**
	 * These four int flags are read from their keys as numbers. A missing key leaves 0, so 0
	 * cannot tell "absent" apart from an explicit zero.
	 */
	@SerializedName("yijiazhizhu")
	private int yijiazhizhu;
	private int isnull;
	@SerializedName("jinrujiating")
	private int jinrujiating;
	@SerializedName("tianjiaqinren")
	private int tianjiaqinren;
	@SerializedName("yongyaotixing")
	private int yongyaotixing;
	/**
	 * These accessors appear before the xnId field they use. Java allows members in any order, so
	 * moving them changes nothing.
	 */
	public String getXnId() {
		return xnId;
	}

	public void setXnId(String xnId) {
		this.xnId = xnId;
	}

	@SerializedName("xnId")
	private String xnId;
	@SerializedName("phone")
	private String phone;
	/**
	 * The JSON key "guanliyuan" fills admin. Renaming the field keeps the mapping, but changing
	 * the annotation string breaks it.
	 */
	@SerializedName("guanliyuan")
	private int admin;
	/**
	 * Like isnull, it has no annotation and is matched by its own name, "type", under Gson's
	 * default naming.
	 */
	private int type;
	@SerializedName("pwd")
	private String pwd;
	
	@SerializedName("imagePath")
	private String imagePath;
	@SerializedName("sex")
	private String sex;
	@SerializedName("birthDay")
	private String birthDay;
	@SerializedName("loginId")
	private String loginId;
	
	@SerializedName("qqid")
	private String qqid;
	/**
	 * The counts yaocount and jbcount are kept as Strings, so callers must parse them before doing
	 * arithmetic. A parse can fail on null or non-digit text.
	 */
	@SerializedName("yaocount")
	private String yaocount;
	
	
	@SerializedName("jbcount")
	private String  jbcount;
	@SerializedName("avator")
	private String  avator;
	
	/**
	 * Both yaopin and bing hold YaoList elements from different keys. Java serialization of this
	 * object also writes these lists, so it works only if YaoList is Serializable.
	 */
	@SerializedName("yaopin")
   private ArrayList<YaoList> yaopin;
	@SerializedName("bing")
	private ArrayList<YaoList> bing;
	public String getUid() {
		return uid;
	}

	

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getAdmin() {
		return admin;
	}



	public void setAdmin(int admin) {
		this.admin = admin;
	}



	public int getIsnull() {
		return isnull;
	}



	public void setIsnull(int isnull) {
		this.isnull = isnull;
	}



	public int getType() {
		return type;
	}



	public void setType(int type) {
		this.type = type;
	}



	public String getPwd() {
		return pwd;
	}



	public void setPwd(String pwd) {
		this.pwd = pwd;
	}



	public void setUid(String uid) {
		this.uid = uid;
	}

	

	public String getName() {
		return name;
	}

	

	public void setName(String name) {
		this.name = name;
	}

	
	
	public String getRelationship() {
		return relationship;
	}

	public int getTianjiaqinren() {
		return tianjiaqinren;
	}



	public void setTianjiaqinren(int tianjiaqinren) {
		this.tianjiaqinren = tianjiaqinren;
	}



	public int getJinrujiating() {
		return jinrujiating;
	}



	public void setJinrujiating(int jinrujiating) {
		this.jinrujiating = jinrujiating;
	}



	public String getFace() {
		return face;
	}



	public void setFace(String face) {
		this.face = face;
	}



	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	

	public int getYijiazhizhu() {
		return yijiazhizhu;
	}

	public void setYijiazhizhu(int yijiazhizhu) {
		this.yijiazhizhu = yijiazhizhu;
	}

	
	public int getYongyaotixing() {
		return yongyaotixing;
	}

	public void setYongyaotixing(int yongyaotixing) {
		this.yongyaotixing = yongyaotixing;
	}

	public String getAvator() {
		return avator;
	}



	public void setAvator(String avator) {
		this.avator = avator;
	}



	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
	public ArrayList<YaoList> getYaopin() {
		return yaopin;
	}

	public void setYaopin(ArrayList<YaoList> yaopin) {
		this.yaopin = yaopin;
	}

	public ArrayList<YaoList> getBing() {
		return bing;
	}

	public void setBing(ArrayList<YaoList> bing) {
		this.bing = bing;
	}

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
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

	public String getQqid() {
		return qqid;
	}

	public void setQqid(String qqid) {
		this.qqid = qqid;
	}


	public String getYaocount() {
		return yaocount;
	}


	public void setYaocount(String yaocount) {
		this.yaocount = yaocount;
	}


	public String getJbcount() {
		return jbcount;
	}


	public void setJbcount(String jbcount) {
		this.jbcount = jbcount;
	}


	/**
	 * Quotes String fields and leaves ints and lists unquoted. A null String prints as 'null'
	 * inside the quotes, so id "7" with name null gives "PatientItem{id='7', ... name='null',
	 * ...". The lists use ArrayList.toString, so each YaoList appears through its own toString.
	 */
	@Override
	public String toString() {
		return "PatientItem{" +
				"id='" + id + '\'' +
				", nikeName='" + nikeName + '\'' +
				", address='" + address + '\'' +
				", city='" + city + '\'' +
				", uid='" + uid + '\'' +
				", name='" + name + '\'' +
				", face='" + face + '\'' +
				", relationship='" + relationship + '\'' +
				", yijiazhizhu=" + yijiazhizhu +
				", isnull=" + isnull +
				", jinrujiating=" + jinrujiating +
				", tianjiaqinren=" + tianjiaqinren +
				", yongyaotixing=" + yongyaotixing +
				", xnId='" + xnId + '\'' +
				", phone='" + phone + '\'' +
				", admin=" + admin +
				", type=" + type +
				", pwd='" + pwd + '\'' +
				", imagePath='" + imagePath + '\'' +
				", sex='" + sex + '\'' +
				", birthDay='" + birthDay + '\'' +
				", loginId='" + loginId + '\'' +
				", qqid='" + qqid + '\'' +
				", yaocount='" + yaocount + '\'' +
				", jbcount='" + jbcount + '\'' +
				", avator='" + avator + '\'' +
				", yaopin=" + yaopin +
				", bing=" + bing +
				'}';
	}

}
