/*
 * Exposes two JavaScript-callable methods that act through the Context passed to the constructor:
 * one opens the phone dialer for a number, the other shows a short toast.
 */
package com.elbevia.t_base.util.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * JS 调用 android 的方法
 * */
public class DoSomethingBase extends BaseObject {

	private Context mContext;
	
	public DoSomethingBase(Context c) {
		mContext = c;
	}
	
	@JavascriptInterface
	public void startPhone(String phoneNumber) {
		// The value "1" skips dialing entirely; ACTION_DIAL only fills in the dialer without
		// placing a call.
		if (!"1".equals(phoneNumber)) {
			Intent phoneIntent = new Intent();   
	        phoneIntent.setAction(Intent.ACTION_DIAL);
	        phoneIntent.setData(Uri.fromParts("tel", phoneNumber, null));
	        mContext.startActivity(phoneIntent);
		}
	}
	
	@JavascriptInterface
	public void return2(String edtName, String isLogin) {
		// The strings are joined with no separator, so "Ann" and "true" show as "Anntrue".
		Toast.makeText(mContext, edtName + isLogin, Toast.LENGTH_SHORT).show();
	}
}
