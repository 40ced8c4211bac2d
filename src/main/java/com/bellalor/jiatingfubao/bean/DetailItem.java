/*
 * Gson model for one record detail: id, user name and icon, distance, reserve time and type, start
 * and end points with their latitude and longitude, number, seat type, baggage, message and a
 * mobile number. Every value, coordinates included, is kept as a String, so callers must parse
 * them before using them as numbers. Several field names differ from their JSON keys, and only
 * @SerializedName binds those pairs, so renaming an annotation value changes which key fills the
 * field.
 */
package com.bellalor.jiatingfubao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DetailItem implements Serializable {
	private static final long serialVersionUID = -2806100607978597248L;
	
	@SerializedName("id")
	private String id;
	/**
	 * The JSON key lasttime fills the field createtime, so getCreatetime returns the lasttime
	 * value.
	 */
	@SerializedName("lasttime")
	private String createtime;
	@SerializedName("username")
	private String username;
	@SerializedName("kilo")
	private String kilo;
	@SerializedName("usericon")
	private String usericon;
	@SerializedName("reservetime")
	private String reservetime;
	@SerializedName("startpoint")
	private String startpoint;
	/**
	 * Coordinates arrive as strings. For example, "39.9" must go through Double.parseDouble before
	 * any arithmetic, and a missing key leaves the field null, which that call cannot parse.
	 */
	@SerializedName("startlat")
	private String startlat;
	@SerializedName("startlng")
	private String startlng;
	@SerializedName("endpoint")
	private String endpoint;
	@SerializedName("endlat")
	private String endlat;
	@SerializedName("endlng")
	private String endlng;
	@SerializedName("number")
	private String number;
	@SerializedName("seattype")
	private String seattype;
	@SerializedName("baggage")
	private String baggage;
	@SerializedName("message")
	private String message;
	@SerializedName("reservetype")
	private String reservetype;
	/**
	 * The JSON key customemobile maps to the field customobile, and the accessors follow the
	 * field's spelling.
	 */
	@SerializedName("customemobile")
	private String customobile;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getKilo() {
		return kilo;
	}
	public void setKilo(String kilo) {
		this.kilo = kilo;
	}
	public String getUsericon() {
		return usericon;
	}
	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}
	public String getReservetime() {
		return reservetime;
	}
	public void setReservetime(String reservetime) {
		this.reservetime = reservetime;
	}
	public String getStartpoint() {
		return startpoint;
	}
	public void setStartpoint(String startpoint) {
		this.startpoint = startpoint;
	}
	public String getStartlat() {
		return startlat;
	}
	public void setStartlat(String startlat) {
		this.startlat = startlat;
	}
	public String getStartlng() {
		return startlng;
	}
	public void setStartlng(String startlng) {
		this.startlng = startlng;
	}
	public String getEndpoint() {
		return endpoint;
	}
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
	public String getEndlat() {
		return endlat;
	}
	public void setEndlat(String endlat) {
		this.endlat = endlat;
	}
	public String getEndlng() {
		return endlng;
	}
	public void setEndlng(String endlng) {
		this.endlng = endlng;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getSeattype() {
		return seattype;
	}
	public void setSeattype(String seattype) {
		this.seattype = seattype;
	}
	public String getBaggage() {
		return baggage;
	}
	public void setBaggage(String baggage) {
		this.baggage = baggage;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getReservetype() {
		return reservetype;
	}
	public void setReservetype(String reservetype) {
		this.reservetype = reservetype;
	}
	public String getCustomobile() {
		return customobile;
	}
	public void setCustomobile(String customobile) {
		this.customobile = customobile;
	}
	
}
