/*
 * Holds a list of TeachingCase items read from a response whose data member is a JSON array. parse
 * runs the raw text through the inherited Http_error and decodes the array only when isSuccess
 * holds.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherCaselistModel extends Base {
	private static final long serialVersionUID = 8655471680041462128L;
	private ArrayList<TeachingCase> teachCase_list = new ArrayList<TeachingCase>();

	public ArrayList<TeachingCase> getTeachCase_list() {
		return teachCase_list;
	}

	public void setTeachCase_list(ArrayList<TeachingCase> teach_list) {
		this.teachCase_list = teach_list;
	}

	public static TeacherCaselistModel parse(String json) throws JSONException {

		TeacherCaselistModel info = new TeacherCaselistModel();
		TeacherCaselistModel response = (TeacherCaselistModel) Http_error(info, json);
		if (response.isSuccess()) {
			JSONObject jsonObj = new JSONObject(json);
			String dataJsonStr = jsonObj.getString("data");

			// The anonymous TypeReference keeps the element type at runtime, so fastjson builds
			// TeachingCase objects rather than generic maps.
			ArrayList<TeachingCase> teach_list = JSON.parseObject(
					dataJsonStr,
					new TypeReference<ArrayList<TeachingCase>>() {
					});
			info.setTeachCase_list(teach_list);
			response = info;
		}

		return response;

	}

}
