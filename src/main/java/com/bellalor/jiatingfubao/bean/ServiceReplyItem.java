package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A reply in a service record's thread (ServiceReplyList "list"); username is who wrote it, create_time epoch seconds.
 */
public class ServiceReplyItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String content;
	private String username;
	private String create_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
