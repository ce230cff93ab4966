/*
 * Holds a list of TeachingExperience items read from a response whose data member is a JSON array.
 * parse runs the text through the inherited Http_error and decodes the array only when isSuccess
 * holds.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeachingExperienceModel extends Base {

	private static final long serialVersionUID = -5574728004102876908L;
	private ArrayList<TeachingExperience> teaching_experience_list = new ArrayList<TeachingExperience>();
	/**
	 * The bean property is named list through getList and setList, not after the field, so
	 * bean-based serialization writes it under list.
	 */
	public ArrayList<TeachingExperience> getList() {
		return teaching_experience_list;
	}
	public void setList(ArrayList<TeachingExperience> teaching_experience_list) {
		this.teaching_experience_list = teaching_experience_list;
	}

	public static TeachingExperienceModel parse(String json) throws JSONException{
		
		TeachingExperienceModel info = new TeachingExperienceModel();
		TeachingExperienceModel response = (TeachingExperienceModel) Http_error(info, json);
		if (response.isSuccess()) {
			JSONObject jsonObj = new JSONObject(json); 
			String dataJsonStr = jsonObj.getString("data");

			// The anonymous TypeReference keeps the element type at runtime, so fastjson builds
			// TeachingExperience objects.
			ArrayList<TeachingExperience> teach_list = JSON.parseObject(
					dataJsonStr,
					new TypeReference<ArrayList<TeachingExperience>>() {
					});
			info.setList(teach_list);
			response = info;
		}
		
		return response;
		
	}
	
}
