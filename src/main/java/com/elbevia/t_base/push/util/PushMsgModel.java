package com.elbevia.t_base.push.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A push message: {"mt":type,"ri":id of the thing it is about,"content":text}. Type "2" is a
 * system message, "3" a lesson.
 */
public class PushMsgModel implements Serializable {

	/**
	 * The model travels as a Serializable intent extra, so changes to its fields must keep to
	 * that.
	 */
	private static final long serialVersionUID = 1L;

	private String mt;
	private String ri;
	private String content;

	/**
	 * Missing keys read as "" because of optString, so getters return no null after parse. Text
	 * that is not a JSON object throws JSONException.
	 */
	public static PushMsgModel parse(String json) throws JSONException {
		JSONObject jo = new JSONObject(json);
		PushMsgModel model = new PushMsgModel();
		model.mt = jo.optString("mt");
		model.ri = jo.optString("ri");
		model.content = jo.optString("content");
		return model;
	}

	public String getMt() {
		return mt;
	}

	public String getRi() {
		return ri;
	}

	public String getContent() {
		return content;
	}
}
