/*
 * Drives the app's start screen under Robolectric against TestServer and asserts where each launch
 * path ends: guide then main screen on first run, main screen for a located city, the default city
 * with no network or no fix, and an update prompt when the server reports a newer version. A fix
 * is faked through location.* system properties, which tests set and the @After hook clears.
 */
package com.elbevia.student;

import static com.elbevia.student.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elbevia.student.app.AppContext;
import com.elbevia.student.ui.MainActivity;
import com.elbevia.student.ui.WelcomeActivity;
import com.elbevia.t_base.util.TeachingSubject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppstartTest {

	@Before
	public void setUp() throws Exception {
		// Resets the fake server's state so one test's version or failures don't leak into the
		// next.
		TestServer.reset();
	}

	@After
	public void noFix() {
		// System properties outlive a test, so without this a later test would inherit the
		// previous fix.
		for (String key : new String[] { "province", "city", "latitude", "longitude" })
			System.clearProperty("location." + key);
	}

	private static void locate(String province, String city, String latitude, String longitude) {
		System.setProperty("location.province", province);
		System.setProperty("location.city", city);
		System.setProperty("location.latitude", latitude);
		System.setProperty("location.longitude", longitude);
	}

	/** Lets the screen's loads and timers run until it starts another one (null if it doesn't). */
	private static Intent next(Activity screen) throws Exception {
		Intent next = null;
		// At most 15 rounds, each settling TestServer and moving the main looper one second, so a
		// screen that waits longer than about 15 seconds yields null.
		for (int s = 0; s < 15 && (next = shadowOf(screen).getNextStartedActivity()) == null; s++) {
			TestServer.settle();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		return next;
	}

	@Test
	public void aFirstRunShowsTheGuideThenTheMainScreen() throws Exception {
		locate("浙江省", "杭州市", "30.2741", "120.1551");
		Intent guide = next(Robolectric.buildActivity(Appstart.class).setup().get());
		assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
		welcome.findViewById(R.id.welcome_start).performClick();
		Intent main = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The intent carries the located city's area code, and finishing the guide stores the
		// first-run marker read back below.
		assertEquals("3301", main.getStringExtra("areaCode"));
		assertEquals("1.0", AppContext.getInstance().getisFrist());
	}

	@Test
	public void aLaterRunOpensTheHomeTabOfTheLocatedCity() throws Exception {
		// Setting the first-run marker skips the guide, so Appstart goes straight to the main
		// screen.
		AppContext.getInstance().setisFrist("1.0");
		locate("上海市", "上海市", "31.1950", "121.4370");
		Intent intent = next(Robolectric.buildActivity(Appstart.class).setup().get());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3101", intent.getStringExtra("areaCode"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The main screen's own loads finish only after settle, so the texts below are read after
		// it.
		TestServer.settle();
		assertEquals("上海市", text(main, R.id.main_area_text));
		assertEquals("您的周边有1名老师", text(main, R.id.teacher_near_num));
		ViewGroup banner = main.findViewById(R.id.home_slideshow_view);
		assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
		GridView hot = main.findViewById(R.id.home_hot_gradeview);
		assertEquals("英语", hot.getAdapter().getItem(0));
		assertEquals("奥数", hot.getAdapter().getItem(1));
		// Switching the stage tab refills the subject grid and the teacher lists; only the
		// middle-school list stays visible, holding one teacher.
		main.findViewById(R.id.btn_middle_school).performClick();
		GridView subjects = main.findViewById(R.id.home_gradeview);
		assertEquals(2, subjects.getAdapter().getCount());
		assertEquals("英语", ((TeachingSubject) subjects.getAdapter().getItem(1)).getSubjectName());
		assertEquals(View.GONE, main.findViewById(R.id.teacher_primary_list_layout).getVisibility());
		ViewGroup middle = main.findViewById(R.id.teacher_middle_list);
		assertEquals(1, middle.getChildCount());
		assertEquals("赵敏", ((TextView) middle.getChildAt(0).findViewById(R.id.search_list_item_name)).getText().toString());
		assertEquals("上海市初中名师", text(main, R.id.teacher_middle_list_txt));
	}

	@Test
	public void withoutANetworkNoFixComesAndTheDefaultCityIsUsed() throws Exception {
		AppContext app = AppContext.getInstance();
		app.setisFrist("1.0");
		// With no active network the default city is used, no latitude extra is passed and the
		// permission flag stays false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent intent = next(Robolectric.buildActivity(Appstart.class).setup().get());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("3301", intent.getStringExtra("areaCode"));
		assertEquals("杭州市", intent.getStringExtra("city"));
		assertNull(intent.getStringExtra("latitude"));
		assertFalse(app.isHasLcationPermission);
	}

	@Test
	public void withANetworkAndNoFixTheDefaultCityIsUsedAfterTheTicks() throws Exception {
		AppContext.getInstance().setisFrist("1.0");
		// No location properties are set, so no fix comes and the default city follows only after
		// the start screen's wait, which next must outlast.
		Intent intent = next(Robolectric.buildActivity(Appstart.class).setup().get());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("杭州市", text(Screens.start(MainActivity.class, intent), R.id.main_area_text));
		assertFalse(AppContext.getInstance().isHasLcationPermission);
	}

	@Test
	public void aNewerVersionOnTheServerIsOfferedFirst() throws Exception {
		// reset returns the server, whose state the version check reads; a versionName of 1.1 must
		// count as newer than the app's own.
		TestServer.reset().state().put("versionName", "1.1");
		locate("浙江省", "杭州市", "30.2741", "120.1551");
		Appstart start = Robolectric.buildActivity(Appstart.class).setup().get();
		// The update dialog holds the start screen, so no next screen starts within next's rounds.
		assertNull(next(start));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本1.1", shadowOf(prompt).getTitle().toString());

		// Declining the update lets startup carry on, and with the first-run marker unset it goes
		// to the guide.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(WelcomeActivity.class.getName(), next(start).getComponent().getClassName());
	}
}
