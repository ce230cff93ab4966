/*
 * Holds the logged-in student's profile and session values as text fields, and parse turns a
 * server answer into one. parse first lets Http_error read the whole answer; on success it
 * replaces that result with a UserModel that fastjson builds from the "data" member.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.elbevia.t_base.util.Base;

import org.json.JSONException;
import org.json.JSONObject;

/** The logged-in student, read from the "data" of the login answers. */
public class UserModel extends Base {
	private static final long serialVersionUID = 2298219848984272145L;

	private String userId;
	private String sessionId;
	private String token;
	private String name;
	private String phone;
	private String avatar;
	private String gender;
	private String grade;
	private String address;
	private String school;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public static UserModel parse(String jsonString) throws JSONException {
		UserModel info = new UserModel();
		// If isSuccess is false, the object Http_error returned is given back as it is, without
		// reading data.
		info = (UserModel) Http_error(info, jsonString);
		if (info.isSuccess()) {
			JSONObject json = new JSONObject(jsonString);
			// fastjson fills fields through the setters by key name: a data of
			// {"userId":"7","grade":"3"} sets only those two and leaves the rest null. A missing
			// data key makes getString throw JSONException, which parse passes on.
			info = JSON.parseObject(json.getString("data"), UserModel.class);
		}
		return info;
	}
}
