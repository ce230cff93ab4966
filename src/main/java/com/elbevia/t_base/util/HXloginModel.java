/*
 * Holds a user's chat account id, password and name, and builds one from a server answer.
 */
package com.elbevia.t_base.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/** The chat account of a user, read from the "data" of its answer. */
public class HXloginModel extends Base {
	private static final long serialVersionUID = 4666406221801655596L;

	private String id;
	private String passWord;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Same flow as the other parse methods: Http_error decides success, and only then is "data"
	 * read with fastjson into a new object holding id, passWord and name; otherwise the Http_error
	 * object comes back, and a success without "data" throws JSONException.
	 */
	public static HXloginModel parse(String jsonString) throws JSONException {
		HXloginModel info = new HXloginModel();
		info = (HXloginModel) Http_error(info, jsonString);
		if (info.isSuccess()) {
			JSONObject json = new JSONObject(jsonString);
			info = JSON.parseObject(json.getString("data"), HXloginModel.class);
		}
		return info;
	}
}
