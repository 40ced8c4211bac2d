package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A named disease or drug (PatientItem yaopin/bing, BingYaoList bing/yao).
 */
public class YaoList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
