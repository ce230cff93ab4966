/*
 * Decodes a response's "data" array into a list of Message after Base.Http_error's result reports
 * success, otherwise returning that result unchanged.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListModel extends Base{

	private static final long serialVersionUID = -4278311270275369506L;
	
	public ArrayList<Message> getInfo_list() {
		return info_list;
	}
	public void setInfo_list(ArrayList<Message> info_list) {
		this.info_list = info_list;
	}
	public static MessageListModel parse(String jsonString) throws JSONException {
		MessageListModel info = new MessageListModel();
		MessageListModel response = (MessageListModel) Base.Http_error(info, jsonString);
		if (response.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			// For data [{...},{...},{...}] the list holds three Message entries; a missing "data"
			// key throws JSONException first.
			ArrayList<Message> list = JSON.parseObject(jsonString,new TypeReference<ArrayList<Message>>(){});
			info.setInfo_list(list);
			// The returned object becomes the fresh instance, not necessarily the one Http_error
			// produced.
			response = info;
		}
		return response;
	}
	/**
	 * Empty by default, so a new instance reads as having no messages until parse or the setter
	 * fills it.
	 */
	private ArrayList<Message> info_list = new ArrayList<Message>();

}
