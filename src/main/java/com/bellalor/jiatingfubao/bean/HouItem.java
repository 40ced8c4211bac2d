package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A relative's blessings of today (HuList "list"): who (nikeName, face URL) and how many (count).
 */
public class HouItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nikeName;
	private String face;
	private String count;

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
