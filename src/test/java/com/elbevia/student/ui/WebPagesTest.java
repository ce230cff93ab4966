/*
 * Drives the in-app web page screen under Robolectric. It opens the screen from the main screen's
 * My tab, checks how the title bar, progress bar, link handling, back key and load-failure view
 * behave, checks the calls a page makes into the app, and checks JavaScript answers reaching their
 * listener. The open helper builds the screen and keeps its web view. The fetch helper re-requests
 * the last loaded URL from the test server. The call helper sends a JSON method call through the
 * prompt hook, the way a page would.
 */
package com.elbevia.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.TestServer;
import com.elbevia.student.app.AppContext;
import com.elbevia.t_base.util.webview.BaseObject;
import com.elbevia.t_base.util.webview.MyWebView;
import com.elbevia.t_base.util.webview.ParamsMap;
import com.elbevia.t_base.util.webview.WebViewUrls;
import com.tencent.smtt.sdk.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/**
	 * Both fields are set by open(), so every test must call open before it uses fetch or call.
	 */
	private MyWebViewActivity page;
	private WebView web;

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
	}

	private void open(Intent intent) {
		// setup() takes the activity through create, start and resume, so its web view has already
		// been given its URL.
		page = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
		// The web view is the holder's first child; after a failed load and a retry, the same view
		// is back at that position.
		web = (WebView) ((ViewGroup) page.findViewById(R.id.webViewHolder)).getChildAt(0);
	}

	/** The page the web view loaded, fetched as the browser would. */
	private String fetch() throws Exception {
		// Each fetch asks the server again, so the text follows later server changes, which is why
		// the tests fetch again after changing the state.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A call a page makes through the injected object, e.g. SirM.toast("hi"). */
	private Object call(String method, Object... args) throws Exception {
		// The result's callback does nothing; the app's answer is read back from the result object
		// itself.
		JsPromptResult result = new JsPromptResult(r -> {});
		// The message has the form {"method": name, "args": [...]}; for example call("toast",
		// "hi") sends {"method":"toast","args":["hi"]}.
		String message = new JSONObject().put("method", method).put("args", new JSONArray(Arrays.asList(args))).toString();
		shadowOf(web).getWebChromeClient().onJsPrompt(web, "", message, "", result);
		// Returns the answer's "result" value, or null when the answer has none.
		return new JSONObject(result.getStringResult()).opt("result");
	}

	@Test
	public void incomePageFromTheMyTab() throws Exception {
		TestServer.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the main screen's pending requests finish before the tab is clicked.
		TestServer.settle();
		main.findViewById(R.id.main_tab_my).performClick();
		// Runs the queued tab switch so that the my_pay entry can be clicked.
		shadowOf(main.getMainLooper()).idle();
		main.findViewById(R.id.my_pay).performClick();
		open(shadowOf(main).getNextStartedActivity());

		assertEquals(View.GONE, page.findViewById(R.id.mytitle).getVisibility());
		// The income URL carries the logged-in user's id 1001 and a session id.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(WebViewUrls.MAIN_HOST + "/student/finance/myFinance.htm?userId=1001&sessionId="));
		// The first fetch() only builds the failure message; the second is the one tested.
		assertTrue(fetch(), fetch().contains("张小明，累计收入 12.50 元"));
		// a red packet opened after a review is income too
		TestServer.start().state().getJSONArray("redPackets")
				.add(com.alibaba.fastjson.JSON.parseObject("{id:'9001',studentId:'1001',orderId:'3009',packetAmount:'300',state:'0'}"));
		// Marks packet 9001 as opened. Its packetAmount of 300 shows as +3.00, which raises the
		// total from 12.50 to 15.50.
		AppContext.getInstance().updateRedState("9001", "1");
		assertTrue(fetch(), fetch().contains("张小明，累计收入 15.50 元"));
		assertTrue(fetch().contains("评价红包 +3.00元"));
		TestServer.reset();
		assertTrue(fetch().contains("请重新登录"));
	}

	@Test
	public void redPacketPageWithTitleProgressFailureAndBackKey() throws Exception {
		// The intent extras alone set the title, the back label, the bar colour and whether back
		// goes through the page.
		open(new Intent().putExtra("url", WebViewUrls.getStudentShowRedURL("2.5")).putExtra("backTitle", "返回")
				.putExtra("titleColor", "#D65434").putExtra("title", "评价红包").putExtra("canBack", true));
		TextView title = page.findViewById(R.id.title_name);
		TextView back = page.findViewById(R.id.back_title);
		assertEquals("评价红包", title.getText().toString());
		assertEquals(View.VISIBLE, back.getVisibility());
		assertEquals("返回", back.getText().toString());
		// "#D65434" becomes the opaque colour 0xFFD65434.
		assertEquals(0xFFD65434, ((ColorDrawable) page.findViewById(R.id.navigation).getBackground()).getColor());
		assertTrue(fetch().contains("恭喜您获得红包 2.5 元"));

		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		ProgressBar progress = page.findViewById(R.id.web_progress);
		chrome.onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
		// Progress also injects the bridge script; the script returns at once if window.SirM
		// already exists.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:(function(){if(window.SirM)return;"));
		chrome.onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());
		chrome.onReceivedTitle(web, "我的红包和收入明细一览");
		// An 11-character title is cut to its first 10 characters followed by "...".
		assertEquals("我的红包和收入明细一...", title.getText().toString());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// Only URLs that begin at MAIN_HOST load in the view. The same path on another host is
		// taken over, and so is a URL that carries MAIN_HOST only in its query.
		assertFalse(client.shouldOverrideUrlLoading(web, WebViewUrls.MAIN_HOST + "/student/packet/open.htm?money=1"));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://elsewhere.example/student/packet/open.htm"));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://elsewhere.example/?from=" + WebViewUrls.MAIN_HOST));

		shadowOf(web).setCanGoBack(true);
		// When the page has history, the back key calls the page's goBack('') and the screen stays
		// open.
		assertTrue(page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals("javascript:goBack('')", shadowOf(web).getLastLoadedUrl());
		assertFalse(page.isFinishing());

		ViewGroup holder = page.findViewById(R.id.webViewHolder);
		// Error -2 replaces the page with a failure view whose retry button puts the same web view
		// back and reloads the URL that failed.
		client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", WebViewUrls.getStudentShowRedURL("2.5"));
		Button retry = holder.findViewById(R.id.webview_load_failed_restart);
		retry.performClick();
		assertSame(web, holder.getChildAt(0));
		assertEquals(WebViewUrls.getStudentShowRedURL("2.5"), shadowOf(web).getLastLoadedUrl());
		assertTrue(page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", WebViewUrls.getStudentShowRedURL("2.5"));
		// While the failure view is showing, the back key closes the screen instead of going back
		// in the page.
		page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void pageCallsTheApp() throws Exception {
		open(new Intent().putExtra("url", WebViewUrls.getStudentShowRedURL("1")));
		call("toast", "已复制");
		assertEquals("已复制", ShadowToast.getTextOfLatestToast());
		assertEquals("android", ((JSONObject) call("getOS")).getString("os"));
		// Once the shadow gives a device id, getIMEI returns that exact value.
		shadowOf((TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		assertEquals("860000000000001", call("getIMEI"));
		assertTrue(((JSONObject) call("getNetworkType")).has("isWifi"));

		call("alert", "余额不足");
		assertEquals("余额不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// confirm answers 1 at once; the dialog's positive button loads its third argument once
		// the main looper has run.
		assertEquals(1, call("confirm", "提示", "确定领取？", "javascript:taken()"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(page.getMainLooper()).idle();
		assertEquals("javascript:taken()", shadowOf(web).getLastLoadedUrl());

		call("swipeView", "StudentOrderDetail", new JSONObject().put("id", "5001"));
		Intent order = shadowOf(page).getNextStartedActivity();
		// StudentOrderDetail opens the order screen, with the JSON fields passed on through a
		// ParamsMap extra.
		assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("5001", ((ParamsMap) order.getSerializableExtra("ParamsMap")).getStringExtra("id"));
		call("swipeView", "TeacherOrderDetail", new JSONObject().put("id", "5001"));
		call("swipeView", "Nowhere", new JSONObject());
		// Neither TeacherOrderDetail nor an unknown view name starts any screen.
		assertNull(shadowOf(page).getNextStartedActivity());

		call("finish");
		assertTrue(page.isFinishing());
	}

	@Test
	public void thePageAnswerReachesTheListenerOfItsSignOnce() throws Exception {
		open(new Intent().putExtra("url", WebViewUrls.getStudentShowRedURL("1")));
		List<String> answers = new ArrayList<>();
		((MyWebView) web).loadJavaScriptUrl("share", "red", answers::add);
		// The loaded URL wraps the argument the page is to answer with as ('...').
		String url = shadowOf(web).getLastLoadedUrl();
		// the page answers with the argument it was given, the sign first
		String argument = url.substring(url.indexOf("('") + 2, url.lastIndexOf("')"));
		BaseObject.javaScripCallback(argument + ",done");
		// A second answer with the same sign is not delivered, so the list holds only the first.
		BaseObject.javaScripCallback(argument + ",again");
		assertEquals(Arrays.asList(argument + ",done"), answers);
	}
}
