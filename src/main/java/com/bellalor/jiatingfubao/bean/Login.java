/*
 * Holds two identifiers, uid and xnId, as text with plain accessors. It is Serializable with a
 * fixed id, so it can be stored or passed whole.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * The logged-in user (CommonErrcode "user").
 */
public class Login implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String xnId;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getXnId() {
		return xnId;
	}

	public void setXnId(String xnId) {
		this.xnId = xnId;
	}
}
