package com.bellalor.jiatingfubao.bean;

/**
 * The service id in a service reply.
 */
public class ServiceId {

	private String serviceId;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
