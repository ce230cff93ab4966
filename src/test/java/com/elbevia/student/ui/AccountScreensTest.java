/*
 * Each test resets the server, builds a screen with the Screens helpers or a Robolectric
 * controller, clicks and types through it, then checks toasts, started intents, visibility and the
 * server's state JSON. TestServer.settle is needed wherever a screen loads or saves through an
 * AsyncTask, or the UI still shows the old values. An editor started for a result runs as a
 * separate activity, so its RESULT_OK is handed back to the caller with receiveResult, together
 * with the intent that getNextStartedActivityForResult captured. Logged-in cases begin with
 * TestServer.login, which fills both the server session and AppContext.
 */
package com.elbevia.student.ui;

import static com.elbevia.student.Screens.click;
import static com.elbevia.student.Screens.pageThroughFailures;
import static com.elbevia.student.Screens.scrollToEnd;
import static com.elbevia.student.Screens.start;
import static com.elbevia.student.Screens.text;
import static com.elbevia.student.Screens.toast;
import static com.elbevia.student.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.R;
import com.elbevia.student.TestServer;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.ui.login.LoginNewActivity;
import com.elbevia.student.util.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ApiServer;

/** The "my" tab, my information and its editors, password, settings, feedback and messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	/**
	 * Kept from reset() so tests can read state() and try logins on the server directly.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.reset();
	}

	/** The screen that a click on view id starts. */
	private static String opens(Activity activity, int id) throws Exception {
		// Clicks, then reads the intent the click started; getShortClassName drops the app
		// package, which is why the expected names begin with ".ui".
		click(activity, id);
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	private JSONObject student() {
		// The first student in the state is the seed student that login() signs in: the edits
		// below show up on this entry.
		return server.state().getJSONArray("students").getJSONObject(0);
	}

	@Test
	public void myTab() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("pos", "3")).setup();
		MainActivity main = controller.get();
		TestServer.settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.info_no_login).getVisibility());
		// Logged out, every one of these rows leads to the login screen.
		for (int row : new int[] { R.id.login_btn, R.id.my_pay, R.id.order_layout, R.id.feedback_layout })
			assertEquals(".ui.login.LoginNewActivity", opens(main, row));

		TestServer.login();
		// A new intent, rather than a rebuilt activity, is what makes the tab show the logged-in
		// panel for the user set just before.
		controller.newIntent(new Intent());
		assertEquals(View.VISIBLE, main.findViewById(R.id.info_login).getVisibility());
		assertEquals("张小明", text(main, R.id.my_name));
		assertEquals("手机:13800000001", text(main, R.id.my_phone));
		assertEquals(".ui.MyInfomationActivity", opens(main, R.id.info_login));
		assertEquals(".ui.FavoritesTeacherActivity", opens(main, R.id.favories_teacher));
		assertEquals(".ui.OrderDetailActivity", opens(main, R.id.order_layout));
		assertEquals(".ui.SettingFeedbackActivity", opens(main, R.id.feedback_layout));
		click(main, R.id.my_pay);
		Intent income = shadowOf(main).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), income.getComponent().getClassName());
		// The income page URL carries the seed user's id 1001.
		assertTrue(income.getStringExtra("url").contains("userId=1001"));
		click(main, R.id.version_layout);
		assertEquals("已经是最新版本", toast());
	}

	@Test
	public void myInformationEditors() throws Exception {
		TestServer.login();
		MainActivity main = start(MainActivity.class, new Intent().putExtra("pos", "3"));
		TestServer.settle();
		click(main, R.id.info_login);
		// Unlike getNextStartedActivity, this keeps the intent and request code, so the result can
		// be routed back with receiveResult.
		IntentForResult toInfo = shadowOf(main).getNextStartedActivityForResult();
		MyInfomationActivity info = start(MyInfomationActivity.class, toInfo.intent);
		assertEquals("杭州市文三中学", text(info, R.id.myinfo_school));

		click(info, R.id.myinfo_name_layout);
		IntentForResult toEdit = shadowOf(info).getNextStartedActivityForResult();
		ModifyMyInfoActivity name = start(ModifyMyInfoActivity.class, toEdit.intent);
		assertEquals("张小明", text(name, R.id.miditfy_edit));
		type(name, R.id.miditfy_edit, "张明");
		click(name, R.id.header_right_btn);
		// Saving finishes the editor and already changes the AppContext model; the server entry is
		// checked only after settle has run the pending tasks.
		assertTrue(name.isFinishing());
		assertEquals("张明", AppContext.getInstance().getUserModel().getName());
		shadowOf(info).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
		TestServer.settle();
		assertEquals("张明", student().getString("name"));
		assertEquals("张明", text(info, R.id.myinfo_name));

		click(info, R.id.myinfo_sex_layout);
		toEdit = shadowOf(info).getNextStartedActivityForResult();
		ModifySexActivity sex = start(ModifySexActivity.class, toEdit.intent);
		// The seed gender checks the first radio, so choosing the second must change the shown
		// sex.
		assertTrue(((RadioButton) sex.findViewById(R.id.rad_sex_1)).isChecked());
		click(sex, R.id.rad_sex_2);
		click(sex, R.id.header_right_btn);
		shadowOf(info).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
		TestServer.settle();
		assertEquals("女", text(info, R.id.myinfo_sex));

		click(info, R.id.myinfo_grade_layout);
		toEdit = shadowOf(info).getNextStartedActivityForResult();
		GradeMyInfoActivity grade = start(GradeMyInfoActivity.class, toEdit.intent);
		TestServer.settle();
		// The seed grade checks grade_radio7; choosing grade_radio10 is then stored on the server
		// and shown on the info screen as that grade.
		assertTrue(((RadioButton) grade.findViewById(R.id.grade_radio7)).isChecked());
		click(grade, R.id.grade_radio10);
		click(grade, R.id.header_right_btn);
		shadowOf(info).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
		TestServer.settle();
		assertEquals("高一", text(info, R.id.myinfo_grade));
		assertEquals("高一", student().getString("grade"));
		// The info screen passes RESULT_OK upward, so main reloads the name once the result is
		// routed back.
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

		shadowOf(main).receiveResult(toInfo.intent, Activity.RESULT_OK, null);
		assertEquals("张明", text(main, R.id.my_name));
	}

	@Test
	public void editorChecks() throws Exception {
		TestServer.login();
		ModifyMyInfoActivity name = start(ModifyMyInfoActivity.class, new Intent().putExtra("type", 0).putExtra("info", "张小明"));
		// A special character is refused with a toast and the field keeps the text it had.
		type(name, R.id.miditfy_edit, "张#");
		assertEquals("不允许输入特殊符号！", toast());
		assertEquals("张小明", text(name, R.id.miditfy_edit));

		AppContext app = AppContext.getInstance();
		UserModel user = app.getUserModel();
		// With an empty gender no radio starts checked, so saving without a choice warns and the
		// screen stays open.
		user.setGender("");
		app.setUserModel(user);
		ModifySexActivity sex = start(ModifySexActivity.class, null);
		click(sex, R.id.header_right_btn);
		assertEquals("请选择性别", toast());
		assertFalse(sex.isFinishing());

		GradeMyInfoActivity grade = start(GradeMyInfoActivity.class, null);
		// grade_radio0 counts as no grade: the save warns and the server keeps the seed grade.
		click(grade, R.id.grade_radio0);
		click(grade, R.id.header_right_btn);
		assertEquals("请选择年级", toast());
		assertEquals("初一", student().getString("grade"));
	}

	@Test
	public void changePassword() throws Exception {
		TestServer.login();
		PasswordChange change = start(PasswordChange.class, null);
		// The checks come in order: a repeat that differs is caught first, then the server rejects
		// the wrong old password, then the change succeeds.
		type(change, R.id.password_change_edit_old_password, "abc124");
		type(change, R.id.password_change_edit_new_password, "xyz789");
		type(change, R.id.password_change_edit_new_repassword, "xyz780");
		click(change, R.id.password_change_btn_ok);
		assertEquals("两次密码输入的不相同", toast());
		type(change, R.id.password_change_edit_new_repassword, "xyz789");
		click(change, R.id.password_change_btn_ok);
		assertEquals("原密码错误", toast());
		type(change, R.id.password_change_edit_old_password, "abc123");
		click(change, R.id.password_change_btn_ok);
		assertEquals("密码修改成功", toast());
		assertTrue(change.isFinishing());
		// After the change only the new password logs in on the server.
		assertNull(server.login("13800000001", "abc123"));
		assertNotNull(server.login("13800000001", "xyz789"));
	}

	@Test
	public void settings() throws Exception {
		// Logged out, the exit button is hidden.
		assertEquals(View.GONE, start(SettingActivity.class, null).findViewById(R.id.exit_login_btn).getVisibility());
		TestServer.login();
		SettingActivity setting = start(SettingActivity.class, null);
		assertEquals("1.0", text(setting, R.id.setting_version));
		click(setting, R.id.version_layout);
		assertEquals("已经是最新版本", toast());
		assertEquals(".ui.SettingFeedbackActivity", opens(setting, R.id.feedback_layout));
		assertEquals(".ui.login.LoginNewActivity", opens(setting, R.id.exit_login_btn));
		assertTrue(setting.isFinishing());
		// Logging out leaves the user id empty.
		assertEquals("", AppContext.getInstance().getUserId_2());
	}

	@Test
	public void feedback() throws Exception {
		TestServer.login();
		SettingFeedbackActivity feedback = start(SettingFeedbackActivity.class, null);
		click(feedback, R.id.header_right_btn);
		assertEquals("请输入反馈内容！", toast());
		type(feedback, R.id.feekback_content, "希望增加晚上的课");
		// The counter shows the characters left: 8 are typed and 142 remain, so the limit works
		// out to 150.
		assertEquals("142", text(feedback, R.id.text));
		click(feedback, R.id.header_right_btn);
		assertEquals("反馈成功", toast());
		assertEquals("", text(feedback, R.id.feekback_content));
		assertTrue(feedback.isFinishing());
		// The server stores the entry with the logged-in user's id.
		JSONObject stored = server.state().getJSONArray("feedback").getJSONObject(0);
		assertEquals("1001", stored.getString("userId"));
		assertEquals("希望增加晚上的课", stored.getString("content"));
	}

	@Test
	public void systemMessages() throws Exception {
		TestServer.login();
		SystemInforActivity messages = start(SystemInforActivity.class, null);
		TestServer.settle();
		ListView list = messages.findViewById(R.id.system_listview);
		// header row + messages + footer row
		assertEquals(12, list.getCount());
		// The 12 rows are header, the first page of 10 messages and footer.
		pageThroughFailures(list, 12);
		scrollToEnd(list);
		// 14 rows after the scroll means the seed holds 12 messages across two pages.
		assertEquals(14, list.getCount());

		// Selecting and idling lays out the first message row; its child index is offset by the
		// first visible position.
		list.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		View first = list.getChildAt(1 - list.getFirstVisiblePosition());
		assertEquals("欢迎使用老师来了，祝学习进步！", ((TextView) first.findViewById(R.id.sinfor_waitingprocess_info)).getText().toString());
		assertEquals("系统信息", ((TextView) first.findViewById(R.id.sinfor_waitingprocess)).getText().toString());
		first.findViewById(R.id.sysinfo_delete).performClick();
		TestServer.settle();
		assertEquals("删除成功", toast());
		JSONArray left = server.state().getJSONArray("messages");
		// 12 minus the deleted one leaves 11, and 7002 now leads, so the first message was the one
		// removed.
		assertEquals(11, left.size());
		assertEquals("7002", left.getJSONObject(0).getString("id"));
		// reloaded from page 1
		assertEquals(12, list.getCount());

		click(messages, R.id.header_right_map);
		// Clearing asks for confirmation; the positive button empties the messages on the server.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.settle();
		assertTrue(server.state().getJSONArray("messages").isEmpty());
		// With no messages left only the header and footer rows remain.
		assertEquals(2, list.getCount());
		click(messages, R.id.header_right_map);
		assertEquals("没有系统信息可清除", toast());
	}

	/** The server's "log in again" text clears the user and opens the login screen. */
	@Test
	public void reLoginRule() throws Exception {
		TestServer.login();
		// The server forgets the session while the app still holds it, so the next call gets the
		// server's re-login answer.
		server.reset();
		SettingFeedbackActivity feedback = start(SettingFeedbackActivity.class, null);
		type(feedback, R.id.feekback_content, "反馈");
		click(feedback, R.id.header_right_btn);
		assertEquals("由于您长时间未操作，出于安全考虑，请重新登录。", toast());
		assertEquals("", AppContext.getInstance().getUserId_2());
		assertTrue(feedback.isFinishing());
		assertEquals(LoginNewActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
		// The feedback array never appears, so the content was not stored.
		assertNull(server.state().get("feedback"));
	}
}
