/*
 * Carries one lesson row of a course list: its id and number, status, start and end times,
 * subject, and the teacher's name, phone, avatar and teaching address, as a serializable bean that
 * CourseDetailModel extends with detail fields.
 */
package com.elbevia.t_base.util;

/** One lesson of the student's course list. */
public class CourseMO extends Base {
	private static final long serialVersionUID = 5670973177215657878L;

	private String id;
	private String courseNumber;
	/**
	 * Every field is a String, times and status included, so values reach the screen as the server
	 * sent them and nothing here parses or checks them; fastjson fills them through the setters,
	 * so a JSON key must match a setter's name, and a missing key leaves null.
	 */
	private String status;
	private String startTime;
	private String endTime;
	private String subjectName;
	private String teacherName;
	private String teacherPhone;
	private String teacherAvatar;
	private String teachingAddress;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCourseNumber() {
		return courseNumber;
	}

	public void setCourseNumber(String courseNumber) {
		this.courseNumber = courseNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTeacherPhone() {
		return teacherPhone;
	}

	public void setTeacherPhone(String teacherPhone) {
		this.teacherPhone = teacherPhone;
	}

	public String getTeacherAvatar() {
		return teacherAvatar;
	}

	public void setTeacherAvatar(String teacherAvatar) {
		this.teacherAvatar = teacherAvatar;
	}

	public String getTeachingAddress() {
		return teachingAddress;
	}

	public void setTeachingAddress(String teachingAddress) {
		this.teachingAddress = teachingAddress;
	}
}
