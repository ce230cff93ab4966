/*
 * Extends the lesson-list bean with confirmation times, an e-book id, teaching objective, teacher
 * comment and teaching type name, so one object carries both the list fields and the detail
 * fields; the static parse turns a whole server answer into that object.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/** Details of one lesson, read from the "data" of the course detail answer. */
public class CourseDetailModel extends CourseMO {
	private static final long serialVersionUID = 1548049658380279171L;

	private String confirmStartTime;
	private String confirmEndTime;
	private String ebookId;
	private String teachObjective;
	private String teacherComment;
	private String teachingTypeName;

	public String getConfirmStartTime() {
		return confirmStartTime;
	}

	public void setConfirmStartTime(String confirmStartTime) {
		this.confirmStartTime = confirmStartTime;
	}

	public String getConfirmEndTime() {
		return confirmEndTime;
	}

	public void setConfirmEndTime(String confirmEndTime) {
		this.confirmEndTime = confirmEndTime;
	}

	public String getEbookId() {
		return ebookId;
	}

	public void setEbookId(String ebookId) {
		this.ebookId = ebookId;
	}

	public String getTeachObjective() {
		return teachObjective;
	}

	public void setTeachObjective(String teachObjective) {
		this.teachObjective = teachObjective;
	}

	public String getTeacherComment() {
		return teacherComment;
	}

	public void setTeacherComment(String teacherComment) {
		this.teacherComment = teacherComment;
	}

	public String getTeachingTypeName() {
		return teachingTypeName;
	}

	public void setTeachingTypeName(String teachingTypeName) {
		this.teachingTypeName = teachingTypeName;
	}

	/**
	 * Runs the answer through Http_error first, and only when that object reports success parses
	 * the "data" member with fastjson into a fresh CourseDetailModel, which replaces the status
	 * object, so a success result holds only what "data" carries. On failure the Http_error object
	 * is returned as is, and a successful answer without "data" makes getString throw
	 * JSONException.
	 */
	public static CourseDetailModel parse(String jsonString) throws JSONException {
		CourseDetailModel info = new CourseDetailModel();
		// The cast needs Http_error to hand back an object of this class, or the call fails with
		// ClassCastException.
		info = (CourseDetailModel) Http_error(info, jsonString);
		if (info.isSuccess()) {
			JSONObject json = new JSONObject(jsonString);
			info = JSON.parseObject(json.getString("data"), CourseDetailModel.class);
		}
		return info;
	}
}
