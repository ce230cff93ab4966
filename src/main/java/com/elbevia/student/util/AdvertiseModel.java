/*
 * Holds one advertisement's image address and builds it from a server answer.
 */
package com.elbevia.student.util;

import com.alibaba.fastjson.JSON;
import com.elbevia.t_base.util.Base;

import org.json.JSONException;
import org.json.JSONObject;

/** An advertisement, read from the "data" of its answer. */
public class AdvertiseModel extends Base {
	private static final long serialVersionUID = 7919703299361181831L;

	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public static AdvertiseModel parse(String jsonString) throws JSONException {
		AdvertiseModel info = new AdvertiseModel();
		// Http_error reads the whole answer first; data is read only when that reports success.
		info = (AdvertiseModel) Http_error(info, jsonString);
		if (info.isSuccess()) {
			JSONObject json = new JSONObject(jsonString);
			// On success the object returned is the one fastjson builds from the data text, not
			// the one Http_error gave back; a missing data key throws JSONException.
			info = JSON.parseObject(json.getString("data"), AdvertiseModel.class);
		}
		return info;
	}
}
