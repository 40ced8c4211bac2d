/*
 * Holds one drug's name, margin, owner name, four per-period doses and creation time, all as text
 * with plain accessors and no checks. Being Serializable, the whole object can be written out and
 * read back by Java serialization.
 */
package com.bellalor.jiatingfubao.bean;

import java.io.Serializable;

/**
 * A drug of one illness (DrugHistory "drug"); travels as the "drugList" extra.
 * monring (sic), noon, afternoon, night: doses; create_time is epoch seconds.
 */
public class DrugBean implements Serializable {

	/**
	 * Fixing the id keeps serialized copies readable after field changes that stay compatible,
	 * because Java would otherwise derive a new id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String drug;
	private String margin;
	private String username;
	/**
	 * The misspelled name is the property name, so a mapper that binds by field name looks for
	 * exactly this key, and renaming the field would leave it null.
	 */
	private String monring;
	private String noon;
	private String afternoon;
	private String night;
	private String create_time;

	public String getDrug() {
		return drug;
	}

	public void setDrug(String drug) {
		this.drug = drug;
	}

	public String getMargin() {
		return margin;
	}

	public void setMargin(String margin) {
		this.margin = margin;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMonring() {
		return monring;
	}

	public void setMonring(String monring) {
		this.monring = monring;
	}

	public String getNoon() {
		return noon;
	}

	public void setNoon(String noon) {
		this.noon = noon;
	}

	public String getAfternoon() {
		return afternoon;
	}

	public void setAfternoon(String afternoon) {
		this.afternoon = afternoon;
	}

	public String getNight() {
		return night;
	}

	public void setNight(String night) {
		this.night = night;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
