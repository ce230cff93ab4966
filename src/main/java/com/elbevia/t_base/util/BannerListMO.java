/*
 * Wraps a list of strings taken from a response's "data" array; parse() decodes that array only
 * after Base.Http_error's result reports success, and otherwise returns that result as it came
 * back.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerListMO extends Base {
	private static final long serialVersionUID = 7323482961460499689L;
	private List<String> list = new ArrayList<String>();

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
	public static BannerListMO parse(String jsonString) throws JSONException {
		BannerListMO info = new BannerListMO();
		BannerListMO response = (BannerListMO) Base.Http_error(info, jsonString);
		if (response.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			 // For data ["a","b"] the list gets two entries; the returned object is then the fresh
			 // instance holding it, not necessarily the one Http_error returned.
			 ArrayList<String> list = JSON.parseObject(jsonString,new TypeReference<ArrayList<String>>(){});
			 info.setList(list);
			 response = info;
		}
		return response;
	}
	
	
}
