package com.bellalor.jiatingfubao.bean;

/**
 * A row of the local To_Record table (db/DictionaryOpenHelper): a recorded voice message.
 * type 1 = robot side.
 */
public class VoiceItem {

	private String name;
	private String path;
	private String uid;
	private String xnid;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getXnid() {
		return xnid;
	}

	public void setXnid(String xnid) {
		this.xnid = xnid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
