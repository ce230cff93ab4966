/*
 * Holds one teacher's summary as plain properties on top of Base, with a getter and setter for
 * each field and no other logic. Most values that read like numbers, such as distance, prices,
 * scores and counts, are kept as strings, while evalRanking and isPrs are ints, so callers convert
 * them as they read. The two lists start empty and are handed in and out by reference, and the
 * code accessors override inherited ones.
 */
package com.elbevia.t_base.util;

import java.util.ArrayList;
import java.util.List;

public class Teacher extends Base {

	/**
	 * If an instance is Java-serialized, this constant is the version checked on reading it back,
	 * so changing it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 8993439030035718805L;
	/**
	 * Each String field starts null and stays null until its setter runs, so code that parses a
	 * number out of one must handle null first.
	 */
	private String address;
	private String distance;
	private String latitude;
	private String longitude;
	private String name;
	private String id;
	private String code;
	private String callType;
	private String avatar;
	private String commentTotalScore;
	private String orgCoursePrise;
	private String teachingAge;
	private String commendNum;
	private String studentNum;
	private String signature;
	private String courseHighPrice;
	private String adjustHonorScore;
	private String coursePrise;
	private String evalScore;
	/**
	 * As an int, an unset ranking reads as 0, not null; the same name is a float in TeacherInfoMO
	 * and a String in TeacherEvaluateMoModel, so copying between them needs a conversion.
	 */
	private int evalRanking;

	/**
	 * Both lists start empty, so their getters return a non-null list unless a setter was given
	 * null.
	 */
	private List<String> teachingOrgs = new ArrayList<String>();
	private List<TeachingSubject> teachingSubjects = new ArrayList<TeachingSubject>();
	private int isPrs;

	public int getEvalRanking() {
		return evalRanking;
	}

	public void setEvalRanking(int evalRanking) {
		this.evalRanking = evalRanking;
	}

	public String getEvalScore() {
		return evalScore;
	}

	public void setEvalScore(String evalScore) {
		this.evalScore = evalScore;
	}

	public int getIsPrs() {
		return isPrs;
	}

	public void setIsPrs(int isPrs) {
		this.isPrs = isPrs;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Because these accessors override the inherited ones, any call to getCode or setCode on a
	 * Teacher, including a call made from Base code, uses this class's code field.
	 */
	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCommentTotalScore() {
		return commentTotalScore;
	}

	public void setCommentTotalScore(String commentTotalScore) {
		this.commentTotalScore = commentTotalScore;
	}

	public String getOrgCoursePrise() {
		return orgCoursePrise;
	}

	public void setOrgCoursePrise(String orgCoursePrise) {
		this.orgCoursePrise = orgCoursePrise;
	}

	public String getTeachingAge() {
		return teachingAge;
	}

	public void setTeachingAge(String teachingAge) {
		this.teachingAge = teachingAge;
	}

	public String getCommendNum() {
		return commendNum;
	}

	public void setCommendNum(String commendNum) {
		this.commendNum = commendNum;
	}

	public String getStudentNum() {
		return studentNum;
	}

	public void setStudentNum(String studentNum) {
		this.studentNum = studentNum;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCourseHighPrice() {
		return courseHighPrice;
	}

	public void setCourseHighPrice(String courseHighPrice) {
		this.courseHighPrice = courseHighPrice;
	}

	public String getAdjustHonorScore() {
		return adjustHonorScore;
	}

	public void setAdjustHonorScore(String adjustHonorScore) {
		this.adjustHonorScore = adjustHonorScore;
	}

	public List<String> getTeachingOrgs() {
		return teachingOrgs;
	}

	/**
	 * The caller's list is stored as is, so later changes to that list show through this object.
	 */
	public void setTeachingOrgs(List<String> teachingOrgs) {
		this.teachingOrgs = teachingOrgs;
	}

	public List<TeachingSubject> getTeachingSubjects() {
		return teachingSubjects;
	}

	public void setTeachingSubjects(List<TeachingSubject> teachingSubjects) {
		this.teachingSubjects = teachingSubjects;
	}

	public String getCoursePrise() {
		return coursePrise;
	}

	public void setCoursePrise(String coursePrise) {
		this.coursePrise = coursePrise;
	}

}
