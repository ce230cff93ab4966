package com.elbevia.student.chat;

import com.easemob.chat.EMChatManager;

/**
 * The app's view of the chat service's state.
 */
public class DemoHXSDKHelper {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final DemoHXSDKHelper instance = new DemoHXSDKHelper();

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	/** Whether a chat account is signed in. */
	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
