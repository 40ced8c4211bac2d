/*
 * Gson model for one comment: its id, content, author id, add time and nickname, all kept as
 * strings.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentItem implements Serializable {

	private static final long serialVersionUID = -2806100607978597248L;
	
	@SerializedName("id")
	private String id;
	@SerializedName("content")
	private String content;
	/**
	 * The JSON key userId fills the field cuserId, so getCuserId and setCuserId carry the userId
	 * value.
	 */
	@SerializedName("userId")
	private String cuserId;
	@SerializedName("addTime")
	private String addTime;
	@SerializedName("nikeName")
	private String nikeName;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCuserId() {
		return cuserId;
	}
	public void setCuserId(String cuserId) {
		this.cuserId = cuserId;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getNikeName() {
		return nikeName;
	}
	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}
}
