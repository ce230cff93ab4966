/*
 * Shows one order's details to the student and offers the next step that fits the order's state.
 * onCreate binds the views and starts an AsyncLoad for GET_ORDER_INFO. As the TaskListener,
 * getData calls appContext for the chosen action and stores the order, its lesson and payment
 * lists, or an error text, in fields; Update then reads those fields to set labels, visibility and
 * the row lists. Each action button gets a ButClickListener keyed on the label it holds at that
 * moment, which either opens another screen with request code 1 or starts another AsyncLoad. A
 * RESULT_OK from any such screen reloads the order and changes the code handed back to the caller
 * on leaving.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.LessonArrangementMO;
import com.elbevia.t_base.util.OrdeDetail;
import com.elbevia.t_base.util.PaymentMO;

import java.util.ArrayList;
import java.util.List;

/**
 * The same activity both fetches in getData and renders in Update for every action it starts, so
 * the fields below are shared between those two callbacks.
 */
public class ConfirmOrderActivity extends BaseActivity implements AsyncLoad.TaskListener {

	private ImageView butHeaderBack;
	/**
	 * Result text from a failed order fetch and only written there; in Update, a value of "3"
	 * together with an error closes the page with RESULT_OK.
	 */
	private String result;
	private TextView confirmnew_student_name;
	private TextView confirm_ordernew_ordertxt;
	private TextView money_class;
	private LinearLayout xiugaidingdan_layout;
	private TextView confirmnew_subject;
	private TextView confirmnew_phone;
	private TextView confirmnew_address;
	private TextView confirmnew_class;
	private TextView confirmnew_money;
	private TextView confirmnew_payway;
	private TextView confirmnew_orderid;
	private TextView confirm_starttime;
	private TextView confirm_number;
	private LinearLayout confirm_coursescheduling_layout;
	/**
	 * Reassigned for each inflated schedule row, so after drawing it points only at the last row;
	 * the rows themselves live in confirm_coursescheduling_layout.
	 */
	private TextView coreseschedulingWeektime;
	private TextView coreseschedulingTime;
	private Button confirmNewOrderBtn;
	private Button confirmnew_rushstudent_btn;
	private Button item_orderinfo_button2;
	/**
	 * Cleared at the start of every getData call and set only when that call reports failure, so
	 * Update treats null as success for whichever action just ran.
	 */
	private String errorMess;
	/**
	 * Starts at -2, which differs from both RESULT_OK (-1) and RESULT_CANCELED (0). It becomes
	 * RESULT_OK once any child screen returns OK, so the header arrow and the back button tell the
	 * caller whether something changed here.
	 */
	private int IS_RESULT_OK = -2;// 返回时传给上一页的结果码
	/**
	 * Order id from the launching intent and the only input to the order fetch; the remind,
	 * contact and cash actions use the id carried on the fetched order instead.
	 */
	private String id;
	private TextView headViewTitle;
	/**
	 * Last fetched order, null until the first GET_ORDER_INFO finishes. The remind, contact and
	 * cash actions dereference it, and their listeners are only created after a load.
	 */
	private OrdeDetail confirmAppointment;
	/**
	 * Starts empty but is replaced by the order's own lists after a successful fetch, and those
	 * may be null, which is why Update checks for null before drawing rows.
	 */
	private List<LessonArrangementMO> confirmcorese_list = new ArrayList<>();
	private List<PaymentMO> payment_list = new ArrayList<>();
	private TextView paymentinfo_time;
	private TextView paymentinfo_class;
	private TextView paymentinfo_money;
	private TextView lin;
	private LinearLayout class_layout;
	private LinearLayout payway_layout;
	private LinearLayout con_layout;
	private LinearLayout con_layout2;
	private TextView anpai_txt;
	private LinearLayout anpai_layout;
	private LinearLayout confirm_querenkeshi;
	private TextView keshi_txt;
	private LinearLayout keshi_layout;
	private LinearLayout confirm_payrecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_ordernew);
		// Views must be bound before the load starts because Update writes to them as soon as the
		// order arrives.
		initHeader();
		init();
		// The id must be read before the load is started, since getData passes it to
		// appContext.getOrderInfo.
		id = getIntentParams().getStringExtra("id");
		// The results come back through getData and then Update with action GET_ORDER_INFO.
		new AsyncLoad(this, this, AsyncCfg.GET_ORDER_INFO, 0, true).execute(1);
	}

	private void initHeader() {
		headViewTitle = (TextView) findViewById(R.id.head_view_title);
		headViewTitle.setText("订单详情");
		butHeaderBack = (ImageView) findViewById(R.id.but_header_back);
		butHeaderBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same exit path as onBackPressed: hand IS_RESULT_OK to the caller, then close
				// through finishs.
				setResult(IS_RESULT_OK);
				finishs();
			}
		});

	}

	/**
	 * Looks up each view of confirm_ordernew once. An id missing from that layout leaves a null
	 * field, and Update's later setText or setVisibility calls on it would then fail.
	 */
	private void init() {
		money_class = (TextView) findViewById(R.id.money_class);
		confirmnew_student_name = (TextView) findViewById(R.id.confirmnew_student_name);
		confirm_ordernew_ordertxt = (TextView) findViewById(R.id.confirm_ordernew_ordertxt);
		xiugaidingdan_layout = (LinearLayout) findViewById(R.id.xiugaidingdan_layout);
		confirmnew_subject = (TextView) findViewById(R.id.confirmnew_subject);
		confirmnew_phone = (TextView) findViewById(R.id.confirmnew_phone);
		confirmnew_address = (TextView) findViewById(R.id.confirmnew_address);
		confirmnew_class = (TextView) findViewById(R.id.confirmnew_class);
		confirmnew_money = (TextView) findViewById(R.id.confirmnew_money);
		confirmnew_payway = (TextView) findViewById(R.id.confirmnew_payway);
		confirmnew_orderid = (TextView) findViewById(R.id.confirmnew_orderid);
		confirm_starttime = (TextView) findViewById(R.id.confirm_starttime);
		confirm_number = (TextView) findViewById(R.id.confirm_number);
		confirm_coursescheduling_layout = (LinearLayout) findViewById(R.id.confirm_coursescheduling_layout);
		confirmNewOrderBtn = (Button) findViewById(R.id.confirmnew_order_btn);
		confirmnew_rushstudent_btn = (Button) findViewById(R.id.confirmnew_rushstudent_btn);
		lin = (TextView) findViewById(R.id.lin);
		item_orderinfo_button2 = (Button) findViewById(R.id.item_orderinfo_button2);
		class_layout = (LinearLayout) findViewById(R.id.class_layout);
		payway_layout = (LinearLayout) findViewById(R.id.payway_layout);
		con_layout = (LinearLayout) findViewById(R.id.con_layout);
		con_layout2 = (LinearLayout) findViewById(R.id.con_layout2);
		anpai_txt = (TextView) findViewById(R.id.anpai_txt);
		anpai_layout = (LinearLayout) findViewById(R.id.anpai_layout);
		confirm_querenkeshi = (LinearLayout) findViewById(R.id.confirm_querenkeshi);
		keshi_txt = (TextView) findViewById(R.id.keshi_txt);
		keshi_layout = (LinearLayout) findViewById(R.id.keshi_layout);
		confirm_payrecord = (LinearLayout) findViewById(R.id.confirm_payrecord);
	}

	/**
	 * Rebuilds the weekly schedule. The container is cleared first so that a reload after a child
	 * screen returns does not stack duplicate rows, and then one confirm_coresescheduling_info row
	 * is inflated per lesson; an empty list leaves the container empty.
	 */
	private void ConfirmCoreseschedulingInfoView(
			List<LessonArrangementMO> confirmcorese_list) {
		confirm_coursescheduling_layout.removeAllViews();
		for (int j = 0; j < confirmcorese_list.size(); j++) {

			LessonArrangementMO confirmcorese = confirmcorese_list.get(j);

			View view = LayoutInflater.from(this).inflate(
					R.layout.confirm_coresescheduling_info, null);
			coreseschedulingWeektime = (TextView) view
					.findViewById(R.id.coresescheduling_weektime);
			coreseschedulingTime = (TextView) view
					.findViewById(R.id.coresescheduling_time);
			// weekId 1 to 6 map to Monday through Saturday and 0 maps to Sunday; any other value
			// leaves the layout's default text in the day field.
			if (confirmcorese.getWeekId() == 1) {
				coreseschedulingWeektime.setText("星期一");
			} else if (confirmcorese.getWeekId() == 2) {
				coreseschedulingWeektime.setText("星期二");
			} else if (confirmcorese.getWeekId() == 3) {
				coreseschedulingWeektime.setText("星期三");
			} else if (confirmcorese.getWeekId() == 4) {
				coreseschedulingWeektime.setText("星期四");
			} else if (confirmcorese.getWeekId() == 5) {
				coreseschedulingWeektime.setText("星期五");
			} else if (confirmcorese.getWeekId() == 6) {
				coreseschedulingWeektime.setText("星期六");
			} else if (confirmcorese.getWeekId() == 0) {
				coreseschedulingWeektime.setText("星期日");
			}
			// Start and end are joined as they are, with no formatting; for example, 18:00 and
			// 20:00 give "18:00 ~ 20:00".
			coreseschedulingTime.setText(confirmcorese.getStartTime() + " ~ "
					+ confirmcorese.getEndTime());
			confirm_coursescheduling_layout.addView(view);
		}

	}

	/**
	 * Rebuilds the payment record list in the same way: the container is cleared first so reloads
	 * do not stack rows, then one confirm_payment_info row is added per payment.
	 */
	private void PaymentInfoView(List<PaymentMO> payment_list) {
		confirm_payrecord.removeAllViews();
		for (int j = 0; j < payment_list.size(); j++) {
			PaymentMO paymentmo = payment_list.get(j);
			View view = LayoutInflater.from(this).inflate(
					R.layout.confirm_payment_info, null);
			paymentinfo_time = (TextView) view
					.findViewById(R.id.paymentinfo_time);
			paymentinfo_class = (TextView) view
					.findViewById(R.id.paymentinfo_class);
			paymentinfo_money = (TextView) view
					.findViewById(R.id.paymentinfo_money);
			// Creation time goes through StringUtils.TimeNoPay. The course count is wrapped as
			// hours, so 3 gives "课时:3小时", and the amount is shown as given.
			paymentinfo_time.setText(StringUtils.TimeNoPay(paymentmo
					.getGmtCreate()));
			paymentinfo_class.setText("课时:" + paymentmo.getCourseCount() + "小时");
			paymentinfo_money.setText(paymentmo.getPaymentAmount());

			confirm_payrecord.addView(view);
		}
	}

	/**
	 * Performs the call for the given action and leaves its outcome in fields for Update. Only
	 * errorMess is reset here, so Update sees null on success and the server's description on
	 * failure. Actions not listed leave errorMess null, which lets Update run its matching case.
	 */
	@Override
	public void getData(int action, int whatRefresh) {
		errorMess = null;
		switch (action) {
		case AsyncCfg.GET_ORDER_INFO:
			// The fetched object is stored even on failure, so confirmAppointment is replaced on
			// every load, and isSuccess is read straight from it.
			confirmAppointment = appContext.getOrderInfo(id);
			if (confirmAppointment.isSuccess()) {
				// Lists are copied into the fields only on success; after a failed reload, the
				// previous lists stay.
				confirmcorese_list = confirmAppointment.getLessons();
				payment_list = confirmAppointment.getPayments();
			} else {
				errorMess = confirmAppointment.getDesc();
				result = confirmAppointment.getResult();
			}
			break;
		case AsyncCfg.REMINDTEACHERPAY:
			// The remind, contact and cash calls all use the id on the loaded order, and each
			// reports failure only through errorMess.
			NoDataModel m1 = appContext.remindTeacherPay(confirmAppointment
					.getId());
			if (!m1.isSuccess()) {
				errorMess = m1.getDesc();
			}
			break;
		case AsyncCfg.RECEIVECONTACT:
			NoDataModel m2 = appContext.receiveContact(confirmAppointment
					.getId());
			if (!m2.isSuccess()) {
				errorMess = m2.getDesc();
			}
			break;
		case AsyncCfg.CONFIRMCOURSEBYCASH:
			NoDataModel m3 = appContext.confirmCourseByCash(confirmAppointment
					.getId());
			if (!m3.isSuccess()) {
				errorMess = m3.getDesc();
			}
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.GET_ORDER_INFO:
				// The two content sections are revealed only after a successful load.
				con_layout.setVisibility(View.VISIBLE);
				con_layout2.setVisibility(View.VISIBLE);
				if (confirmAppointment != null) {
					// Every status branch sets the same group of views: the cancel button, the
					// divider lin, the modify layout, the two action buttons, the status text
					// money_class, and the class and payment sections. Labels are set even on
					// hidden buttons because the listeners below are built from whatever label
					// each view holds.
					if (confirmAppointment.getStatus().equals("0")) {
						// For status "0", all three trial-course cases set identical views: every
						// action hidden and the waiting-for-teacher text shown.
						if (confirmAppointment.getTrialCourse().equals("0")) {
							item_orderinfo_button2.setVisibility(View.GONE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.GONE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmNewOrderBtn.setVisibility(View.GONE);

							confirmnew_rushstudent_btn.setText("催学生确认");
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系确认试讲时间");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						} else if (confirmAppointment.getTrialCourse().equals(
								"1")) {
							item_orderinfo_button2.setVisibility(View.GONE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.GONE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmNewOrderBtn.setVisibility(View.GONE);

							confirmnew_rushstudent_btn.setText("催学生确认");
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系确认试讲时间");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						} else {
							item_orderinfo_button2.setVisibility(View.GONE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.GONE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmNewOrderBtn.setVisibility(View.GONE);

							confirmnew_rushstudent_btn.setText("催学生确认");
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系确认试讲时间");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						}
					} else if (confirmAppointment.getStatus().equals("1")) {
						item_orderinfo_button2.setVisibility(View.GONE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.GONE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("生成订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmNewOrderBtn.setVisibility(View.GONE);

						confirmnew_rushstudent_btn.setText("催学生确认");
						confirmNewOrderBtn.setText("生成订单");
						money_class.setText("系统审核不通过");
						class_layout.setVisibility(View.GONE);
						payway_layout.setVisibility(View.GONE);
					} else if (confirmAppointment.getStatus().equals("2")) {
						// Status "2" always shows the cancel and create-order buttons. The
						// "老师已联系我" button is hidden when timeOut or teacherContact is "1";
						// otherwise it is shown, and tapping it sends RECEIVECONTACT.
						if (confirmAppointment.getTimeOut().equals("1")
								|| (confirmAppointment.getTeacherContact()
										.equals("1"))) {
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("老师已联系我");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系安排上课");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						} else {
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn
									.setVisibility(View.VISIBLE);
							confirmnew_rushstudent_btn.setText("老师已联系我");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系安排上课");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						}

					} else if (confirmAppointment.getStatus().equals("3")) {
						item_orderinfo_button2.setVisibility(View.VISIBLE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.VISIBLE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("生成订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("老师已联系我");
						confirmNewOrderBtn.setVisibility(View.VISIBLE);
						confirmNewOrderBtn.setText("生成订单");
						money_class.setText("老师已联系我，待下单");
						class_layout.setVisibility(View.GONE);
						payway_layout.setVisibility(View.GONE);
					} else if (confirmAppointment.getStatus().equals("4")) {
						// Status "4" inverts status "2". Only when neither flag is "1" does the
						// main button appear, and here it carries "老师已联系我", so a tap sends
						// RECEIVECONTACT instead of opening the order form; otherwise no main
						// action is offered.
						if (!confirmAppointment.getTimeOut().equals("1")
								&& !confirmAppointment.getTeacherContact()
										.equals("1")) {
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("生成订单");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("老师已联系我");
							money_class.setText("等待老师联系确认试讲时间");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);

						} else {
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("老师已联系我");
							confirmNewOrderBtn.setVisibility(View.GONE);
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系确认试讲时间");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						}

					} else if (confirmAppointment.getStatus().equals("5")) {
						// Status "5" leaves only the cancel button active.
						item_orderinfo_button2.setVisibility(View.VISIBLE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.VISIBLE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("生成订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("老师已联系我");
						confirmNewOrderBtn.setVisibility(View.GONE);
						confirmNewOrderBtn.setText("生成订单");
						money_class.setText("试讲时间已确认");
						class_layout.setVisibility(View.GONE);
						payway_layout.setVisibility(View.GONE);
					} else if (confirmAppointment.getStatus().equals("6")) {
						// Status "6" hides the evaluation button once trialAppraise is "1";
						// otherwise the button opens LectureEvaluationActivity.
						if (confirmAppointment.getTrialAppraise().equals("1")) {
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("已试讲，待下单");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						} else {
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn
									.setVisibility(View.VISIBLE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("已试讲，待下单");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						}
					} else if (confirmAppointment.getStatus().equals("7")) {
						// Status "7" picks the main action from paymentWay and createOrderType.
						// "1"/"1" shows only the modify layout; "1"/"2" labels the button for
						// ConfirmedorderActivity; "4" labels it for PaymentActivity; "5", "6" or
						// "7" labels it for the REMINDTEACHERPAY call. Any other pair matches no
						// branch and leaves these views as they were: from the layout on a first
						// load, or from the previous load on a reload.
						if (confirmAppointment.getPaymentWay().equals("1")
								&& confirmAppointment.getCreateOrderType()
										.equals("1")) {// 现金支付
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.VISIBLE);
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.GONE);
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("学生已下单，待老师确认");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						} else if (confirmAppointment.getPaymentWay().equals(
								"1")
								&& confirmAppointment.getCreateOrderType()
										.equals("2")) {
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("确认订单");
							money_class.setText("已下单，待支付");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						} else if (confirmAppointment.getPaymentWay().equals(
								"4")) { // 在线支付

							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("支付"); // 支付
							money_class.setText("已下单，待支付");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						} else if (confirmAppointment.getPaymentWay().equals(
								"5")
								|| confirmAppointment.getPaymentWay().equals(
										"6")
								|| confirmAppointment.getPaymentWay().equals(
										"7")) { // 收取现金，老师代为支付（按课结算和一次性付）
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("提醒老师代付"); // 提醒老师代付
							money_class.setText("已下单，待老师代付");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						}
					} else if (confirmAppointment.getStatus().equals("8")) {
						// Status "8" with cash payment hides cancel and modify and shows a main
						// button labelled "课程已结束", whose tap sends CONFIRMCOURSEBYCASH.
						if (confirmAppointment.getPaymentWay().equals("1")) { // 现金支付

							if (confirmAppointment.getPaymentWay().equals("1")) {
								item_orderinfo_button2
										.setVisibility(View.GONE); // 取消订单
								item_orderinfo_button2.setText("取消订单");
								lin.setVisibility(View.GONE); // 分割线
								xiugaidingdan_layout.setVisibility(View.GONE); // 修改订单
								confirm_ordernew_ordertxt.setText("修改订单");
								confirmnew_rushstudent_btn
										.setVisibility(View.GONE);
								confirmnew_rushstudent_btn.setText("试讲评价");
								confirmNewOrderBtn.setVisibility(View.VISIBLE);
								confirmNewOrderBtn.setText("课程已结束");
								money_class.setText("订单已确认");
								class_layout.setVisibility(View.VISIBLE);
								payway_layout.setVisibility(View.VISIBLE);
							}

						} else {
							item_orderinfo_button2.setVisibility(View.GONE); // 取消订单
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE); // 分割线
							xiugaidingdan_layout.setVisibility(View.GONE); // 修改订单
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("确认课时");
							// For example, 10 ordered hours and 4 confirmed give
							// "已预支付10课时学费，已确认4课时学费"; the button in this branch opens
							// ConfirmGuitarLessonsActivity.
							money_class.setText("已预支付"
									+ confirmAppointment.getOrderCourseCount()
									+ "课时学费，已确认"
									+ confirmAppointment.getConfirmCourse()
									+ "课时学费");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						}
					} else if (confirmAppointment.getStatus().equals("9")) {

						// Statuses "9", "10" and "11" hide every action and differ only in the
						// status text: ended, cancelled, or frozen pending review.
						item_orderinfo_button2.setVisibility(View.GONE); // 取消订单
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.GONE); // 分割线
						xiugaidingdan_layout.setVisibility(View.GONE); // 修改订单
						confirm_ordernew_ordertxt.setText("修改订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("试讲评价");
						confirmNewOrderBtn.setVisibility(View.GONE);
						confirmNewOrderBtn.setText("课程已结束");
						money_class.setText("订单已结束");
						class_layout.setVisibility(View.VISIBLE);
						payway_layout.setVisibility(View.VISIBLE);

					} else if (confirmAppointment.getStatus().equals("10")) {

						item_orderinfo_button2.setVisibility(View.GONE); // 取消订单
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.GONE); // 分割线
						xiugaidingdan_layout.setVisibility(View.GONE); // 修改订单
						confirm_ordernew_ordertxt.setText("修改订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("试讲评价");
						confirmNewOrderBtn.setVisibility(View.GONE);
						confirmNewOrderBtn.setText("课程已结束");
						money_class.setText("订单已取消");
						class_layout.setVisibility(View.VISIBLE);
						payway_layout.setVisibility(View.VISIBLE);
					} else if (confirmAppointment.getStatus().equals("11")) {
						item_orderinfo_button2.setVisibility(View.GONE); // 取消订单
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.VISIBLE); // 分割线
						xiugaidingdan_layout.setVisibility(View.GONE); // 修改订单
						confirm_ordernew_ordertxt.setText("修改订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("试讲评价");
						confirmNewOrderBtn.setVisibility(View.GONE);
						confirmNewOrderBtn.setText("课程已结束");
						money_class.setText("冻结中，待审核");
						class_layout.setVisibility(View.VISIBLE);
						payway_layout.setVisibility(View.VISIBLE);
					} else {
						// Any status outside "0" to "11" hides every action and shows an error
						// status text.
						item_orderinfo_button2.setVisibility(View.GONE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.VISIBLE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("修改订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("试讲评价");
						confirmNewOrderBtn.setVisibility(View.GONE);
						confirmNewOrderBtn.setText("课程已结束");
						money_class.setText("状态出错");
						class_layout.setVisibility(View.VISIBLE);
						payway_layout.setVisibility(View.VISIBLE);
					}
					// 按钮上的文字决定点击后的操作
					item_orderinfo_button2.setOnClickListener(new ButClickListener(
							confirmAppointment, item_orderinfo_button2
									.getText().toString()));
					// Each listener captures the label at this moment, so a later setText without
					// rebinding would not change what a tap does. The modify layout takes its
					// label from confirm_ordernew_ordertxt, not from its own text.
					xiugaidingdan_layout.setOnClickListener(new ButClickListener(
							confirmAppointment, confirm_ordernew_ordertxt
									.getText().toString()));
					confirmnew_rushstudent_btn
							.setOnClickListener(new ButClickListener(
									confirmAppointment, confirmnew_rushstudent_btn
											.getText().toString()));
					confirmNewOrderBtn.setOnClickListener(new ButClickListener(
							confirmAppointment, confirmNewOrderBtn.getText()
									.toString()));

					// The hours-confirmation section appears only for statuses "7", "8" and "9"
					// and only when payment is not cash. Inside it, a null or empty payment list
					// shows the placeholder keshi_txt instead of the records.
					if ((confirmAppointment.getStatus().equals("7") || confirmAppointment
							.getStatus().equals("8"))
							|| confirmAppointment.getStatus().equals("9")) {
						if (confirmAppointment.getPaymentWay().equals("1")) {
							confirm_querenkeshi.setVisibility(View.GONE);
						} else {
							confirm_querenkeshi.setVisibility(View.VISIBLE);

							if (confirmAppointment.getPayments() == null
									|| confirmAppointment.getPayments().size() == 0) {
								keshi_txt.setVisibility(View.VISIBLE);
								keshi_layout.setVisibility(View.GONE);
							} else {
								keshi_txt.setVisibility(View.GONE);
								keshi_layout.setVisibility(View.VISIBLE);
							}
						}

					} else {
						confirm_querenkeshi.setVisibility(View.GONE);
					}

					// The lesson schedule follows the same placeholder rule: no lessons shows
					// anpai_txt, otherwise the schedule rows are shown.
					if (confirmAppointment.getLessons() == null
							|| confirmAppointment.getLessons().size() == 0) {
						anpai_txt.setVisibility(View.VISIBLE);
						anpai_layout.setVisibility(View.GONE);
					} else {
						anpai_txt.setVisibility(View.GONE);
						anpai_layout.setVisibility(View.VISIBLE);

					}
					// This row is filled with the teacher's name from the order.
					confirmnew_student_name.setText(confirmAppointment
							.getTeacherName());
					confirmnew_subject.setText(confirmAppointment
							.getSubjectName());
					confirmnew_phone.setText(confirmAppointment
							.getTeacherPhone());
					confirmnew_address.setText(confirmAppointment
							.getTeachingAddress());
					// Course count is shown as hours, so 12 gives "12小时"; teaching times gets two
					// spaces before its unit.
					confirmnew_class.setText(confirmAppointment
							.getOrderCourseCount() + "小时");
					confirmnew_money
							.setText(confirmAppointment.getPaymentAmount());
					confirmnew_orderid
							.setText(confirmAppointment.getOrderNumber());
					confirm_starttime.setText(StringUtils
							.TimeProcessTODAY(confirmAppointment
									.getCourseStartTime()));
					confirm_number.setText(confirmAppointment
							.getTeachingTimes() + "  次");

					// Payment-way codes map to labels: "1" is cash, "4" is online payment by a
					// parent, and "5" to "7" are the teacher collecting cash and paying online, in
					// three variants. Any other non-null code shows a generic label, and null
					// leaves the field unchanged.
					if (confirmAppointment.getPaymentWay() != null) {
						if (confirmAppointment.getPaymentWay().equals("1")) {
							confirmnew_payway.setText("现金支付");
						} else if (confirmAppointment.getPaymentWay().equals(
								"4")) {
							confirmnew_payway.setText("学生家长在线支付");
						} else if (confirmAppointment.getPaymentWay().equals(
								"5")) {
							confirmnew_payway.setText("收取现金，老师代为在线支付");
						} else if (confirmAppointment.getPaymentWay().equals(
								"6")) {
							confirmnew_payway.setText("收取现金，老师代为在线支付（按课结算）");
						} else if (confirmAppointment.getPaymentWay().equals(
								"7")) {
							confirmnew_payway.setText("收取现金，老师代为在线支付（一次性付）");
						} else {
							confirmnew_payway.setText("其他支付方式");
						}
					}
					// Rows are rebuilt from the fields set in getData, which may be null when the
					// order carries no list.
					if (confirmcorese_list != null) {
						ConfirmCoreseschedulingInfoView(confirmcorese_list);
					}
					if (payment_list != null) {
						PaymentInfoView(payment_list);
					}
				}
				break;
			// Action 28 is matched by its literal value; on it the page toasts a success message
			// and sets RESULT_OK for the caller but stays open.
			case 28:
				ToastUtils.showToast(this, "确认排课成功");
				setResult(RESULT_OK);
				break;
			case AsyncCfg.REMINDTEACHERPAY:
				// Reminder success only toasts that the teacher was notified by SMS and in-site
				// message; the order is not reloaded.
				ToastUtils.showToast(this, "已通过短信、站内信通知老师");
				break;
			case AsyncCfg.RECEIVECONTACT:

				// A confirmed contact changes the order's state, so the order is fetched again and
				// Update redraws from the new status.
				new AsyncLoad(this, this, AsyncCfg.GET_ORDER_INFO, 0, true).execute(1);
				break;

			case AsyncCfg.CONFIRMCOURSEBYCASH:
				// The cash course confirmation also changes state, so the order is fetched again.
				new AsyncLoad(this, this, AsyncCfg.GET_ORDER_INFO, 0, true).execute(1);
				break;
			default:
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
			// Only a failure whose result equals "3" closes the page and returns RESULT_OK; other
			// failures leave it open with the toast showing.
			if (result != null && !result.equals("") && result.equals("3")) {
				setResult(RESULT_OK);
				finishs();
			}
		}
	}

	/**
	 * Dispatches a tap by the exact label string captured at bind time, and a label matching none
	 * of the cases does nothing. Screens are opened with request code 1, which onActivityResult
	 * relies on. The contact, remind and cash actions instead start an AsyncLoad handled by this
	 * activity's getData and Update.
	 */
	public class ButClickListener implements View.OnClickListener {
		private OrdeDetail order;
		private String butstr;

		public ButClickListener(OrdeDetail Order, String butstr) {
			order = Order;
			this.butstr = butstr;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Create and modify open the same GenerationOrderActivity and differ only in the state
			// extra: "1" for create and "2" for modify.
			if (butstr.equals("生成订单")) {
				intent.setClass(ConfirmOrderActivity.this, GenerationOrderActivity.class);
				intent.putExtra("id", order.getId());
				intent.putExtra("state","1");
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("修改订单")) {			
				intent.setClass(ConfirmOrderActivity.this, GenerationOrderActivity.class);				
				intent.putExtra("id", order.getId());
				intent.putExtra("state","2");
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("支付")) {
				intent.setClass(ConfirmOrderActivity.this, PaymentActivity.class);
				intent.putExtra("id", order.getId());
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("老师已联系我")) {
				// This activity is both the context and the listener, so the result lands in
				// Update's RECEIVECONTACT case, which reloads the order.
				new AsyncLoad(ConfirmOrderActivity.this, ConfirmOrderActivity.this, AsyncCfg.RECEIVECONTACT, 0,
						true).execute(1);
			} else if (butstr.equals("提醒老师代付")) {
				new AsyncLoad(ConfirmOrderActivity.this, ConfirmOrderActivity.this, AsyncCfg.REMINDTEACHERPAY, 0,
						true).execute(1);
			} else if (butstr.equals("试讲评价")) {
				intent.setClass(ConfirmOrderActivity.this, LectureEvaluationActivity.class);
				intent.putExtra("id", order.getId());
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("课程已结束")) {
				// The "课程已结束" label maps to the cash course confirmation call, not to a screen.
				new AsyncLoad(ConfirmOrderActivity.this, ConfirmOrderActivity.this, AsyncCfg.CONFIRMCOURSEBYCASH, 0,
						true).execute(1);

			} else if (butstr.equals("确认订单")) {
				intent.setClass(ConfirmOrderActivity.this, ConfirmedorderActivity.class);
				intent.putExtra("id", order.getId());
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("确认课时")) {
				intent.setClass(ConfirmOrderActivity.this, ConfirmGuitarLessonsActivity.class);
				intent.putExtra("id", order.getId());
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("取消订单")) {
				// Cancelling uses different transition animations from the other screens.
				intent.setClass(ConfirmOrderActivity.this,
						ChoiceCancelLessonActivity.class);
				intent.putExtra("id", order.getId());

				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.scale_action_login,
						R.anim.alpha_action);
			}
		}
	}

	/**
	 * Any child screen launched with request code 1 that returns RESULT_OK marks the page as
	 * changed and reloads the order. Other results, including cancellation, change neither.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == 1) {
			IS_RESULT_OK = RESULT_OK;
			// 重新加载订单详情
			new AsyncLoad(ConfirmOrderActivity.this, this, AsyncCfg.GET_ORDER_INFO, 0, true)
					.execute(1);

		}
	}

	@Override
	public void onBackPressed() {
		// Back returns IS_RESULT_OK, which is -2 unless a child screen reported RESULT_OK, then
		// closes through finishs.
		setResult(IS_RESULT_OK);
		finishs();
	}
}
