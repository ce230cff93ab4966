/*
 * Adds recommendation fields to the Teacher fields it inherits; all are plain values with getters
 * and setters.
 */
package com.elbevia.student.util;

import com.elbevia.t_base.util.Teacher;

/** A teacher recommended on the home page. */
public class TeacherRecommendMO extends Teacher {
	private static final long serialVersionUID = 1115763558585778363L;

	private String userId;
	private String avator;
	/**
	 * Held as an int, unlike the text fields around it.
	 */
	private int stage;
	private String subjectName;
	/**
	 * Both scores are kept as text exactly as set; compare them as numbers only after parsing,
	 * checking with StringUtils.isFloat first.
	 */
	private String beforeScore;
	private String afterScore;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getBeforeScore() {
		return beforeScore;
	}

	public void setBeforeScore(String beforeScore) {
		this.beforeScore = beforeScore;
	}

	public String getAfterScore() {
		return afterScore;
	}

	public void setAfterScore(String afterScore) {
		this.afterScore = afterScore;
	}
}
