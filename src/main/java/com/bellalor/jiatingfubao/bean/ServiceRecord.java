/*
 * Holds one record's id, title, content, creation time, picture list, rating state, rating text,
 * score and a content id, all but the pictures as text. It is Serializable with a fixed id and its
 * Pics elements are Serializable too, so the whole record with its pictures can be written out by
 * Java serialization.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A record of a service (ServiceListItem "record"); travels as the "serviceDetail" extra.
 * p_status "1" = already rated; pingjia_score is a float as text.
 */
public class ServiceRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String create_time;
	/**
	 * The getter returns the stored list itself, which is null until set, so check it before
	 * iterating.
	 */
	private ArrayList<Pics> pics;
	private String p_status;
	private String pingjia_content;
	/**
	 * Text; Float.parseFloat("4.5") yields 4.5, while null or empty text throws.
	 */
	private String pingjia_score;
	private String ser_content_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public ArrayList<Pics> getPics() {
		return pics;
	}

	public void setPics(ArrayList<Pics> pics) {
		this.pics = pics;
	}

	public String getP_status() {
		return p_status;
	}

	public void setP_status(String p_status) {
		this.p_status = p_status;
	}

	public String getPingjia_content() {
		return pingjia_content;
	}

	public void setPingjia_content(String pingjia_content) {
		this.pingjia_content = pingjia_content;
	}

	public String getPingjia_score() {
		return pingjia_score;
	}

	public void setPingjia_score(String pingjia_score) {
		this.pingjia_score = pingjia_score;
	}

	public String getSer_content_id() {
		return ser_content_id;
	}

	public void setSer_content_id(String ser_content_id) {
		this.ser_content_id = ser_content_id;
	}
}
