/*
 * Holds one TeachingTimeMO record: two long ids, a timeArea string, a nullable whatDay and an int
 * type, with accessors only.
 */
package com.elbevia.t_base.util;

public class TeachingTimeMO extends Base {
	private static final long serialVersionUID = 3532795664434292240L;
	private long   teacherId;
    private long   id;
    private String timeArea;
	/**
	 * Integer rather than int, so an unset day is null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer whatDay;
    private int    type;
	public long getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(long teacherId) {
		this.teacherId = teacherId;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTimeArea() {
		return timeArea;
	}
	public void setTimeArea(String timeArea) {
		this.timeArea = timeArea;
	}
	public Integer getWhatDay() {
		return whatDay;
	}
	public void setWhatDay(Integer whatDay) {
		this.whatDay = whatDay;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
   
}
