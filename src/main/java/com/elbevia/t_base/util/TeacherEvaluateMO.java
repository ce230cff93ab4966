/*
 * Carries one evaluation row: who wrote it and whether anonymously, what they wrote and when, the
 * stage and subject it concerns, its source, its star rating, and whether and how the teacher
 * replied. The static parse builds one from a full server answer the same way the other beans'
 * parse methods do.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/** A student's evaluation of a teacher, with the teacher's reply. */
public class TeacherEvaluateMO extends Base {
	private static final long serialVersionUID = 7317505071843998369L;

	private String id;
	private String teacherId;
	private String studentName;
	private String avatar;
	/**
	 * An int flag kept as received; nothing in this class hides studentName or avatar by it.
	 */
	private int anonymous;
	private String content;
	private String gmtCreate;
	private String stageName;
	private String subjectName;
	/**
	 * sourceType is the numeric source and sourceTypeName its display text; both are filled
	 * separately from the JSON, so nothing here keeps them in step.
	 */
	private int sourceType;
	private String sourceTypeName;
	/**
	 * The rating is text, not a number, so a star count must be parsed by the caller.
	 */
	private String starRating;
	/**
	 * Reply flag as an int; replyContent is filled on its own, so a caller should not assume one
	 * implies the other.
	 */
	private int replyed;
	private String replyContent;
	private String confirmClasshours;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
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

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public String getSourceTypeName() {
		return sourceTypeName;
	}

	public void setSourceTypeName(String sourceTypeName) {
		this.sourceTypeName = sourceTypeName;
	}

	public String getStarRating() {
		return starRating;
	}

	public void setStarRating(String starRating) {
		this.starRating = starRating;
	}

	public int getReplyed() {
		return replyed;
	}

	public void setReplyed(int replyed) {
		this.replyed = replyed;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setConfirmClasshours(String confirmClasshours) {
		this.confirmClasshours = confirmClasshours;
	}

	/**
	 * Only after Http_error reports success is "data" parsed into a fresh object that replaces the
	 * status one; a failed answer returns the Http_error object, and a missing "data" throws
	 * JSONException.
	 */
	public static TeacherEvaluateMO parse(String jsonString) throws JSONException {
		TeacherEvaluateMO info = new TeacherEvaluateMO();
		info = (TeacherEvaluateMO) Http_error(info, jsonString);
		if (info.isSuccess()) {
			JSONObject json = new JSONObject(jsonString);
			info = JSON.parseObject(json.getString("data"), TeacherEvaluateMO.class);
		}
		return info;
	}
}
