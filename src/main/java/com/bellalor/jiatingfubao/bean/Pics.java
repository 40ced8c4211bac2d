package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A picture of a service record or a health entry; url is the image's absolute URL.
 */
public class Pics implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
