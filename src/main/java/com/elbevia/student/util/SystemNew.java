/*
 * Holds one system message as five text fields with getters and setters; nothing is parsed or
 * checked.
 */
package com.elbevia.student.util;

import com.elbevia.t_base.util.Base;

/** A system message to the student. */
public class SystemNew extends Base {
	private static final long serialVersionUID = 8392703038487591549L;

	private String id;
	private String senderName;
	private String content;
	/**
	 * Kept as raw text; StringUtils' formatters expect "yyyy-MM-dd HH:mm:ss" and give back any
	 * other text unchanged.
	 */
	private String gmtCreate;
	/**
	 * A String, so it is compared as text, not as a number or boolean.
	 */
	private String readFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}
}
