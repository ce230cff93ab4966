// Stand-in for Easemob's EMChatManager: a sign-in that takes any non-empty user name and password,
// answers on the caller's thread and remembers the user until logout; there are no conversations.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String userName, String password, EMCallBack callBack) {
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			callBack.onError(-1, "user name or password is empty");
			return;
		}
		currentUser = userName;
		callBack.onSuccess();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void logout() {
		currentUser = null;
	}

	public void loadAllConversations() {
	}

	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}
}
