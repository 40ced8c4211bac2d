/*
 * Serializable holder for one blessing entry: every scalar is a String with a plain getter and
 * setter, and two ArrayList fields carry the attachments (AttachItem) and pictures (Pics).
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A blessing / life-record / share entry (BlessList "list").
 * addTime is epoch seconds; face is an image URL; rcount (comments) and zan (likes) are shown as text.
 */
public class BlessListItem implements Serializable {

	/**
	 * A fixed UID lets serialized forms match across class edits that Java serialization treats as
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String userId;
	private String title;
	private String content;
	/**
	 * A String of epoch seconds; parse it and multiply by 1000 to get the milliseconds Date and
	 * Calendar take.
	 */
	private String addTime;
	private String face;
	/**
	 * Both counts are Strings, so arithmetic on them needs parsing first, and a non-numeric value
	 * fails that parse.
	 */
	private String rcount;
	private String zan;
	/**
	 * ArrayList, unlike List, is a Serializable type, so the field itself does not stop the entry
	 * from serializing.
	 */
	private ArrayList<AttachItem> attach;
	private ArrayList<Pics> pics;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getRcount() {
		return rcount;
	}

	public void setRcount(String rcount) {
		this.rcount = rcount;
	}

	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	/**
	 * Returns the live list, not a copy, so changes through it change this entry.
	 */
	public ArrayList<AttachItem> getAttach() {
		return attach;
	}

	public void setAttach(ArrayList<AttachItem> attach) {
		this.attach = attach;
	}

	public ArrayList<Pics> getPics() {
		return pics;
	}

	public void setPics(ArrayList<Pics> pics) {
		this.pics = pics;
	}
}
