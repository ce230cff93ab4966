/*
 * Decodes a response's "data" array into a list of LessonTime once Base.Http_error's result
 * reports success; on failure that result is returned as is, so the list is only meaningful after
 * a successful check.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonTimeModel extends Base{

	private static final long serialVersionUID = 7441100469344945235L;

	public ArrayList<LessonTime> getTime_list() {
		return time_list;
	}

	public void setTime_list(ArrayList<LessonTime> time_list) {
		this.time_list = time_list;
	}

	public static LessonTimeModel parse(String jsonString) throws JSONException {
		LessonTimeModel info = new LessonTimeModel();
		LessonTimeModel response = (LessonTimeModel) Base.Http_error(info, jsonString);
		if (response.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			 // For data [{...}] the list holds one LessonTime, set on the fresh instance that
			 // becomes the return value.
			 ArrayList<LessonTime> list = JSON.parseObject(jsonString,new TypeReference<ArrayList<LessonTime>>(){});
			 info.setTime_list(list);
			 response = info;
		}
		return response;
	}

	/**
	 * Set to an empty list at construction even though it is declared after the methods.
	 */
	private ArrayList<LessonTime> time_list = new ArrayList<LessonTime>();
}
