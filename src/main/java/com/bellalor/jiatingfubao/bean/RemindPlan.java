/*
 * Wraps one nested ListBean that holds three URLs: morning, afternoon and evening. A reader
 * reaches each URL through getList(), which returns null until set, so callers must check for null
 * first.
 */
package com.bellalor.jiatingfubao.bean;

/**
 * The reminder audio plan: {"errcode":..,"list":{"morning":"<url>","afternoon":"<url>","evening":"<url>"}}.
 */
public class RemindPlan {

	private ListBean list;

	public ListBean getList() {
		return list;
	}

	public void setList(ListBean list) {
		this.list = list;
	}

	/**
	 * The URLs of the three reminder recordings.
	 */
	public static class ListBean {

		/**
		 * Each URL stays null until its setter runs.
		 */
		private String morning;
		private String afternoon;
		private String evening;

		public String getMorning() {
			return morning;
		}

		public void setMorning(String morning) {
			this.morning = morning;
		}

		public String getAfternoon() {
			return afternoon;
		}

		public void setAfternoon(String afternoon) {
			this.afternoon = afternoon;
		}

		public String getEvening() {
			return evening;
		}

		public void setEvening(String evening) {
			this.evening = evening;
		}
	}
}
