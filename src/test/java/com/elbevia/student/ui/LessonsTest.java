/*
 * Robolectric tests that drive the student app's lesson screens against a stub API server and
 * check both what the screens show and what the server ends up storing. Before each test the stub
 * is reset and a student is logged in. Each test then starts activities through the Screens
 * helpers, clicks views and calls TestServer.settle so that pending requests finish. After that it
 * reads rows, toasts, dialogs, started intents and the server's JSON state. The screens covered
 * are the timetable tab, lesson cancel, lesson detail with its handout, reviews, after-class hour
 * confirmation with its red packet, the pickers, the payments list and the calendar.
 */
package com.elbevia.student.ui;

import static com.elbevia.student.Screens.click;
import static com.elbevia.student.Screens.pageThroughFailures;
import static com.elbevia.student.Screens.scrollToEnd;
import static com.elbevia.student.Screens.start;
import static com.elbevia.student.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.R;
import com.elbevia.student.TestServer;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.ui.adpater.ChoiceLessonAdapter;
import com.elbevia.student.ui.adpater.MyPayListAdapter;
import com.elbevia.student.util.MyPayNew;
import com.elbevia.t_base.http.URLs;
import com.elbevia.t_base.ui.adpater.ChoiceCourseAdapter;
import com.elbevia.t_base.ui.wight.DefinedScrollView;
import com.elbevia.t_base.ui.wight.HackyViewPager;
import com.elbevia.t_base.util.OrdeDetail;
import com.elbevia.t_base.util.TeacherEvaluateMO;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ApiServer;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

	/**
	 * Replaced before every test, so state written by one test is not seen by the next.
	 */
	private ApiServer server;
	/**
	 * The app singleton, used to set state directly (chat account, order data, confirmations)
	 * without going through a screen.
	 */
	private AppContext app;

	@Before
	public void setUp() throws Exception {
		// The reset comes first, so the login below is made against the fresh stub data that every
		// test expects.
		server = TestServer.reset();
		TestServer.login();
		app = AppContext.getInstance();
	}

	/**
	 * The list carries header or footer views, so its adapter is a HeaderViewListAdapter.
	 * Unwrapping it makes counts and positions cover data rows only, with row 0 the first record.
	 */
	private static Adapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Scans the state array stored under key and returns the first record whose "id" equals id, or
	 * null when none matches. Assertions use it to read what a screen's request wrote.
	 */
	private JSONObject find(String key, String id) {
		for (Object o : server.state().getJSONArray(key))
			if (((JSONObject) o).getString("id").equals(id))
				return (JSONObject) o;
		return null;
	}

	/**
	 * button is a DialogInterface.BUTTON_* constant. Settling after the press lets any request the
	 * button fires complete before the caller asserts.
	 */
	private void clickDialog(int button) throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		TestServer.settle();
	}

	@Test
	public void timetableTabPagesAndConfirmsALesson() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.main_tab_course).performClick();
		TestServer.settle();
		ListView list = main.findViewById(R.id.course_list_view);
		Adapter rows = rows(list);
		// The first page holds 10 rows, and scrolling to the end loads the remaining 2.
		assertEquals(10, rows.getCount());
		scrollToEnd(list);
		assertEquals(12, rows.getCount());

		// Row 0 is a cancelled lesson. Row 5 is course 6004, which still offers the confirm
		// button.
		View row = rows.getView(0, null, list);
		assertEquals("已取消", text(row, R.id.item_course_state));
		assertEquals("王丽", text(row, R.id.item_course_name));
		assertEquals("2024-06-26 18:00-20:00", text(row, R.id.item_course_classtime));
		row = rows.getView(5, null, list);
		assertEquals("课程编号：K202406120004", text(row, R.id.item_course_curriculum_number));
		assertEquals("确认已上课", text(row, R.id.item_course_button1));
		// The handout link starts a screen carrying the row's course id.
		row.findViewById(R.id.courseplan_check_handout).performClick();
		assertEquals("6004", shadowOf(main).getNextStartedActivity().getStringExtra("id"));

		// click returns the message shown after the press. The server then marks 6004 as status 4.
		assertEquals("操作成功", click(row.findViewById(R.id.item_course_button1)));
		assertEquals("4", find("courses", "6004").getString("status"));
		// After the change the list reloads from the first page, so the count falls back from 12
		// to 10.
		assertEquals(10, rows.getCount());
		assertEquals("已结束", text(rows.getView(5, null, list), R.id.item_course_state));
		// The old row view still holds the pre-change lesson. Pressing it again makes the server
		// answer that the status has already changed.
		assertEquals("课程状态已变更，请刷新", click(row.findViewById(R.id.item_course_button1)));
	}

	@Test
	public void aFailedNextPageOfTheTimetableIsAskedAgain() throws Exception {
		// The click helper that takes an id returns the activity, so the course list can be found
		// on it. 12 is the total the paging must reach despite failed requests.
		pageThroughFailures((ListView) click(start(MainActivity.class, new Intent()), R.id.main_tab_course).findViewById(R.id.course_list_view), 12);
	}

	@Test
	public void cancelALessonWithAReason() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.main_tab_course).performClick();
		TestServer.settle();
		ListView list = main.findViewById(R.id.course_list_view);
		// The third button on row 5 opens the cancel screen for course 6004.
		rows(list).getView(5, null, list).findViewById(R.id.item_course_button3).performClick();
		Intent cancel = shadowOf(main).getNextStartedActivity();
		assertEquals("6004", cancel.getStringExtra("id"));
		CourseCancelLessonActivity screen = start(CourseCancelLessonActivity.class, cancel);
		// Submitting with no reason chosen only shows a prompt and keeps the screen open.
		assertEquals("请选择理由", click(screen.findViewById(R.id.lesson_radio_ok)));
		assertFalse(screen.isFinishing());
		((RadioGroup) screen.findViewById(R.id.cancel_lesson_radio_group)).check(R.id.cancel_lesson_radio2);
		click(screen.findViewById(R.id.lesson_radio_ok));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("5", find("courses", "6004").getString("status"));
		assertEquals("身体不适", find("courses", "6004").getString("cancelReason"));
		// the course tab shows the new status without a pull
		shadowOf(main).receiveResult(cancel, Activity.RESULT_OK, null);
		TestServer.settle();
		assertEquals("已取消", text(rows(list).getView(5, null, list), R.id.item_course_state));
	}

	@Test
	public void lessonDetailAndItsHandout() throws Exception {
		// The title joins the lesson's month and day with its subject.
		CourseDetailActivity screen = start(CourseDetailActivity.class, new Intent().putExtra("id", "6001"));
		assertEquals("06月01日  小学数学", text(screen, R.id.head_view_title));
		// Characters 11 to 15 of a yyyy-MM-dd HH:mm… string are the HH:mm part.
		assertEquals("09:05", text(screen, R.id.course_start_teachering_text).substring(11, 16));
		assertEquals("掌握得很好，计算要更细心", text(screen, R.id.course_teacher_evaluation));
		assertEquals("分数的意义和基本性质", text(screen, R.id.course_teachering_target));

		// A swipe from the bottom edge up to the top of the scroll view, with all three events
		// sharing one down time, moves it to the handout page, which then loads.
		View pages = screen.findViewById(R.id.definedview);
		long now = SystemClock.uptimeMillis();
		int bottom = pages.getHeight() - 1;
		pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, bottom, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, bottom / 2, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 0, 0));
		TestServer.settle();
		assertEquals("3", text(screen, R.id.tv_totalpage));
		// On first view a guide overlay covers the handout, and a tap hides it.
		View guide = screen.findViewById(R.id.lecture_guide);
		assertEquals(View.VISIBLE, guide.getVisibility());
		guide.performClick();
		assertEquals(View.GONE, guide.getVisibility());
		HackyViewPager pager = screen.findViewById(R.id.image_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		TestServer.settle();
		assertEquals("2", text(screen, R.id.tv_currentpage));
		// The primary page of the adapter is reached by reflection. The stub's handout images are
		// 300 pixels wide.
		PhotoView page = ReflectionHelpers.callInstanceMethod(pager.getAdapter(), "getPrimaryItem");
		assertEquals(300, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
		screen.findViewById(R.id.lecture_zoon_add).performClick();
		// Zooming in sets the scale to 1.5. Two reductions from there end at 1.0, not below the
		// starting size.
		assertEquals(1.5f, page.getScale(), 0.01);
		screen.findViewById(R.id.lecture_zoon_reduction).performClick();
		screen.findViewById(R.id.lecture_zoon_reduction).performClick();
		assertEquals(1.0f, page.getScale(), 0.01);

		// The page change is fired through the scroll view's listener instead of by a swipe. The
		// guide stays hidden because it was dismissed on the earlier screen.
		screen = start(CourseDetailActivity.class, new Intent().putExtra("id", "6001"));
		ReflectionHelpers.<DefinedScrollView.PageListener>getField(screen.findViewById(R.id.definedview), "pageListener").page(1);
		TestServer.settle();
		assertEquals(View.GONE, screen.findViewById(R.id.lecture_guide).getVisibility());

		// Course 6004 has no handout and no teacher comment, so placeholders show. An unknown id
		// only toasts.
		screen = start(CourseDetailActivity.class, new Intent().putExtra("id", "6004"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.handout_none_LI).getVisibility());
		assertEquals("本次课程，老师未填写评语!", text(screen, R.id.course_teacher_evaluation));
		start(CourseDetailActivity.class, new Intent().putExtra("id", "6999"));
		assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reviewALessonOrAnOrder() throws Exception {
		CourseEvaluationActivity screen = start(CourseEvaluationActivity.class, new Intent().putExtra("id", "6009"));
		// Adding an empty tag is refused. A typed tag brings the tag grid to 9 entries.
		assertEquals("请输入更多评价", click(screen.findViewById(R.id.service_add_btn)));
		((EditText) screen.findViewById(R.id.service_add_edit)).setText("备课充分");
		screen.findViewById(R.id.service_add_btn).performClick();
		assertEquals(9, ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getCount());
		((RatingBar) screen.findViewById(R.id.lecture_evaluation_ratbar1)).setRating(3);
		((EditText) screen.findViewById(R.id.lecture_evaluation_xielj)).setText("物理概念讲得清楚");
		// Anonymous posting makes the stored review carry 匿名 as the student name.
		screen.findViewById(R.id.lecture_evaluation_checkNim).performClick();
		assertEquals("评价成功", click(screen.findViewById(R.id.lecture_evaluation_queRen)));
		assertTrue(screen.isFinishing());
		JSONObject review = find("teachers", "2003").getJSONArray("evaluations").getJSONObject(0);
		assertEquals("匿名", review.getString("studentName"));
		assertEquals("4", review.getString("starRating"));
		assertEquals("课程评价", review.getString("sourceTypeName"));
		// One review is stored both on teacher 2003 and on course 6009.
		assertEquals(review, find("courses", "6009").getJSONObject("evaluation"));
		screen = start(CourseEvaluationActivity.class, new Intent().putExtra("id", "6009"));
		assertEquals("该课程已评价", click(screen.findViewById(R.id.lecture_evaluation_queRen)));

		// This path reviews an order, not a course. With no text typed, a default content is
		// filled in and the review is returned to the caller as teacherEvaluateMO. The group id
		// given in the intent is saved on teacher 2001's review.
		screen = start(CourseEvaluationActivity.class, new Intent().putExtra("orderId", "3009").putExtra("hxGroupId", "1465551234567"));
		click(screen.findViewById(R.id.lecture_evaluation_queRen));
		TeacherEvaluateMO back = (TeacherEvaluateMO) shadowOf(screen).getResultIntent().getSerializableExtra("teacherEvaluateMO");
		assertEquals("该用户没有填写评价", back.getContent());
		assertEquals("张小明", back.getStudentName());
		assertEquals("1465551234567", find("teachers", "2001").getJSONArray("evaluations").getJSONObject(0).getString("hxGroupId"));
	}

	@Test
	public void afterClassConfirmTheRemindedHoursAndOpenTheRedPacket() throws Exception {
		app.setHXUserName("1001"); // the chat account, a number as this screen reads it
		Intent intent = new Intent().putExtra("orderListModel", app.getOrderList("1", "3")).putExtra("hxGroupId", "1465551234567");
		ChoiceCourseActivty courses = start(ChoiceCourseActivty.class, intent);
		// Confirming before any row is picked only prompts.
		assertEquals("请选择一门课程评价", click(courses.findViewById(R.id.btn_choice_course)));
		ListView list = courses.findViewById(R.id.choice_course_listview);
		shadowOf(list).populateItems();
		// Picking order row 1 goes straight to the after-class screen. Row 0, order 3009, goes to
		// the reminder picker instead, carrying the order as OrdeDetail.
		list.performItemClick(list.getChildAt(1), 1, 1);
		click(courses.findViewById(R.id.btn_choice_course));
		assertEquals(FinishClassEvaluationActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(list.getChildAt(0), 0, 0);
		click(courses.findViewById(R.id.btn_choice_course));
		intent = shadowOf(courses).getNextStartedActivity();
		assertEquals("3009", ((OrdeDetail) intent.getSerializableExtra("OrdeDetail")).getId());

		ChoiceLessonActivity lessons = start(ChoiceLessonActivity.class, intent);
		assertEquals("请选择一次提醒", click(lessons.findViewById(R.id.btn_choice_course)));
		list = lessons.findViewById(R.id.choice_course_listview);
		shadowOf(list).populateItems();
		// The first reminder of order 3009 claims 2 hours and has id 7001.
		assertEquals("2课时", text(list.getChildAt(0), R.id.tv_lesson_num));
		list.performItemClick(list.getChildAt(0), 0, 0);
		lessons.findViewById(R.id.btn_choice_course).performClick();
		intent = shadowOf(lessons).getNextStartedActivity();
		assertEquals("7001", intent.getStringExtra("remindId"));

		FinishClassEvaluationActivity screen = start(FinishClassEvaluationActivity.class, intent);
		// The screen shows the reminder's 2 hours and 6.0 hours left on the order.
		assertEquals("2.0", text(screen, R.id.teacher_remind_layout_txt));
		assertEquals("剩余课时数：6.0小时", text(screen, R.id.order_other_time));
		((EditText) screen.findViewById(R.id.evalution_edit)).setText("老师讲解耐心，孩子很喜欢上课");
		// Saving asks for confirmation. Accepting it opens the red packet page for 3.0.
		click(screen.findViewById(R.id.btn_save));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent packet = shadowOf(screen).getNextStartedActivity();
		assertEquals(URLs.MAIN_HOST + "/student/packet/open.htm?money=3.0", packet.getStringExtra("url"));
		JSONObject order = find("orders", "3009");
		// On the server the order's confirmed hours become 6, the reminder record's status becomes
		// 1, the packet's state becomes 1 and account 1001 holds a balance of 303.
		assertEquals("6", order.getString("confirmCourse"));
		assertEquals("1", order.getJSONArray("records").getJSONObject(0).getString("status"));
		assertEquals("1", server.state().getJSONArray("redPackets").getJSONObject(0).getString("state"));
		assertEquals("303", server.state().getJSONObject("balances").getString("1001"));
		// Coming back from the packet page finishes the screen. The result carries the confirmed
		// hours "2", read by reflection.
		shadowOf(screen).receiveResult(packet, Activity.RESULT_OK, null);
		assertTrue(screen.isFinishing());
		assertEquals("2", ReflectionHelpers.getField(shadowOf(screen).getResultIntent().getSerializableExtra("teacherEvaluateMO"), "confirmClasshours"));

		// Reminder 7002 is loaded in the same intent. Its history screen lists 2 entries.
		screen = start(FinishClassEvaluationActivity.class, intent.putExtra("remindId", "7002"));
		screen.findViewById(R.id.finish_class_histroy).performClick();
		FinishClassHistoryActivity history = start(FinishClassHistoryActivity.class, shadowOf(screen).getNextStartedActivity());
		assertEquals(2, ((ListView) history.findViewById(R.id.finish_class_histroy_list)).getAdapter().getCount());
		// Refusing and then accepting the dialog gives reminder record 1 status 2.
		screen.findViewById(R.id.finish_class_nagtive).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("您拒绝了老师的提醒", ShadowToast.getTextOfLatestToast());
		assertEquals("2", find("orders", "3009").getJSONArray("records").getJSONObject(1).getString("status"));
	}

	/** Picks row 1, then binds its view to row 0 and row 0's view to row 1, as a scroll does; whether each box shows checked. */
	private static String pickAndRecycle(ListView list) {
		shadowOf(list).populateItems();
		View first = list.getChildAt(0), second = list.getChildAt(1);
		// The rows' check boxes are looked up by ids 0 and 1.
		CheckBox firstBox = first.findViewById(0), secondBox = second.findViewById(1);
		list.performItemClick(second, 1, 1);
		// Each view is bound to the other row's position, so a box that simply kept its old
		// checked state would give the wrong answer.
		list.getAdapter().getView(0, second, list);
		list.getAdapter().getView(1, first, list);
		return "[" + secondBox.isChecked() + ", " + firstBox.isChecked() + "]";
	}

	@Test
	public void thePickersKeepTheChoiceWhenTheirRowsAreRecycled() throws Exception {
		ChoiceCourseActivty courses = start(ChoiceCourseActivty.class, new Intent().putExtra("orderListModel", app.getOrderList("1", "3")));
		ListView list = courses.findViewById(R.id.choice_course_listview);
		// "[false, true]" means the view now bound to row 0 is unchecked and the view now bound to
		// row 1 is checked. The choice follows the row, not the view, and the kept order is 3010.
		assertEquals("[false, true]", pickAndRecycle(list));
		assertEquals("3010", ((ChoiceCourseAdapter) list.getAdapter()).getChioceOrder().getId());

		// The lesson picker gets the same check on order 3009's reminders, keeping 7002.
		ChoiceLessonActivity lessons = start(ChoiceLessonActivity.class, new Intent().putExtra("OrdeDetail", app.getOrderInfo("3009")));
		list = lessons.findViewById(R.id.choice_course_listview);
		assertEquals("[false, true]", pickAndRecycle(list));
		assertEquals("7002", ((ChoiceLessonAdapter) list.getAdapter()).getChioceLessaon().getId());
	}

	@Test
	public void afterClassHoursRulesAndTheDraft() throws Exception {
		app.setHXUserName("1001");
		// An order id that is not a plain number toasts 参数异常 and closes the screen.
		FinishClassEvaluationActivity screen = start(FinishClassEvaluationActivity.class, new Intent().putExtra("orderId", "3010a"));
		assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());

		Intent intent = new Intent().putExtra("orderId", "3010").putExtra("hxGroupId", "1465551234567");
		// Holding the server's monitor keeps the order request waiting while the hours are typed.
		synchronized (server) { // the order loads after the hours are typed
			screen = Robolectric.buildActivity(FinishClassEvaluationActivity.class, intent).setup().get();
			((EditText) screen.findViewById(R.id.remind_time)).setText("2");
			assertEquals("2", text(screen, R.id.remind_time));
		}
		// Lets the held load finish before a fresh screen is started.
		TestServer.settle();
		screen = start(FinishClassEvaluationActivity.class, intent);
		EditText hours = screen.findViewById(R.id.remind_time);
		// Saving with no hours entered prompts for them.
		assertEquals("请选择确认课时", click(screen.findViewById(R.id.btn_save)));
		// Typed hours are corrected as they are entered: 1.7 shows as 1.5, 99 is capped at 12.0
		// and the add button does not go past 12.0.
		hours.setText("1.7");
		assertEquals("1.5", hours.getText().toString());
		hours.setText("99");
		assertEquals("12.0", hours.getText().toString());
		screen.findViewById(R.id.add_btn).performClick();
		assertEquals("12.0", hours.getText().toString());
		hours.setText("2");
		((EditText) screen.findViewById(R.id.evalution_edit)).setText("很好");
		// Leaving with back keeps a draft that the next screen for this order restores.
		screen.onBackPressed();

		screen = start(FinishClassEvaluationActivity.class, intent);
		assertEquals("2.0", text(screen, R.id.remind_time));
		assertEquals("很好", text(screen, R.id.evalution_edit));
		// 520.0 for 2.0 hours works out to 260 per hour.
		assertEquals("520.0", text(screen, R.id.remind_price));
		click(screen.findViewById(R.id.btn_save));
		// A comment shorter than 10 characters still saves the hours, but no red packet is
		// created.
		assertEquals("评价不足10个字，未获得红包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		assertEquals("2", find("orders", "3010").getString("confirmCourse"));
		assertEquals(0, server.state().getJSONArray("redPackets").size());
	}

	@Test
	public void tuitionPaymentsPage() throws Exception {
		// Eleven half-hour confirmations on order 3009 add payment records. Together with the
		// stub's own records, the list totals 13.
		for (int i = 0; i < 11; i++)
			app.studentConfirmCourse("3009", "0.5");
		MyPayActivity2 screen = start(MyPayActivity2.class, new Intent());
		ListView list = screen.findViewById(R.id.myincom_pullListView);
		Adapter rows = rows(list);
		assertEquals(10, rows.getCount());
		View row = rows.getView(0, null, list);
		// Row 0 shows -75 with the paid-tuition state.
		assertEquals("-75", text(row, R.id.item_pay_money));
		assertEquals("学费已支付", text(row, R.id.item_transaction_state));
		// After paging through failed requests to 13, a final scroll must not add rows. The last
		// row shows -1500.
		pageThroughFailures(list, 13);
		scrollToEnd(list);
		assertEquals(13, rows.getCount());
		assertEquals("-1500", text(rows.getView(12, null, list), R.id.item_pay_money));
	}

	@Test
	public void paymentRowsShowTheirOwnState() throws Exception {
		// The adapter is built directly on two parsed records, with no activity or server
		// involved.
		MyPayListAdapter rows = new MyPayListAdapter(app, JSON.parseArray("[{status:'7',dealName:'3',paymentWay:'0',paymentAmount:'80',gmtCreate:'2024-06-12 10:00:00'},"
				+ "{status:'3',dealName:'1',paymentWay:'1',paymentAmount:'80',gmtCreate:'2024-06-12 11:00:00'}]", MyPayNew.class));
		View row = rows.getView(0, null, null);
		assertEquals("交易取消，余额退还", text(row, R.id.item_transaction_state));
		// Row 1 reuses row 0's view, and its status 3 shows "-", not the refund text left from row
		// 0.
		assertEquals("-", text(rows.getView(1, row, null), R.id.item_transaction_state));
	}

	@Test
	public void calendarShowsTheMonthGrid() throws Exception {
		MyCalendarActivity screen = start(MyCalendarActivity.class, new Intent());
		GridView grid = screen.findViewById(R.id.calendar_gridview);
		// The month grid always has 42 cells, six weeks of seven days.
		assertEquals(42, grid.getCount());
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// this month, the next one, then back two
		for (int step : new int[] { 0, 1, -1, -1 }) {
			if (step != 0)
				click(screen, step > 0 ? R.id.btn_next_month : R.id.btn_pre_month);
			// first moves in step with the clicks, so the expected title is built from the same
			// month.
			first.add(Calendar.MONTH, step);
			assertEquals(new SimpleDateFormat("yyyy年M月").format(first.getTime()), text(screen, R.id.calendar_title));
			// Day 1 sits at cell DAY_OF_WEEK − 1, so the grid starts on Sunday. A month that
			// starts on a Wednesday (DAY_OF_WEEK 4) puts "1" in cell 3.
			assertEquals("1", text(grid.getAdapter().getView(first.get(Calendar.DAY_OF_WEEK) - 1, null, grid), R.id.item_calendar_text));
		}
		// Tapping a cell starts an animation on the grid.
		grid.performItemClick(null, 10, 10);
		assertNotNull(grid.getAnimation());
	}
}
