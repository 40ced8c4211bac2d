package com.bellalor.jiatingfubao.bean;

/**
 * The status of a service: 0..3.
 */
public class ServiceStatus {

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
