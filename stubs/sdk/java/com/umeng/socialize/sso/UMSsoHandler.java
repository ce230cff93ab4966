// Stand-in for the UMeng share SDK's UMSsoHandler: a platform sign-in; none is ever started here,
// so adding one and passing it a result change nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
