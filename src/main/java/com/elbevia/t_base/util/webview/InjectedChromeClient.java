/*
 * Injects a small JavaScript bridge into each page a WebView loads and answers the bridge's
 * prompt() calls by invoking matching static methods of injectedCls through reflection. Progress
 * callbacks drive injection, bridge() builds the script from the class's methods, and onJsPrompt
 * decodes each call, converts its arguments and sends the return value back as JSON.
 */
package com.elbevia.t_base.util.webview;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.elbevia.t_base.utils.Log;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Chrome client that gives each loaded page an object named injectedName (and the extra
 * javascript): its methods are the public static methods of injectedCls, called through prompt()
 * with the WebView first and the page's arguments after it, e.g. SirM.toast("hi").
 */
public class InjectedChromeClient extends WebChromeClient {

	private final String injectedName;
	private final Class injectedCls;
	private final String javascript;
	/**
	 * Whether the bridge went into the current load; cleared at low progress so each new page gets
	 * it once.
	 */
	private boolean injected;

	public InjectedChromeClient(String injectedName, Class injectedCls, String javascript) {
		this.injectedName = injectedName;
		this.injectedCls = injectedCls;
		this.javascript = javascript;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		// A new load starts near zero, so progress at or below 25 marks a fresh page; e.g.
		// progress 10, 30, 80 injects once, at 30.
		if (newProgress <= 25) {
			injected = false;
		} else if (!injected) {
			view.loadUrl("javascript:" + bridge());
			if (!TextUtils.isEmpty(javascript)) {
				view.loadUrl("javascript:" + javascript);
			}
			injected = true;
		}
	}

	public void onReceivedTitle(WebView view, String title) {
	}

	@Override
	public void onProgressChanged(android.webkit.WebView view, int newProgress) {
		onProgressChanged((WebView) view, newProgress);
	}

	@Override
	public void onReceivedTitle(android.webkit.WebView view, String title) {
		onReceivedTitle((WebView) view, title);
	}

	/** A bridge call {"method":name,"args":[...]} answers {"result":value}; any other prompt is the page's. */
	@Override
	public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		JSONObject call;
		JSONArray args;
		try {
			call = new JSONObject(message);
			args = call.getJSONArray("args");
		} catch (JSONException e) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
		String answer = null;
		try {
			// Picks the first public method whose name matches and whose parameter count is one
			// more than the arguments, e.g. toast("hi") needs a static toast(WebView, String);
			// same-name methods with equal counts can't be told apart, so whichever getMethods
			// lists first wins.
			for (Method m : injectedCls.getMethods()) {
				Class<?>[] types = m.getParameterTypes();
				if (isBridged(m) && m.getName().equals(call.optString("method")) && types.length == args.length() + 1) {
					Object[] values = new Object[types.length];
					values[0] = view;
					for (int i = 1; i < types.length; i++) {
						// int and String parameters use the typed JSON getters, which throw on
						// unconvertible values; other types get the raw org.json value.
						values[i] = types[i] == int.class ? args.getInt(i - 1)
								: types[i] == String.class ? args.getString(i - 1) : args.get(i - 1);
					}
					// A null return drops the "result" key, so the page reads undefined; it reads
					// the same when nothing matched or the call threw, since answer stays null.
					answer = new JSONObject().put("result", m.invoke(null, values)).toString();
					break;
				}
			}
		} catch (Exception e) {
			Log.w("InjectedChromeClient", message + ": " + e);
		}
		result.confirm(answer);
		return true;
	}

	private static boolean isBridged(Method m) {
		Class<?>[] types = m.getParameterTypes();
		return Modifier.isStatic(m.getModifiers()) && types.length > 0 && types[0] == WebView.class;
	}

	private String bridge() {
		Set<String> names = new LinkedHashSet<String>();
		for (Method m : injectedCls.getMethods()) {
			if (isBridged(m)) {
				names.add(m.getName());
			}
		}
		// The guard leaves an existing bridge untouched on repeat injection, and the set above
		// gives each method name one JS function.
		StringBuilder js = new StringBuilder("(function(){if(window." + injectedName + ")return;var o=window."
				+ injectedName + "={call:function(m,a){var r=prompt(JSON.stringify({method:m,args:"
				+ "Array.prototype.slice.call(a)}));return r?JSON.parse(r).result:undefined;}};");
		for (String name : names) {
			js.append("o.").append(name).append("=function(){return o.call('").append(name).append("',arguments);};");
		}
		return js.append("})();").toString();
	}
}
