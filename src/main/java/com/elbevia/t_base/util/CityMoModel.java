/*
 * Decodes a response's "data" array into a list of CityMO after Base.Http_error's result reports
 * success; otherwise that result comes back unchanged.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CityMoModel extends Base {

	private static final long serialVersionUID = 626964278952289854L;
	
	public ArrayList<CityMO> getList() {
		return list;
	}
	public void setList(ArrayList<CityMO> list) {
		this.list = list;
	}
	public static CityMoModel parse(String jsonString) throws JSONException {
		CityMoModel info = new CityMoModel();
		CityMoModel response = (CityMoModel) Base.Http_error(info, jsonString);
		if (response.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			 // The decoded list is placed on the fresh instance, which then becomes the returned
			 // object.
			 ArrayList<CityMO> list = JSON.parseObject(jsonString,new TypeReference<ArrayList<CityMO>>(){});
			 info.setList(list);
			 response = info;
		}
		return response;
	}
	
	/**
	 * Declared after the methods but still set to an empty list at construction, since field
	 * initializers run before any method can be called.
	 */
	private ArrayList<CityMO> list = new ArrayList<CityMO>();
}
