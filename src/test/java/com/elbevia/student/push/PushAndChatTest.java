/*
 * Drives the app's push and incoming-call broadcast receivers and the chat sender lookups,
 * checking what they leave behind through Robolectric shadows of the notification manager, the log
 * and started intents. Push messages are JSON with the keys mt, ri and content; a notification
 * appears only once TestServer.login has filled AppContext, and tapping it leads, through the
 * screen it opens, to the screen that suits mt. The call receiver reacts only while the chat
 * manager is signed in. The sender tests set AppContext's contact list and message attributes,
 * then read names and avatars back.
 */
package com.elbevia.student.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.elbevia.student.Screens;
import com.elbevia.student.TestServer;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.chat.ChatMessageInfoUntil;
import com.elbevia.student.chat.domain.User;
import com.elbevia.student.chat.utils.UserUtils;
import com.elbevia.student.ui.CourseDetailActivity;
import com.elbevia.student.ui.SystemInforActivity;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushAndChatTest {

	private AppContext app;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
		app = AppContext.getInstance();
		// Taken from the application context, so shadowOf(notifications) sees every notification
		// the receiver posts.
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The push service hands a message to the app. */
	private void push(String msg) {
		app.sendBroadcast(new Intent("com.elbevia.student.push.MESSAGE").setPackage(app.getPackageName()).putExtra("msg", msg));
		// sendBroadcast only queues the delivery on the main looper; idling it runs the receiver
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushMessageShowsANotificationOnlyWhenLoggedIn() throws Exception {
		// No one is logged in yet, so this message posts nothing and the count stays 0.
		push("{\"mt\":\"2\",\"ri\":\"\",\"content\":\"您有一条新消息\"}");
		assertEquals(0, shadowOf(notifications).size());

		TestServer.login();
		push("{\"mt\":\"3\",\"ri\":\"7001\",\"content\":\"王老师已确认明天的课\"}");
		// Text that is not JSON posts nothing either, which is why two pushes after the login
		// leave exactly one notification.
		push("not json");
		assertEquals(1, shadowOf(notifications).size());
		Intent lesson = follow("王老师已确认明天的课");
		assertEquals(CourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
		// The ri value of the mt 3 message reaches the course screen as its id extra.
		assertEquals("7001", lesson.getStringExtra("id"));
		push("{\"mt\":\"2\",\"ri\":\"\",\"content\":\"您有一条新消息\"}");
		assertEquals(SystemInforActivity.class.getName(), follow("您有一条新消息").getComponent().getClassName());
	}

	/** Taps the notification with this text: the screen that the one it opens starts. */
	@SuppressWarnings("unchecked")
	private Intent follow(String text) throws Exception {
		// Matches on the content text alone and returns null when no notification has it.
		for (Notification shown : shadowOf(notifications).getAllNotifications())
			if (shadowOf(shown).getContentText().toString().equals(text)) {
				// The saved intent is the one the notification's PendingIntent wraps; that screen
				// is started and the intent it starts in turn is returned.
				Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
				Class<Activity> screen = (Class<Activity>) Class.forName(opens.getComponent().getClassName());
				return shadowOf(Screens.start(screen, opens)).getNextStartedActivity();
			}
		return null;
	}

	@Test
	public void incomingCallIsNoticedOnlyWithTheChatSignedIn() {
		Intent call = new Intent("com.elbevia.student.chat.INCOMING_CALL").setPackage(app.getPackageName())
				.putExtra("from", "2001").putExtra("type", "video");
		// Signing out first makes the broadcast a no-op: nothing is logged under the CallReceiver
		// tag.
		EMChatManager.getInstance().logout();
		app.sendBroadcast(call);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("CallReceiver").isEmpty());

		// The callbacks do nothing; only the signed-in state that the next broadcast sees matters
		// here.
		EMChatManager.getInstance().login("1001", "secret", new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		try {
			app.sendBroadcast(call);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("app received a incoming call", ShadowLog.getLogsForTag("CallReceiver").get(0).msg);
		} finally {
			// Signing out in finally keeps the chat state from reaching other tests even when an
			// assertion fails.
			EMChatManager.getInstance().logout();
		}
	}

	@Test
	public void senderNameAndAvatarFromMyinfoOrTheContactList() throws Exception {
		User contact = new User("2001");
		contact.setNick("王丽");
		contact.setAvatar("teacher/2001.jpg");
		// The map is keyed by the sender's id, which is how the lookup below finds the contact.
		app.setContactList(Collections.singletonMap("2001", contact));

		EMMessage plain = new EMMessage("2001");
		// Without a myinfo attribute the chat name is empty, yet getUserInfo still fills nick and
		// avatar from the contact list.
		assertEquals("", ChatMessageInfoUntil.getChatName(plain));
		assertEquals("王丽", UserUtils.getUserInfo(plain).getNick());
		assertEquals("teacher/2001.jpg", UserUtils.getUserInfo(plain).getAvatar());
		// An unknown sender still yields a user object, with no nick.
		assertNull(UserUtils.getUserInfo(new EMMessage("2009")).getNick());

		EMMessage withInfo = new EMMessage("2002");
		// A myinfo name wins over the contact list; the avatar comes back as an empty string since
		// myinfo gives none.
		withInfo.setAttribute("myinfo", new JSONObject().put("name", "李强"));
		assertEquals("李强", ChatMessageInfoUntil.getChatName(withInfo));
		assertEquals("李强", UserUtils.getUserInfo(withInfo).getNick());
		assertEquals("", UserUtils.getUserInfo(withInfo).getAvatar());
		// Replaces the contact list with an empty one, so this contact does not stay on
		// AppContext.
		app.setContactList(new HashMap<String, User>());
	}
}
