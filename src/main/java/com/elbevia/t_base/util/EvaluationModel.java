/*
 * Decodes a response's "data" array into a list of Evaluation once Base.Http_error's result
 * reports success, else returns that result unchanged.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationModel extends Base{

	private static final long serialVersionUID = -7800288727291089507L;
	/**
	 * The accessors are named Time_list but read and write the field list.
	 */
	public ArrayList<Evaluation> getTime_list() {
		return list;
	}

	public void setTime_list(ArrayList<Evaluation> time_list) {
		this.list = time_list;
	}

	public static EvaluationModel parse(String jsonString) throws JSONException {
		EvaluationModel info = new EvaluationModel();
		EvaluationModel response = (EvaluationModel) Base.Http_error(info, jsonString);
		if (response.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			 // For data [{...},{...}] the list gets two Evaluation entries, placed on the fresh
			 // instance that is then returned.
			 ArrayList<Evaluation> list = JSON.parseObject(jsonString,new TypeReference<ArrayList<Evaluation>>(){});
			 info.setTime_list(list);
			 response = info;
		}
		return response;
	}

	private ArrayList<Evaluation> list = new ArrayList<Evaluation>();
}
