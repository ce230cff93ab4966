/*
 * Holds a list of TeachingSubject items parsed from a response whose data member is a JSON array.
 * It follows the same check-then-decode path through Http_error and isSuccess as the other list
 * models.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TeachingSubjectModel extends Base {

	private static final long serialVersionUID = 626964278952289854L;
	
	private ArrayList<TeachingSubject> list = new ArrayList<TeachingSubject>();

	public ArrayList<TeachingSubject> getList() {
		return list;
	}

	public void setList(ArrayList<TeachingSubject> list) {
		this.list = list;
	}
	
	public static TeachingSubjectModel parse(String json) throws JSONException{
		TeachingSubjectModel info = new TeachingSubjectModel();
		TeachingSubjectModel response = (TeachingSubjectModel) Http_error(info, json);
		if (response.isSuccess()) {
			JSONObject jsonObj = new JSONObject(json); 
			String dataJsonStr = jsonObj.getString("data");

			ArrayList<TeachingSubject> teachSub_list = JSON.parseObject(
					dataJsonStr,
					new TypeReference<ArrayList<TeachingSubject>>() {
					});
			info.setList(teachSub_list);
			// On success the object returned is info itself; on failure it is the unchanged
			// Http_error result.
			response = info;
		}
		return response;
		
	}
}
