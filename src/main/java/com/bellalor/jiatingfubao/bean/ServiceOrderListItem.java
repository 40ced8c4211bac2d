/*
 * Holds one order's ids, people, text, three prices, score, two status codes and three times,
 * every field as text with plain accessors and no parsing or validation. Callers must convert
 * prices and times themselves and compare codes as strings. Being Serializable with a fixed id, an
 * order can be written out whole.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A service order (ServiceOrderList "list").
 * price, fprice, ycprice in fen; status "-1".."5"; score "0".."5"; fstatus "0"/"1"; times in epoch seconds.
 */
public class ServiceOrderListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String nanny;
	private String title;
	private String remark;
	/**
	 * Text, so summing price with fprice or ycprice needs numeric parsing first; joining the
	 * strings "100" and "50" gives "10050" instead of 150.
	 */
	private String price;
	private String score;
	private String fprice;
	/**
	 * Compare it as text, for example "-1".equals(status); parsing it to an int also works, but
	 * parsing null throws.
	 */
	private String status;
	private String ycprice;
	private String fstatus;
	private String create_time;
	private String start_time;
	private String end_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNanny() {
		return nanny;
	}

	public void setNanny(String nanny) {
		this.nanny = nanny;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getFprice() {
		return fprice;
	}

	public void setFprice(String fprice) {
		this.fprice = fprice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getYcprice() {
		return ycprice;
	}

	public void setYcprice(String ycprice) {
		this.ycprice = ycprice;
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
