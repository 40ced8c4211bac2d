package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A life / diet / sport record to upload; built on the client, travels as the "item" extra.
 * type: 1 video, 2 audio, 3 photo.
 */
public class RecordItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String year;
	private String time;
	private String uid;
	private String content;
	private String path;
	private int type;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
