/*
 * Broadcast receiver that ignores broadcasts while the chat helper reports no login. Otherwise it
 * reads the "from" and "type" extras and writes a debug log line about an incoming call.
 */
package com.elbevia.student.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;
import com.elbevia.student.chat.DemoHXSDKHelper;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Returning early means nothing is logged until a login has happened.
		if (!DemoHXSDKHelper.getInstance().isLogined()) {
			return;
		}
		
		String from = intent.getStringExtra("from");
		String type = intent.getStringExtra("type");
		if("video".equals(type)){
		}
		EMLog.d("CallReceiver", "app received a incoming call");
		
	}

}
