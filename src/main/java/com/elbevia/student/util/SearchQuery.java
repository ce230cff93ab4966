/*
 * Holds the parameters of one teacher search as plain fields with getters and setters. Nothing
 * here checks or combines them, so whatever a caller sets is read back unchanged.
 */
package com.elbevia.student.util;

/** The teacher search that the search screen fills and AppContext sends; arrays hold filter codes. */
public class SearchQuery {
	private String keyword;
	private String stage;
	private String subject;
	private String cityname;
	/**
	 * Each int[] setter keeps the caller's array itself, not a copy, so changing that array
	 * afterwards changes this query too.
	 */
	private int[] areacodes;
	private int[] classTypes;
	/**
	 * Unset int fields read as 0 and unset String or array fields as null, so a getter cannot tell
	 * 0 from never set.
	 */
	private int gender;
	private int[] prices;
	private int[] teachertypes;
	private int[] teachingDays;
	private int sort;
	private int distance;
	/**
	 * As floats these keep about seven significant digits: a longitude near 116 is held in steps
	 * of about 0.0000076 degrees.
	 */
	private float latitude;
	private float longitude;
	private int page;
	private int pageNum;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public int[] getAreacodes() {
		return areacodes;
	}

	public void setAreacodes(int[] areacodes) {
		this.areacodes = areacodes;
	}

	public int[] getClassTypes() {
		return classTypes;
	}

	public void setClassTypes(int[] classTypes) {
		this.classTypes = classTypes;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int[] getPrices() {
		return prices;
	}

	public void setPrices(int[] prices) {
		this.prices = prices;
	}

	public int[] getTeachertypes() {
		return teachertypes;
	}

	public void setTeachertypes(int[] teachertypes) {
		this.teachertypes = teachertypes;
	}

	public int[] getTeachingDays() {
		return teachingDays;
	}

	public void setTeachingDays(int[] teachingDays) {
		this.teachingDays = teachingDays;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
}
