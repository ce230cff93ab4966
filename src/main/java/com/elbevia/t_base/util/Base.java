package com.elbevia.t_base.util;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Parent of every answer model. An answer reads {"result":"1","desc":"...","data":...}: result "1"
 * is success, any other code is a failure whose text is in desc. A model made fresh (as fastjson
 * makes one from "data") counts as a success.
 */
public class Base implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The result code of a successful answer. */
	public static final String SUCCESS = "1";

	/**
	 * True by default, so a model built from "data" counts as a success until Http_error marks it
	 * failed.
	 */
	private boolean success = true;
	private String result;
	private String desc;
	private String code;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Reads the status of an answer into entity and returns it: a null text, the {"error":"..."}
	 * text that CustomHttpClient.doGet makes, text that is not JSON and a result other than
	 * SUCCESS all leave it failed, with the reason in desc.
	 */
	public static Base Http_error(Base entity, String text) {
		// Failed from the start, so every early return below leaves the entity failed.
		entity.setSuccess(false);
		if (text == null) {
			entity.setDesc("网络连接失败，请检查网络");
			return entity;
		}
		try {
			JSONObject json = new JSONObject(text);
			// An "error" key means no answer came back. Its text becomes the reason.
			if (json.has("error")) {
				entity.setDesc(json.getString("error"));
				return entity;
			}
			// An absent result is null, which never equals SUCCESS.
			entity.setResult(json.optString("result", null));
			entity.setDesc(json.optString("desc", null));
			entity.setSuccess(SUCCESS.equals(entity.getResult()));
		} catch (Exception e) {
			// Text that is not a JSON object ends up here.
			entity.setDesc("数据解析失败");
		}
		return entity;
	}
}
