/*
 * Gson model holding two arrays read from the JSON keys bing and yao. Both are typed as YaoList
 * entries, so the two arrays share one element shape.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BingYaoList implements Serializable {
	private static final long serialVersionUID = -2806100607978597248L;
	@SerializedName("bing")
	private ArrayList<YaoList> bing;
	
	@SerializedName("yao")
	private ArrayList<YaoList> yao;

	public ArrayList<YaoList> getBing() {
		return bing;
	}

	public void setBing(ArrayList<YaoList> bing) {
		this.bing = bing;
	}

	public ArrayList<YaoList> getYao() {
		return yao;
	}

	public void setYao(ArrayList<YaoList> yao) {
		this.yao = yao;
	}
	
}
