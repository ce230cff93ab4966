// Stand-in for UMeng's MobclickAgent: analytics events are dropped; nothing leaves the phone.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId) {
	}
}
