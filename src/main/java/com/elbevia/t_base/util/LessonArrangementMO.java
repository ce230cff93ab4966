/*
 * Describes one recurring lesson slot: a numeric weekday with its display name, and start and end
 * times kept as server text.
 */
package com.elbevia.t_base.util;

/** One weekly lesson time of an order; weekId 0 is Sunday. */
public class LessonArrangementMO extends Base {
	private static final long serialVersionUID = 3523141342792286418L;

	/**
	 * An int, so a key absent from the JSON leaves 0, which the class comment reads as Sunday.
	 */
	private int weekId;
	private String week;
	private String startTime;
	private String endTime;

	public int getWeekId() {
		return weekId;
	}

	public void setWeekId(int weekId) {
		this.weekId = weekId;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
