/*
 * Reads the sender name from a chat message's "myinfo" JSON attribute, returning the initial empty
 * name when the attribute cannot be read.
 */
package com.elbevia.student.chat;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.elbevia.t_base.util.ChatUserInfo;

import org.json.JSONObject;

public class ChatMessageInfoUntil {
	public static String getChatName(EMMessage emMessage) {
		JSONObject json = null;
		String name = "";
		try {
			json = emMessage.getJSONObjectAttribute("myinfo");
		} catch (EaseMobException e) {
			// If reading the attribute throws, json becomes null and the method falls back to the
			// initial name instead of failing.
			json = null;
		}
		if (json != null) {
			// The JSON object is turned back into text and parsed by fastjson into ChatUserInfo to
			// get the name.
			ChatUserInfo userInfo = JSON.parseObject(
					json.toString(), ChatUserInfo.class);
			name = userInfo.getName();
		}
		return name;
	}
}
