package com.elbevia.t_base.push.common;

import com.elbevia.t_base.push.util.PushMsgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The push messages shown as notifications since the app's start.
 */
public class EventHandler {

	/**
	 * MsgTask takes this list's size right after each add as the notification id, so messages get
	 * ids 1, 2, 3 and so on.
	 */
	public static final List<PushMsgModel> msgList = new ArrayList<PushMsgModel>();
}
