/*
 * Serializable holder for seven int query values covering paging, filters and ids; every field
 * defaults to 0 until set, and it extends no Base class, so it carries none of Base's state.
 */
package com.elbevia.t_base.util;

import java.io.Serializable;

public class EvalTeacherQuery implements Serializable {
	private static final long serialVersionUID = 3592903628925000609L;
	/**
	 * Paging is pageNo with pageSize; 0 in either means it was never set, since there is no other
	 * default.
	 */
	private int pageNo;
	private int isEmpty;
	private int pageSize;
	private int replyed;
	private int sourceType;
	private int teacherId;
	private int businessType;

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public int getIsEmpty() {
		return isEmpty;
	}

	public void setIsEmpty(int isEmpty) {
		this.isEmpty = isEmpty;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getReplyed() {
		return replyed;
	}
	
	public void setReplyed(int replyed) {
		this.replyed = replyed;
	}
	public int getSourceType() {
		return sourceType;
	}
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
	public int getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(int teacherId) {
		this.teacherId = teacherId;
	}
	

}
