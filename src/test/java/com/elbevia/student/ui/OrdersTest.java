/*
 * Exercises the order screens against TestServer, which setUp resets and logs into before every
 * test. app is the AppContext singleton; order(id) reads an order's current state through it, so
 * each test can check what a tap changed on the server side. open starts a screen with "id" and
 * "state" extras, and Screens.click returns the message a click showed, which the tests compare
 * with the expected text. The tests walk the order list filters, detail, making, changing and
 * renewing orders with their input checks, paying from the balance or through PayTask, confirming
 * orders and hours, answering reminders, cancelling and reviewing a trial lesson.
 */
package com.elbevia.student.ui;

import static com.elbevia.student.Screens.click;
import static com.elbevia.student.Screens.scrollToEnd;
import static com.elbevia.student.Screens.start;
import static com.elbevia.student.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elbevia.student.R;
import com.elbevia.student.TestServer;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.http.CustomHttpClient;
import com.elbevia.student.http.HttpMethod;
import com.elbevia.student.ui.adpater.OrderListAdapter;
import com.elbevia.t_base.http.URLs;
import com.elbevia.t_base.util.OrdeDetail;
import com.elbevia.t_base.util.webview.ParamsMap;

import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Set in setUp from AppContext.getInstance(); order and the reminder refusals go through it.
	 */
	private AppContext app;

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
		// Every test here acts as a logged-in student, so the order screens get data instead of
		// asking for a login.
		TestServer.login();
		app = AppContext.getInstance();
	}

	private static <T extends Activity> T open(Class<T> screen, String orderId, String state) throws Exception {
		// state selects GenerationOrderActivity's mode: "1" makes an order, "2" changes it and "3"
		// renews it, as their success messages show; the other screens are opened with null.
		return start(screen, new Intent().putExtra("id", orderId).putExtra("state", state));
	}

	private OrdeDetail order(String id) {
		return app.getOrderInfo(id);
	}

	@Test
	public void myOrdersFilterPageAndActOnRows() throws Exception {
		OrderDetailActivity screen = start(OrderDetailActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.order_list_view);
		OrderListAdapter rows = (OrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page holds ten rows; scrollToEnd loads the next page, bringing the total to
		// 13.
		assertEquals(10, rows.getCount());
		scrollToEnd(list);
		assertEquals(13, rows.getCount());

		View row = rows.getView(0, null, list);
		row.findViewById(R.id.item_orderdetail).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), detail.getComponent().getClassName());
		// ConfirmOrderActivity gets the order id inside a serializable ParamsMap extra, not as a
		// plain "id" extra.
		assertEquals("3001", ((ParamsMap) detail.getSerializableExtra("ParamsMap")).getStringExtra("id"));

		screen.findViewById(R.id.choice_dfk).performClick();
		// Each filter click reloads the list from the server, so the row count is read only after
		// settling.
		TestServer.settle();
		assertEquals(4, rows.getCount());
		row = rows.getView(3, null, list);
		assertEquals("已下单，待老师代付", ((TextView) row.findViewById(R.id.item_order_state)).getText().toString());
		assertEquals("已通过短信、站内信通知老师", click(row.findViewById(R.id.item_order_button1)));
		// Hurrying the teacher on order 3008 stamps a hurry time on it.
		assertTrue(order("3008").getHurryTime() != null);
		row = rows.getView(0, null, list);
		click(row.findViewById(R.id.item_order_button1));
		// On row 0 the same button leads to payment instead, since its state differs from row 3.
		assertEquals(PaymentActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		screen.findViewById(R.id.choice_dxd).performClick();
		TestServer.settle();
		assertEquals(4, rows.getCount());
		click(rows.getView(1, null, list).findViewById(R.id.item_order_button2));
		// Button 2 on row 1 moves order 3002 to status "3", and the row's state text updates
		// without a reload.
		assertEquals("3", order("3002").getStatus());
		assertEquals("老师已联系我，待下单", ((TextView) rows.getView(1, null, list).findViewById(R.id.item_order_state)).getText().toString());

		screen.findViewById(R.id.choice_jxz).performClick();
		TestServer.settle();
		assertEquals(2, rows.getCount());
		row = rows.getView(1, null, list);
		assertEquals("课程已结束", ((Button) row.findViewById(R.id.item_order_button1)).getText().toString());
		click(row.findViewById(R.id.item_order_button1));
		assertEquals("9", order("3010").getStatus());
		// Ending the course sets status "9" and drops the row from this filter, so 2 rows become
		// 1.
		assertEquals(1, rows.getCount());

		screen.findViewById(R.id.choice_yjs).performClick();
		TestServer.settle();
		assertEquals(4, rows.getCount());
		// Under the finished filter, the first button offers renewal.
		assertEquals("续单", ((Button) rows.getView(0, null, list).findViewById(R.id.item_order_button1)).getText().toString());
	}

	@Test
	public void orderDetailShowsScheduleAndPaymentsWithItsButtons() throws Exception {
		ParamsMap params = new ParamsMap();
		params.put("id", "3009");
		ConfirmOrderActivity screen = start(ConfirmOrderActivity.class, new Intent().putExtra("ParamsMap", params));
		assertEquals("王丽", text(screen, R.id.confirmnew_student_name));
		assertEquals("已预支付10课时学费，已确认4课时学费", text(screen, R.id.money_class));
		assertEquals("学生家长在线支付", text(screen, R.id.confirmnew_payway));
		// The count text keeps the two spaces the screen puts between number and unit.
		assertEquals("2  次", text(screen, R.id.confirm_number));
		LinearLayout schedule = screen.findViewById(R.id.confirm_coursescheduling_layout);
		assertEquals(2, schedule.getChildCount());
		assertEquals("星期三", ((TextView) schedule.getChildAt(0).findViewById(R.id.coresescheduling_weektime)).getText().toString());
		assertEquals("18:00 ~ 20:00", ((TextView) schedule.getChildAt(0).findViewById(R.id.coresescheduling_time)).getText().toString());
		LinearLayout payments = screen.findViewById(R.id.confirm_payrecord);
		assertEquals(1, payments.getChildCount());
		assertEquals("课时:4小时", ((TextView) payments.getChildAt(0).findViewById(R.id.paymentinfo_class)).getText().toString());
		click(screen.findViewById(R.id.confirmnew_order_btn));
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The order button on order 3009 leads to confirming lesson hours for the same id.
		assertEquals(ConfirmGuitarLessonsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3009", next.getStringExtra("id"));

		params.put("id", "3002");
		screen = start(ConfirmOrderActivity.class, new Intent().putExtra("ParamsMap", params));
		// Order 3002 shows a button for the student to say the teacher has been in touch; clicking
		// it updates the state text in place.
		assertEquals("老师已联系我", text(screen, R.id.confirmnew_rushstudent_btn));
		click(screen.findViewById(R.id.confirmnew_rushstudent_btn));
		assertEquals("老师已联系我，待下单", text(screen, R.id.money_class));
		click(screen.findViewById(R.id.item_orderinfo_button2));
		assertEquals(ChoiceCancelLessonActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void makeModifyAndRenewOrders() throws Exception {
		GenerationOrderActivity screen = open(GenerationOrderActivity.class, "3002", "1");
		assertEquals("李强", text(screen, R.id.generation_student_name));
		// The payment-way row opens the chooser with paymentWay "0", as no way is set yet.
		screen.findViewById(R.id.gener_payment_li).performClick();
		Intent choice = shadowOf(screen).getNextStartedActivity();
		assertEquals("0", choice.getStringExtra("paymentWay"));
		ChoicePaymentActivity ways = start(ChoicePaymentActivity.class, choice);
		ways.findViewById(R.id.cash_pay_lila).performClick();
		ways.findViewById(R.id.header_right_btn).performClick();
		assertTrue(ways.isFinishing());
		// The chooser's result is fed back with the intent it was started from, so the screen
		// shows cash payment.
		shadowOf(screen).receiveResult(choice, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
		assertEquals("现金支付", text(screen, R.id.generation_payway));
		((EditText) screen.findViewById(R.id.generation_class)).setText("4");
		((EditText) screen.findViewById(R.id.generation_price)).setText("120");
		// The total is hours times price as a double: 4 × 120 = 480.0.
		assertEquals("480.0", text(screen, R.id.gener_total_money));
		assertEquals("生成订单成功", click(screen.findViewById(R.id.generation_order_btn)));
		assertTrue(screen.isFinishing());
		OrdeDetail order = order("3002");
		// After making the order, 3002 has status "7", payment way "1" and the amount stored as
		// the whole number "480".
		assertEquals("7", order.getStatus());
		assertEquals("1", order.getPaymentWay());
		assertEquals("480", order.getPaymentAmount());

		screen = open(GenerationOrderActivity.class, "3002", "2");
		assertEquals("4", text(screen, R.id.generation_class));
		// In change mode the hours come prefilled as 4; add_btn raises them to 5, so the new
		// amount is 5 × 120 = 540.
		screen.findViewById(R.id.add_btn).performClick();
		assertEquals("修改订单成功", click(screen.findViewById(R.id.generation_order_btn)));
		assertEquals("540", order("3002").getPaymentAmount());

		screen = open(GenerationOrderActivity.class, "3011", "3");
		assertEquals("学生家长在线支付", text(screen, R.id.generation_payway));
		// Renewing 3011 creates order 3014 with status "7" and amount 1500, and marks 3011 as
		// continued with "1".
		assertEquals("续单成功", click(screen.findViewById(R.id.generation_order_btn)));
		order = order("3014");
		assertEquals("7", order.getStatus());
		assertEquals("1500", order.getPaymentAmount());
		assertEquals("1", order("3011").getContinuedFinish());
	}

	@Test
	public void makeOrderNeedsHoursPriceAndWay() throws Exception {
		GenerationOrderActivity screen = open(GenerationOrderActivity.class, "3002", "1");
		EditText hours = screen.findViewById(R.id.generation_class), price = screen.findViewById(R.id.generation_price);
		View make = screen.findViewById(R.id.generation_order_btn);
		// The checks run in a fixed order: hours missing, hours zero, price missing, price zero,
		// then payment way; each one stops the order.
		assertEquals("请填写课时", click(make));
		screen.findViewById(R.id.add_btn).performClick();
		// add then del brings the hours back to 0, so the zero-hours check is reached rather than
		// the missing-hours one.
		screen.findViewById(R.id.del_btn).performClick();
		assertEquals("课时不能为0", click(make));
		hours.setText("2");
		assertEquals("请填写单价", click(make));
		price.setText("0");
		assertEquals("单价不能为0", click(make));
		price.setText("99.5");
		// 2 × 99.5 = 199.0 shows that fractional prices are multiplied as doubles.
		assertEquals("199.0", text(screen, R.id.gener_total_money));
		price.setText("100");
		assertEquals("请选择付款方式", click(make));
		assertFalse(screen.isFinishing());
		// None of the rejected attempts changed the order, which keeps status "2".
		assertEquals("2", order("3002").getStatus());
	}

	@Test
	public void payFromTheBalanceElseAlipayAnswersUnpaid() throws Exception {
		PaymentActivity screen = open(PaymentActivity.class, "3006", null);
		// A balance of 200 covers order 3006, so nothing is left to pay.
		assertEquals("200", text(screen, R.id.balance_info_use));
		assertEquals("0", text(screen, R.id.payment_total_money));
		click(screen.findViewById(R.id.payment_immediately_payment));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestServer.settle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals("8", order("3006").getStatus());
		// After paying, 3006 has status "8" and 100 of its balance left.
		assertEquals("100", order("3006").getAvailableBalance());

		screen = open(PaymentActivity.class, "3005", null);
		// Order 3005 leaves 1400.00 to pay, so payment goes through PayTask, which answers unpaid
		// by default.
		assertEquals("1400.00", text(screen, R.id.payment_total_money));
		assertEquals("支付失败", pay(screen));
		assertFalse(screen.isFinishing());
		assertEquals("7", order("3005").getStatus());
		assertEquals("100", order("3005").getAvailableBalance());
		PayTask.setPaid(true);
		try {
			assertEquals("支付成功", pay(screen));
			assertTrue(screen.isFinishing());
		} finally {
			// PayTask's paid flag is static, so it is reset even if an assertion fails, or later
			// tests would see successful payments.
			PayTask.setPaid(false);
		}
	}

	/** Pays through the Alipay stand-in, which answers on a thread of its own. */
	private static String pay(PaymentActivity screen) throws Exception {
		// Clears earlier toasts so the loop waits for the one this payment shows.
		ShadowToast.reset();
		click(screen.findViewById(R.id.payment_immediately_payment));
		// Polls up to 400 × 5 ms, about two seconds, settling each time so the answer posted from
		// PayTask's thread is handled; it returns null if no toast appeared in time.
		for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(5);
			TestServer.settle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void confirmAnOrderTheTeacherMade() throws Exception {
		ConfirmedorderActivity screen = open(ConfirmedorderActivity.class, "3007", null);
		assertEquals("现金支付", text(screen, R.id.confirm_payment_way));
		// Order 3007 was made by the teacher with cash and a total of 1440; confirming sets its
		// status to "8".
		assertEquals("1440", text(screen, R.id.confirm_total_money));
		assertEquals("确认订单成功", click(screen.findViewById(R.id.confirm_order_btn)));
		assertTrue(screen.isFinishing());
		assertEquals("8", order("3007").getStatus());
	}

	@Test
	public void answerRemindersThenConfirmHours() throws Exception {
		ConfirmGuitarLessonsActivity screen = open(ConfirmGuitarLessonsActivity.class, "3009", null);
		ListView reminders = screen.findViewById(R.id.remind_list);
		View confirm = screen.findViewById(R.id.remind_order_btn);
		assertEquals(2, reminders.getAdapter().getCount());
		// The confirm button stays disabled while any reminder is unanswered.
		assertFalse(confirm.isEnabled());
		// Button 1 on the second reminder settles it with no dialog, leaving one row.
		click(reminders.getAdapter().getView(1, null, reminders).findViewById(R.id.item_order_button1));
		assertEquals(1, reminders.getAdapter().getCount());
		click(reminders.getAdapter().getView(0, null, reminders).findViewById(R.id.item_order_button2));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.settle();
		assertEquals(0, reminders.getAdapter().getCount());
		assertTrue(confirm.isEnabled());
		assertEquals("6小时", text(screen, R.id.remind_overclass));
		// The remaining hours show as a double, so "4.0" rather than "4".
		assertEquals("4.0", text(screen, R.id.remind_surplusclass));
		((EditText) screen.findViewById(R.id.remind_time)).setText("1");
		click(confirm);
		assertTrue(screen.isFinishing());
		OrdeDetail order = order("3009");
		assertEquals("7", order.getConfirmCourse());
		assertEquals(3, order.getPayments().size());
		// Confirming one hour adds a third payment of 150 to order 3009.
		assertEquals("150", order.getPayments().get(2).getPaymentAmount());
	}

	@Test
	public void confirmedHoursMustBeAboveZeroAndWithinWhatIsLeft() throws Exception {
		// Both reminders of order 3009 are refused through AppContext first, so the hours screen
		// opens with nothing left to answer.
		app.refuseRemind("3009", 7001);
		app.refuseRemind("3009", 7002);
		ConfirmGuitarLessonsActivity screen = open(ConfirmGuitarLessonsActivity.class, "3009", null);
		EditText hours = screen.findViewById(R.id.remind_time);
		View confirm = screen.findViewById(R.id.remind_order_btn);
		assertEquals("0", hours.getText().toString());
		assertEquals("结课课时不能为0", click(confirm));
		hours.setText("6.5");
		// 6.5 hours exceeds the hours left on the order, so it is rejected, and confirmCourse
		// stays "4".
		assertEquals("不能大于剩余课时", click(confirm));
		assertFalse(screen.isFinishing());
		assertEquals("4", order("3009").getConfirmCourse());
	}

	@Test
	public void aFailedOrderLoadIsToldOnceAndLeavesNothingToCountOrPay() throws Exception {
		ConfirmGuitarLessonsActivity confirm = open(ConfirmGuitarLessonsActivity.class, "9999", null);
		// An unknown order id is reported by exactly one toast, even though more than one screen
		// part may load the order.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		confirm.findViewById(R.id.add_btn).performClick();
		// With no order loaded, adding hours leaves the total at 0.
		assertEquals("0", text(confirm, R.id.remind_total_money));
		PaymentActivity pay = open(PaymentActivity.class, "9999", null);
		click(pay.findViewById(R.id.payment_immediately_payment));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void cancelAnOrderWithAReason() throws Exception {
		ChoiceCancelLessonActivity screen = open(ChoiceCancelLessonActivity.class, "3003", null);
		// Confirming without a reason shows a prompt and leaves order 3003 at status "4".
		assertEquals("请选择理由", click(screen.findViewById(R.id.lesson_radio_ok)));
		assertEquals("4", order("3003").getStatus());
		screen.findViewById(R.id.cancel_lesson_radio4).performClick();
		click(screen.findViewById(R.id.lesson_radio_ok));
		assertTrue(screen.isFinishing());
		// A cancelled order returns RESULT_OK to its caller and sets status "10".
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("10", order("3003").getStatus());
	}

	@Test
	public void reviewATrialLessonThatDidNotTakePlace() throws Exception {
		LectureEvaluationActivity screen = open(LectureEvaluationActivity.class, "3004", null);
		screen.findViewById(R.id.lecture_evaluation_noClass).performClick();
		assertEquals("请选择没有试讲原因", click(screen.findViewById(R.id.lecture_evaluation_queRen)));
		EditText comment = screen.findViewById(R.id.lecture_evaluation_xielj);
		comment.setText("老师");
		// 26 × 2 = 52 characters is over the limit, so the field reverts to its previous text and
		// a toast names the limit.
		comment.setText("老师".repeat(26));
		assertEquals("最多只能输入50个中文,100个字符", ShadowToast.getTextOfLatestToast());
		assertEquals("老师", comment.getText().toString());

		screen = open(LectureEvaluationActivity.class, "3004", null);
		screen.findViewById(R.id.lecture_evaluation_noClass).performClick();
		((RadioGroup) screen.findViewById(R.id.rgp_reasons)).getChildAt(1).performClick();
		assertEquals("评价成功", click(screen.findViewById(R.id.lecture_evaluation_queRen)));
		assertTrue(screen.isFinishing());
		assertEquals("1", order("3004").getTrialAppraise());
		TreeMap<String, String> params = new TreeMap<>();
		params.put("method", HttpMethod.GETORDERINFO);
		params.put("orderId", "3004");
		// The stored reason is checked in the raw GETORDERINFO answer, sent through
		// CustomHttpClient with the parameters built by makeParams.
		String answer = CustomHttpClient.doPost(app, URLs.NEW_IP, CustomHttpClient.makeParams(app, params));
		assertTrue(answer, answer.contains("\"reason\":\"时间冲突，改期\""));
	}
}
