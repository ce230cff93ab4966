/*
 * Decodes a response's "data" array into BatchEliminateClassModel elements once Base.Http_error's
 * result reports success; on failure that result is returned unchanged, so callers must check
 * isSuccess() before trusting the list.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchEliminateListClassModel extends Base {

	private static final long serialVersionUID = 3723873277728680519L;
	
	private List<BatchEliminateClassModel> list = new ArrayList<BatchEliminateClassModel>();

	public List<BatchEliminateClassModel> getList() {
		return list;
	}

	public void setList(List<BatchEliminateClassModel> list) {
		this.list = list;
	}
	public static BatchEliminateListClassModel parse(String jsonString) throws JSONException {
		BatchEliminateListClassModel info = new BatchEliminateListClassModel();
		BatchEliminateListClassModel response = (BatchEliminateListClassModel) Base.Http_error(info, jsonString);
		if (response.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			 // A TypeReference is needed so the element type survives erasure; for data
			 // [{...},{...}] the list holds two beans whose unlisted fields stay null.
			 ArrayList<BatchEliminateClassModel> list = JSON.parseObject(jsonString,new TypeReference<ArrayList<BatchEliminateClassModel>>(){});
			 info.setList(list);
			 // The fresh instance replaces the checked one, so any status Http_error set on a
			 // different object is not returned.
			 response = info;
		}
		return response;
	}
}
