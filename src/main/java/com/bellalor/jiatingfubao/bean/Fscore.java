/*
 * Carries one score value, which Gson fills from the JSON key "fscore" and keeps as a String, not
 * a number.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Fscore implements Serializable{

	@SerializedName("fscore")
	private String fscore;

	public String getFscore() {
		return fscore;
	}

	public void setFscore(String fscore) {
		this.fscore = fscore;
	}

	

}
