/*
 * Plain bean with a list of order id strings and four string fields, with no parsing of its own;
 * it gets filled as an element of BatchEliminateListClassModel's list.
 */
package com.elbevia.t_base.util;

import java.util.List;

public class BatchEliminateClassModel extends Base {
	private static final long serialVersionUID = 101394459251915109L;
	
	/**
	 * Null until set, because unlike the list holders in this package it has no initializer.
	 */
	private List<String> orderIdList;
	/**
	 * Kept as a String, so any caller doing arithmetic on it must parse it first and handle a null
	 * or non-numeric value.
	 */
	private String maxSurplusCourse;
	private String stageSubjectName;
	private String stageType;
	private String subjectType;
	public List<String> getOrderIdList() {
		return orderIdList;
	}
	public void setOrderIdList(List<String> orderIdList) {
		this.orderIdList = orderIdList;
	}
	public String getMaxSurplusCourse() {
		return maxSurplusCourse;
	}
	public void setMaxSurplusCourse(String maxSurplusCourse) {
		this.maxSurplusCourse = maxSurplusCourse;
	}
	public String getStageSubjectName() {
		return stageSubjectName;
	}
	public void setStageSubjectName(String stageSubjectName) {
		this.stageSubjectName = stageSubjectName;
	}
	public String getStageType() {
		return stageType;
	}
	public void setStageType(String stageType) {
		this.stageType = stageType;
	}
	public String getSubjectType() {
		return subjectType;
	}
	public void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
	}
	
	
}
