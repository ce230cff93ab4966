/*
 * Value object for one calendar cell, holding year, month, day, a row number, a Date and two
 * flags; it has no logic, so keeping the ints consistent with the Date is up to whoever fills it.
 */
package com.elbevia.t_base.util;

import java.util.Date;

public class Calendars extends Base {

	private static final long serialVersionUID = -8753901994733982771L;
	
	private int month;
	private int rows;
	private int day;
	private int year;
	private Date calendarsdate;			//	当前日期
	/**
	 * Starts true, so a cell counts as belonging to the shown month until a caller clears it.
	 */
	private Boolean isthismouth = true;			//是否为当月
	/**
	 * Starts false; both flags are boxed Booleans, so setting null makes callers that unbox the
	 * getter throw NullPointerException.
	 */
	private Boolean ishavelesson = false;		//	是否有课
	
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public Boolean getIsthismouth() {
		return isthismouth;
	}
	public void setIsthismouth(Boolean isthismouth) {
		this.isthismouth = isthismouth;
	}
	public Boolean getIshavelesson() {
		return ishavelesson;
	}
	public void setIshavelesson(Boolean ishavelesson) {
		this.ishavelesson = ishavelesson;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public Date getCalendarsdate() {
		return calendarsdate;
	}
	public void setCalendarsdate(Date calendarsdate) {
		this.calendarsdate = calendarsdate;
	}
	
}
