// Stand-in for the Tencent X5 WebView: the platform's android.webkit.WebView, whose settings it
// gives as the X5 WebSettings.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
	private WebSettings settings;

	public WebView(Context context) {
		super(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public WebSettings getSettings() {
		if (settings == null) {
			settings = new WebSettings(super.getSettings());
		}
		return settings;
	}
}
