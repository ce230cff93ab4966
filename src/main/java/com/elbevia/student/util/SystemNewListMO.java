/*
 * Same flow for a list of SystemNew items: Http_error judges the response, and on success the
 * "data" array becomes info_list.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.elbevia.t_base.util.Base;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNewListMO extends Base {
	private static final long serialVersionUID = -4702224679632851682L;
	private ArrayList<SystemNew> info_list;

	public ArrayList<SystemNew> getInfo_list() {
		return info_list;
	}

	public void setInfo_list(ArrayList<SystemNew> info_list) {
		this.info_list = info_list;
	}

	public static SystemNewListMO parse(String json) throws JSONException {
		SystemNewListMO info = new SystemNewListMO();
		SystemNewListMO response = (SystemNewListMO) Base.Http_error(info, json);
		if (response.isSuccess()) {
			JSONObject mObject = new JSONObject(json);
			json = mObject.getString("data");
			// The anonymous TypeReference subclass keeps the element type at runtime. Passing
			// ArrayList.class instead would make fastjson fill the list with generic JSON objects
			// rather than SystemNew items.
			ArrayList<SystemNew> list = JSON.parseObject(json,
					new TypeReference<ArrayList<SystemNew>>() {
					});
			// Stored on the local instance, which then replaces response as the result.
			info.setInfo_list(list);
			response = info;
		}
		return response;
	}
}
