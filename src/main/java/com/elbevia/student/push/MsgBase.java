/*
 * Parses a push message and, only while a user id is stored, passes the parsed model and the
 * target class to a MsgTask for handling.
 */
package com.elbevia.student.push;

import android.content.Context;

import com.elbevia.student.app.AppContext;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.push.common.MsgTask;
import com.elbevia.t_base.push.util.PushMsgModel;

import org.json.JSONException;

public class MsgBase {

	protected Context mContext;

	public MsgBase(Context context) {
		mContext = context;
	}

	public void dealOnMsgReceiver(String pushMsg, Class<?> clazz)
			throws JSONException {

		AppContext appContext = new AppContext();
		// Parsing runs before the login check, so malformed JSON throws to the caller even when no
		// user is logged in.
		PushMsgModel pushMsgModel = PushMsgModel.parse(pushMsg);

		// 已经登录的情况下
		if (!StringUtils.isEmpty(appContext.getUserId_2())) {
			MsgTask task = new MsgTask(mContext, clazz);
			task.dealMsg(pushMsgModel);
		}
	}

}
