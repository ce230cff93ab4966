/*
 * One reminder record with count, amount, status, time and deadline values, all text except the
 * date, plus a toString that prints every field on one line for logging or display.
 */
package com.elbevia.t_base.util;

import java.sql.Date;

public class RemindRecordMO extends Base {// 提醒记录

	private static final long serialVersionUID = -7632337515168285897L;

	/**
	 * Text id bound as sent; nothing here checks it for uniqueness or format.
	 */
	private String id;

	/** 提醒课程数量 **/
	private String courseCount;

	/** 提醒课程金额 **/
	private String courseAmount;

	/** 状态 **/
	private String status;

	/** 提醒时间 **/
	private Date remindTime;

	/** 处理期限 **/
	private String handleTimeLimit;

	/**
	 * 时间限制类型
	 */ 
    private String timeLimitType;

	public String getTimeLimitType() {
	    return timeLimitType;
	}

	public void setTimeLimitType(String timeLimitType) {
	    this.timeLimitType = timeLimitType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(String courseCount) {
		this.courseCount = courseCount;
	}

	public String getCourseAmount() {
		return courseAmount;
	}

	public void setCourseAmount(String courseAmount) {
		this.courseAmount = courseAmount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * java.sql.Date rather than java.util.Date; its toString prints only the date part as
	 * yyyy-mm-dd, which is the form that appears in this class's toString.
	 */
	public Date getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(Date remindTime) {
		this.remindTime = remindTime;
	}

	public String getHandleTimeLimit() {
		return handleTimeLimit;
	}

	public void setHandleTimeLimit(String handleTimeLimit) {
		this.handleTimeLimit = handleTimeLimit;
	}
	
	/**
	 * Prints the fields in alphabetical order of name, each as name=value followed by ';', and a
	 * null shows as the text null. Example: with amount "200", count "4" and the rest unset it
	 * yields
	 * courseAmount=200;courseCount=4;handleTimeLimit=null;id=null;remindTime=null;status=null;timeLimitType=null;
	 */
	@Override
	public String toString(){
		return  "courseAmount=" + this.courseAmount+";" +
				"courseCount=" +this.courseCount+";" +
				"handleTimeLimit="+this.handleTimeLimit+";" +
				"id="+this.id+";" +
				"remindTime="+this.remindTime+";" +
				"status="+this.status+";" +
		        "timeLimitType=" + this.timeLimitType + ";"
				;
	}
}
