package com.bellalor.jiatingfubao.bean;

import java.util.ArrayList;

/**
 * An illness with the drugs set for it (DiseaseList "list"): {"desease":..,"list":[{"drug":..,"id":..}]}.
 */
public class Disease {

	private String desease;
	private ArrayList<ListBean> list;

	public String getDesease() {
		return desease;
	}

	public void setDesease(String desease) {
		this.desease = desease;
	}

	public ArrayList<ListBean> getList() {
		return list;
	}

	public void setList(ArrayList<ListBean> list) {
		this.list = list;
	}

	/**
	 * A drug of the illness.
	 */
	public static class ListBean {

		private String drug;
		private String id;

		public String getDrug() {
			return drug;
		}

		public void setDrug(String drug) {
			this.drug = drug;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
