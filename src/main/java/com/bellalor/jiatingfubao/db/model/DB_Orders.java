/*
 * An ORMLite entity for the TBL_APP_Orders table, holding one order id, date string and integer
 * status per row.
 */
package com.bellalor.jiatingfubao.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "TBL_APP_Orders")
public class DB_Orders implements Serializable {

	private static final long serialVersionUID = 1600940951220049920L;

	/**
	 * The database assigns this when the row is created, so it stays 0 on objects built by either
	 * constructor until they are persisted; no getter exposes it.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String orderId;
	@DatabaseField
	private String orderdate;
	@DatabaseField
	private int statusvalue;
	
	/**
	 * ORMLite needs a no-argument constructor to build objects when it reads rows.
	 */
	public DB_Orders() {

	}

	public DB_Orders(String orderId,String orderdate,int statusvalue) {
		this.orderId = orderId;
		this.orderdate=orderdate;
		this.statusvalue=statusvalue;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
    public int getStatusvalue() {
		return statusvalue;
	}

	public void setStatusvalue(int statusvalue) {
		this.statusvalue = statusvalue;
	}

	public String getOrderdate() {
		return orderdate;
	}

	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}



}
