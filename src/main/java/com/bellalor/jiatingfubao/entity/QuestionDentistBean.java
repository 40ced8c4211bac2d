package com.bellalor.jiatingfubao.entity;

/**
 * A question to the dentist with its answer (QuestionDentistList "list"); cTime is epoch seconds.
 */
public class QuestionDentistBean {

	private String id;
	private String content;
	private String reply;
	private String cTime;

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

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getcTime() {
		return cTime;
	}

	public void setcTime(String cTime) {
		this.cTime = cTime;
	}
}
