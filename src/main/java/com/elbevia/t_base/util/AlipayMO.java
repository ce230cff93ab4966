/*
 * Holds a URL string and a code string for a payment response; parse() runs the shared Base
 * envelope check first and decodes the "data" object only when that check reports success.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayMO extends Base {

	private static final long serialVersionUID = -6424540488184196635L;
	
	private String alipayUrl;
	private String code;

	public String getAlipayUrl() {
		return alipayUrl;
	}

	public void setAlipayUrl(String alipayUrl) {
		this.alipayUrl = alipayUrl;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * On success the result is a new object built from "data" alone, so nothing Http_error set on
	 * the first instance carries over; a missing "data" key throws JSONException.
	 */
	public static AlipayMO parse(String jsonString) throws JSONException {
		AlipayMO info = new AlipayMO();
		info = (AlipayMO) Base.Http_error(info, jsonString);
		if (info.isSuccess() == true) {
			JSONObject json = new JSONObject(jsonString);
			jsonString = json.getString("data");
			info = JSON.parseObject(jsonString, AlipayMO.class);
		}
		return info;
		
	}
}
