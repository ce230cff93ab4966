/*
 * Exposes two methods to JavaScript running in a WebView, using the Context passed to the
 * constructor: one opens the phone dialer with a number sent by the page, the other shows a short
 * toast.
 */
package com.elbevia.student.util.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.elbevia.t_base.util.webview.BaseObject;

/**
 * WEBVIEW 拨打电话
 * 
 */
public class DoSomething extends BaseObject {

	private Context mContext;

	public DoSomething(Context context) {
		mContext = context;
	}

	@JavascriptInterface
	public void startPhone(String type) {
		// The value "1" means do nothing; any other string, even an empty one, is added after
		// "tel:" and ACTION_DIAL only fills in the dialer.
		if (!"1".equals(type)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + type));
			mContext.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void return2(String str, String id) {
		Toast.makeText(mContext, str + id, Toast.LENGTH_SHORT).show();

	}

}
