/*
 * Drives the single-teacher booking screen against the server replacement. open() builds it for a
 * teacher id and settles its loads; submit() clicks submit, settles and returns the latest toast.
 * One test checks that a submit with no one logged in goes to login with the teacher id, and that
 * after the login a full booking opens the success panel, leads to the main screen and creates an
 * order read back through AppContext.getOrderList. The other checks that each missing choice stops
 * the submit with its own message, in a fixed order.
 */
package com.elbevia.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.TestServer;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.ui.login.LoginNewActivity;
import com.elbevia.student.util.UserModel;
import com.elbevia.t_base.util.Order;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	private AppContext app;

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
		app = AppContext.getInstance();
	}

	private EditInviteClassSingleActivity open(String teacherId) throws Exception {
		EditInviteClassSingleActivity screen = Robolectric.buildActivity(EditInviteClassSingleActivity.class,
				new Intent().putExtra("teachId", teacherId)).setup().get();
		// Settling here puts the teacher's name and subjects on screen before the callers assert
		// on them.
		TestServer.settle();
		return screen;
	}

	private String submit(EditInviteClassSingleActivity screen) throws Exception {
		screen.findViewById(R.id.inviteclass_submit).performClick();
		TestServer.settle();
		// This is the latest toast overall, so a submit that shows none returns the previous text.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void bookingMakesAnOrderAfterTheLogin() throws Exception {
		EditInviteClassSingleActivity screen = open("2003");
		assertEquals("  陈老师  ", ((TextView) screen.findViewById(R.id.txt_two)).getText().toString());
		assertEquals("高中物理", ((TextView) screen.findViewById(R.id.subject_radio1)).getText().toString());
		submit(screen);
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
		// The login intent carries the teacher id on.
		assertEquals("2003", login.getStringExtra("teachId"));
		LoginNewActivity loginScreen = Robolectric.buildActivity(LoginNewActivity.class, login).setup().get();
		loginScreen.findViewById(R.id.but_header_back).performClick();
		assertTrue(loginScreen.isFinishing());
		// Back finishes the login screen without starting any other.
		assertNull(shadowOf(loginScreen).getNextStartedActivity());

		TestServer.login();
		((Spinner) screen.findViewById(R.id.editinvitecalsssingle_grade)).setSelection(10);
		// Delivery mode, subject and trial lesson are chosen by clicking their radios; the grade
		// is set on the spinner.
		for (int id : new int[] { R.id.schoolMode_radio2, R.id.subject_radio1, R.id.editClassSingle_is })
			screen.findViewById(id).performClick();
		submit(screen);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.editinvite_success).getVisibility());
		// The move to the main screen comes with a delay; idling 500 ms of looper time lets it
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("3", main.getStringExtra("pos"));
		// The new booking is the first order in this list, checked field by field against what was
		// chosen and the seed user's address.
		Order order = app.getOrderList("1", "1").getAppointment_list().get(0);
		assertEquals("2003", order.getTeacherId());
		assertEquals("0", order.getStatus());
		assertEquals("0", order.getTrialCourse());
		assertEquals("高中物理", order.getStageSubjectName());
		assertEquals("学生上门", order.getTeachingName());
		assertEquals("杭州市萧山区人民路9号", order.getTeachingAddress());
	}

	@Test
	public void bookingNeedsEveryChoice() throws Exception {
		TestServer.login();
		EditInviteClassSingleActivity screen = open("2003");
		// The messages follow the order of the checks: grade, delivery mode, subject, trial,
		// address, then phone.
		assertEquals("请选择年级", submit(screen));
		((Spinner) screen.findViewById(R.id.editinvitecalsssingle_grade)).setSelection(3);
		assertEquals("请选择授课类型", submit(screen));
		screen.findViewById(R.id.schoolMode_radio2).performClick();
		assertEquals("授课科目不能为空", submit(screen));
		screen.findViewById(R.id.subject_radio1).performClick();
		assertEquals("请选择是否试讲", submit(screen));
		screen.findViewById(R.id.editClassSingle_not).performClick();
		((EditText) screen.findViewById(R.id.teaching_address_edit)).setText("");
		assertEquals("上课地址不能为空", submit(screen));
		((EditText) screen.findViewById(R.id.teaching_address_edit)).setText("杭州市西湖区文三路100号");
		UserModel user = app.getUserModel();
		// The phone comes from the user model, so emptying it there is what triggers the last
		// check.
		user.setPhone("");
		app.setUserModel(user);
		assertEquals("联系电话不能为空", submit(screen));
		// No order was made: this list still begins with the seed order 3001, and no screen was
		// started.
		List<Order> orders = app.getOrderList("1", "0").getAppointment_list();
		assertEquals("3001", orders.get(0).getId());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
