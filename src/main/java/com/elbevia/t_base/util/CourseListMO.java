/*
 * Decodes a response's "data" array into a course list after Base.Http_error's result reports
 * success, and returns that result unchanged when it does not.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseListMO extends Base {

	private static final long serialVersionUID = -1602384943358471616L;

	private ArrayList<CourseMO> course_list = new ArrayList<CourseMO>();

	public ArrayList<CourseMO> getCourse_list() {
		return course_list;
	}
	public void setCourse_list(ArrayList<CourseMO> course_list) {
		this.course_list = course_list;
	}
	/**
	 * A body without a "data" key on success throws JSONException; for data [{...}] the returned
	 * object's course list has one entry.
	 */
	public static CourseListMO parse(String jsonString) throws JSONException {
		CourseListMO info = new CourseListMO();
		CourseListMO response = (CourseListMO) Base.Http_error(info, jsonString);
		if (response.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			 ArrayList<CourseMO> list = JSON.parseObject(jsonString,new TypeReference<ArrayList<CourseMO>>(){});
			 // Replaces the empty list the field started with.
			 info.setCourse_list(list);
			 response = info;
		}
		return response;
	}
}
