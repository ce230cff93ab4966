package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic list response; unlike the typed models, list has no empty default.
 */
public class Models<T> extends Base{

	private static final long serialVersionUID = -5006200160214520418L;
	
	/**
	 * Stays null when the response check fails.
	 */
	private  ArrayList<T> list;

	public ArrayList<T> getList() {
		return list;
	}

	public void setList(ArrayList<T> list) {
		this.list = list;
	}
	
	/**
	 * Throws JSONException when the body is not JSON or on success lacks a "data" key.
	 * The elements of the list are decoded as clazz.
	 */
	public static <T> Models<T> parse(String jsonString, Class<T> clazz) throws JSONException {
		Models<T> info = new Models<T>();
		// Unchecked cast; the check's result is returned when it reports failure.
		Models<T> response = (Models<T>) Base.Http_error(info, jsonString);
		if (response.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			 ArrayList<T> list = JSON.parseObject(jsonString,new TypeReference<ArrayList<T>>(clazz){});
			 info.setList(list);
			 // On success, the caller gets info with the parsed list set.
			 response = info;
		}
		return response;
	}
	
	
}
