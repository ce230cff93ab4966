/*
 * Runs the login, SMS-code login, registration and password-reset screens under Robolectric
 * against the test server. setUp keeps the server returned by TestServer.reset, so that tests can
 * read the SMS codes it issued and can check credentials directly with server.login. The Screens
 * helpers type into fields, click views and read the latest toast. assertLoggedIn checks that the
 * login screen handed over to MainActivity and that the shared AppContext now holds the expected
 * user.
 */
package com.elbevia.student.ui.login;

import static com.elbevia.student.Screens.click;
import static com.elbevia.student.Screens.toast;
import static com.elbevia.student.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.TestServer;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.ui.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Recreated in each setUp, so SMS codes and accounts never carry over between tests.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.reset();
	}

	private String code(String phone) {
		// Reads the code the server stored for that phone, so a test can enter the right code
		// without knowing it in advance.
		return server.state().getJSONObject("smsCodes").getString(phone);
	}

	/**
	 * A null intent opens the login screen the ordinary way; an intent with teachId changes what
	 * happens after a login.
	 */
	private static LoginNewActivity login(Intent intent) {
		return Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
	}

	/** The login (or the register/reset result it is handed) ends logged in on the main screen. */
	private static void assertLoggedIn(LoginNewActivity login, String userId) {
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		AppContext app = AppContext.getInstance();
		// The user id and the chat user name both become the server's user id.
		assertEquals(userId, app.getUserId_2());
		assertEquals(userId, app.getHXUserName());
		assertTrue(app.getUserInfo().isSuccess());
	}

	@Test
	public void passwordLogin() throws Exception {
		LoginNewActivity login = login(null);
		type(login, R.id.edit_account, "13800000001");
		type(login, R.id.edit_password, "abc123");
		click(login, R.id.login_btn);
		assertLoggedIn(login, "1001");
		assertEquals("张小明", AppContext.getInstance().getUserModel().getName());
	}

	@Test
	public void smsCodeLogin() throws Exception {
		LoginNewActivity login = login(null);
		// The first radio button switches to SMS-code login and shows its layout.
		click(login, R.id.login_new_radio1);
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_new_layout).getVisibility());
		type(login, R.id.loginnew_edit_phone, "13800000001");
		click(login, R.id.loginnew_edit_messageverify_btn);
		assertEquals("验证码发送成功", toast());
		TextView send = login.findViewById(R.id.loginnew_edit_messageverify_btn);
		assertFalse(send.isEnabled());
		// Two seconds after sending, the disabled button shows 58 seconds left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("58秒后重发", send.getText().toString());

		type(login, R.id.loginnew_edit_messageverify, "000000");
		// The wrong code 000000 gives an error toast and no screen is started.
		click(login, R.id.loginnew_btn);
		assertEquals("验证码错误", toast());
		assertNull(shadowOf(login).getNextStartedActivity());

		type(login, R.id.loginnew_edit_messageverify, code("13800000001"));
		click(login, R.id.loginnew_btn);
		assertLoggedIn(login, "1001");
	}

	@Test
	public void registerThenLogIn() throws Exception {
		LoginNewActivity login = login(null);
		click(login, R.id.header_right_btn);
		IntentForResult toRegist = shadowOf(login).getNextStartedActivityForResult();
		// Also pops the same start from the plain started list, so that assertLoggedIn later finds
		// MainActivity as the next started screen.
		shadowOf(login).getNextStartedActivity();
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, toRegist.intent).setup().get();
		click(regist, R.id.regist_agreement);
		Intent toAgreement = shadowOf(regist).getNextStartedActivity();
		AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, toAgreement).setup().get();
		assertEquals(agreement.getString(R.string.register_agreement),
				((TextView) agreement.findViewById(R.id.teching_agreement_text)).getText().toString());

		type(regist, R.id.regist_edit_phone, "13800000001");
		click(regist, R.id.regist_edit_messageverify_btn);
		// A phone number that is already registered is refused before any code goes out.
		assertEquals("该手机号已注册", toast());
		type(regist, R.id.regist_edit_phone, "13900000009");
		click(regist, R.id.regist_edit_messageverify_btn);
		assertEquals("验证码发送成功", toast());
		type(regist, R.id.regist_edit_messageverify, code("13900000009"));
		type(regist, R.id.regist_edit_password, "secret9");
		click(regist, R.id.regist_btn);
		assertEquals("注册成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());

		// Handing the register result back makes the login screen log in as the new user 1002;
		// settle lets that request finish first.
		shadowOf(login).receiveResult(toRegist.intent, Activity.RESULT_OK, shadowOf(regist).getResultIntent());
		TestServer.settle();
		assertLoggedIn(login, "1002");
		assertNotNull(server.login("13900000009", "secret9"));
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		LoginNewActivity login = login(null);
		click(login, R.id.forgetpasswprd);
		IntentForResult toChange = shadowOf(login).getNextStartedActivityForResult();
		shadowOf(login).getNextStartedActivity();
		assertEquals(ForgetPasswordChange.class.getName(), toChange.intent.getComponent().getClassName());

		ForgetPasswordChange change = Robolectric.buildActivity(ForgetPasswordChange.class, toChange.intent).setup().get();
		type(change, R.id.find_password_change_edit_phone, "13800000001");
		click(change, R.id.find_password_change_edit_messageverify_btn);
		assertEquals("验证码发送成功", toast());
		type(change, R.id.find_password_change_edit_messageverify, code("13800000001"));
		type(change, R.id.find_password_change_edit_password, "newpass1");
		click(change, R.id.find_password_change_btn_ok);
		assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
		assertTrue(change.isFinishing());
		// Once the reset goes through, the old password no longer logs in.
		assertNull(server.login("13800000001", "abc123"));

		shadowOf(login).receiveResult(toChange.intent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
		TestServer.settle();
		assertLoggedIn(login, "1001");

		// the first step on its own screen sends the code and hands the phone on
		ForgetPasswordSms sms = Robolectric.buildActivity(ForgetPasswordSms.class).setup().get();
		type(sms, R.id.find_password_sms_edit_phone, "13800000001");
		click(sms, R.id.find_password_sms_next);
		assertNotNull(code("13800000001"));
		// The phone number arrives filled in on the change screen, and the send-code button starts
		// out disabled.
		change = Robolectric.buildActivity(ForgetPasswordChange.class, shadowOf(sms).getNextStartedActivity()).setup().get();
		assertEquals("13800000001", ((TextView) change.findViewById(R.id.find_password_change_edit_phone)).getText().toString());
		assertFalse(change.findViewById(R.id.find_password_change_edit_messageverify_btn).isEnabled());
	}

	@Test
	public void loginChecksAndErrors() throws Exception {
		LoginNewActivity login = login(null);
		click(login, R.id.login_btn);
		assertEquals("用户名密码不能为空！", toast());
		type(login, R.id.edit_account, "12345");
		type(login, R.id.edit_password, "abc");
		click(login, R.id.login_btn);
		// "12345" is not a phone number, so the login gives a format warning toast.
		assertEquals("登录名格式有误，可能无法正常登录", toast());
		type(login, R.id.edit_password, "abc中");
		assertEquals("不允许输入中文！", toast());
		// Chinese input typed into the password field is refused and the earlier text "abc" is
		// kept.
		assertEquals("abc", ((TextView) login.findViewById(R.id.edit_password)).getText().toString());

		type(login, R.id.edit_account, "13800000001");
		type(login, R.id.edit_password, "abc124");
		click(login, R.id.login_btn);
		assertEquals("账号或密码错误", toast());
		// A refused login leaves the user id empty.
		assertEquals("", AppContext.getInstance().getUserId_2());
		assertNull(shadowOf(login).getNextStartedActivity());

		click(login, R.id.login_new_radio1);
		type(login, R.id.loginnew_edit_phone, "1380000");
		click(login, R.id.loginnew_edit_messageverify_btn);
		// The seven-digit number is refused before any code is requested.
		assertEquals("手机号码格式不对！", toast());

		// from booking (teachId given) the screen only closes
		login = login(new Intent().putExtra("teachId", "2001"));
		type(login, R.id.edit_account, "13800000001");
		type(login, R.id.edit_password, "abc123");
		click(login, R.id.login_btn);
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(login.isFinishing());
		assertEquals("1001", AppContext.getInstance().getUserId_2());
	}

	@Test
	public void registrationChecks() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.regist_edit_phone, "13900000009");
		type(regist, R.id.regist_edit_messageverify, "123456");
		type(regist, R.id.regist_edit_password, "abc12");
		click(regist, R.id.regist_btn);
		// The checks run in order: password length first (5 characters is below 6), then the
		// agreement box, then the code on the server.
		assertEquals("密码长度必须在6-18位", toast());
		type(regist, R.id.regist_edit_password, "abc123");
		((CheckBox) regist.findViewById(R.id.regist_cb)).setChecked(false);
		click(regist, R.id.regist_btn);
		assertEquals("未勾选“老师来了注册协议”", toast());
		((CheckBox) regist.findViewById(R.id.regist_cb)).setChecked(true);
		click(regist, R.id.regist_btn);
		assertEquals("验证码错误", toast());
		// Because of the wrong code, no account is created.
		assertNull(server.login("13900000009", "abc123"));
	}
}
