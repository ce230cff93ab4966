// Stand-in for Easemob's EMMessage: a message from a user, holding the JSON attributes it is given.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
	private final String userName;
	private final Map<String, JSONObject> attributes = new HashMap<String, JSONObject>();

	public EMMessage(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setAttribute(String name, JSONObject value) {
		attributes.put(name, value);
	}

	public JSONObject getJSONObjectAttribute(String name) throws EaseMobException {
		JSONObject value = attributes.get(name);
		if (value == null) {
			throw new EaseMobException("no attribute " + name);
		}
		return value;
	}
}
