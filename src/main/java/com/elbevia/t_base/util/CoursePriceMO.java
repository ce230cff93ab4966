/*
 * Holds one price row of a teacher: class type code and name, stage, subject and price, all as
 * received from the server.
 */
package com.elbevia.t_base.util;

/** A teacher's price for one class type and subject. */
public class CoursePriceMO extends Base {
	private static final long serialVersionUID = 7492489847819272739L;

	/**
	 * An int code with its display text in classTypeName; a key absent from the JSON leaves 0.
	 */
	private int classType;
	private String classTypeName;
	private String stage;
	private String subject;
	/**
	 * The price is a String, so any arithmetic on it needs parsing by the caller.
	 */
	private String price;

	public int getClassType() {
		return classType;
	}

	public void setClassType(int classType) {
		this.classType = classType;
	}

	public String getClassTypeName() {
		return classTypeName;
	}

	public void setClassTypeName(String classTypeName) {
		this.classTypeName = classTypeName;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
