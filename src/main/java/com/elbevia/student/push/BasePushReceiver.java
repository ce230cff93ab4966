/*
 * Receives broadcasts that carry a JSON push message in the "msg" extra and passes it to a
 * MsgBase, with Main as the class to open. A parse failure is caught and logged as a warning
 * together with the raw message text.
 */
package com.elbevia.student.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elbevia.student.ui.Main;
import com.elbevia.t_base.utils.Log;

import org.json.JSONException;

/**
 * 接收推送消息的广播类
 * 
 */
public class BasePushReceiver extends BroadcastReceiver {
	protected Context mContext;

	protected MsgBase msgBaseDealUtil;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		// A new MsgBase is built on every broadcast, so it always holds the context of the current
		// one.
		msgBaseDealUtil = new MsgBase(mContext);
		try {
			dealOnMsgReceiver(intent.getStringExtra("msg"), Main.class);
		} catch (JSONException e) {
			Log.w("BasePushReceiver", "消息格式错误：" + intent.getStringExtra("msg"));
		}
	}

	/**
	 * 处理消息
	 * 
	 * @param clazz
	 *            跳转到的事件类
	 * @param pushMsg
	 *            json格式的消息
	 * @throws JSONException
	 */
	public void dealOnMsgReceiver(String pushMsg, Class<?> clazz) throws JSONException {
		msgBaseDealUtil.dealOnMsgReceiver(pushMsg, clazz);
	}

}
