/*
 * An ORMLite entity for the TBL_APP_Tickets table. Each row holds a voyage, line, ship and time,
 * the adult and child counts and unit prices, and a total. Annotated fields map to columns of the
 * same name, and the database generates the id on insert.
 */
package com.bellalor.jiatingfubao.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "TBL_APP_Tickets")
public class DB_Tickets implements Serializable {

	private static final long serialVersionUID = 1600940951220049920L;

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String line;
	@DatabaseField
	private String shipName;
	@DatabaseField
	private String voyageId;
	@DatabaseField
	private String time;
	@DatabaseField
	private int adultNum;
	@DatabaseField
	private int childNum;
	@DatabaseField
	private double adultPrice;
	@DatabaseField
	private double childPrice;
	/**
	 * Stored exactly as passed in; nothing here derives it from the counts and prices. A caller
	 * keeps it consistent: for example, 2 adults at 100.0 and 1 child at 50.0 give 250.0.
	 */
	@DatabaseField
	private double total;
	public DB_Tickets() {

	}

	/**
	 * voyageId comes first in the parameter list even though it is not the first field, so
	 * arguments must follow this order rather than the field order.
	 */
	public DB_Tickets(String voyageId,String line,String shipName,
			String time,int adultNum,int childNum,double adultPrice,double childPrice,double total) {
		this.line = line;
		this.shipName=shipName;
		this.voyageId=voyageId;
		this.time=time;
		this.adultNum=adultNum;
		this.childNum=childNum;
		this.adultPrice=adultPrice;
		this.childPrice=childPrice;
		this.total=total;
	}


	public String getVoyageId() {
		return voyageId;
	}

	public void setVoyageId(String voyageId) {
		this.voyageId = voyageId;
	}
	public int getAdultNum() {
		return adultNum;
	}

	public void setAdultNum(int adultNum) {
		this.adultNum = adultNum;
	}

	public int getChildNum() {
		return childNum;
	}

	public void setChildNum(int childNum) {
		this.childNum = childNum;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getShipName() {
		return shipName;
	}

	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getAdultPrice() {
		return adultPrice;
	}

	public void setAdultPrice(double adultPrice) {
		this.adultPrice = adultPrice;
	}
	
	public double getChildPrice() {
		return childPrice;
	}

	public void setChildPrice(double childPrice) {
		this.childPrice = childPrice;
	}


	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}


}
