/*
 * Holds an order's subject, body, price and order id as text with plain accessors. It is
 * Serializable with a fixed id.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A payment order (BaseObjResult "list"), handed on to the payment SDK. price is in fen.
 */
public class PayOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String subject;
	private String body;
	/**
	 * Kept as text with no unit conversion here, so a stored "100" is handed on unchanged and any
	 * change of unit happens in the caller.
	 */
	private String price;
	private String orderId;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
