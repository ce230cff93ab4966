/*
 * Loads one order's details by id and lets the user confirm that order. onCreate reads the "id"
 * extra and starts an AsyncLoad with GET_ORDER_INFO, and the confirm button starts another with
 * CONFIRMORDER. For each action, getData calls appContext and records any failure in errorMess.
 * Update then fills the views, or finishes with RESULT_OK after a confirmation, or toasts the
 * error. errorMess, result and confirmAppointment are the state handed from getData to Update.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.OrdeDetail;

/**
 * 确认订单
 * 
 */
public class ConfirmedorderActivity extends BaseActivity implements
		View.OnClickListener, AsyncLoad.TaskListener {

	/** 回退按钮 */
	ImageView butHeaderBack;
	/**
	 * 头标题
	 */
	TextView headViewTitle;

	/**
	 * 学生名字
	 */
	TextView confirmStudentName;
	/**
	 * 科目名称
	 */
	TextView confirm_subject;
	/**
	 * 学生电话
	 */
	TextView confirm_phone;
	/**
	 * 上课地址
	 */
	TextView confirm_address;
	/**
	 * 课时
	 */
	TextView confirm_lesson;
	/**
	 * 支付方式:
	 */
	TextView confirm_payment_way;
	/**
	 * 单价
	 */
	TextView confirm_price;
	/**
	 * 总价
	 */
	TextView confirm_total;
	/**
	 * 优惠金额
	 */
	TextView confirm_discount;
	/**
	 * 应付金额
	 */
	TextView confirm_total_money;
	/**
	 * 确认订单
	 */
	RelativeLayout confirmOrderBtn;

	/**
	 * Null means the last getData call succeeded, and Update chooses its success or error branch
	 * on this alone.
	 */
	private String errorMess;
	private String id;
	/**
	 * Result code from a failed order lookup, the only case that sets it; Update closes the screen
	 * when it equals "3".
	 */
	private String result;

	private OrdeDetail confirmAppointment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order);

		initHeader();
		init();
		// Must be set before either request runs, because both getData cases pass this id to
		// appContext.
		id = getIntent().getStringExtra("id");
		// 71: 加载订单详情
		new AsyncLoad(ConfirmedorderActivity.this,
				ConfirmedorderActivity.this, AsyncCfg.GET_ORDER_INFO, 0, true)
				.execute(1);
	}

	private void initHeader() {
		headViewTitle = (TextView) findViewById(R.id.head_view_title);
		butHeaderBack = (ImageView) findViewById(R.id.but_header_back);
		butHeaderBack.setOnClickListener(this);
		headViewTitle.setText("确认订单");
	}

	private void init() {

		confirmStudentName = (TextView) findViewById(R.id.confirm_student_name);
		confirm_subject = (TextView) findViewById(R.id.confirm_subject);
		confirm_phone = (TextView) findViewById(R.id.confirm_phone);
		confirm_address = (TextView) findViewById(R.id.confirm_address);
		confirm_payment_way = (TextView) findViewById(R.id.confirm_payment_way);
		confirm_lesson = (TextView) findViewById(R.id.confirm_lesson);
		confirm_price = (TextView) findViewById(R.id.confirm_price);
		confirm_total = (TextView) findViewById(R.id.confirm_total);
		confirm_discount = (TextView) findViewById(R.id.confirm_discount);
		confirm_total_money = (TextView) findViewById(R.id.confirm_total_money);

		confirmOrderBtn = (RelativeLayout) findViewById(R.id.confirm_order_btn);
		confirmOrderBtn.setOnClickListener(this);

	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Cleared first so that a failure left over from an earlier action does not send this one
		// to the error branch.
		errorMess = null;
		switch (action) {
		case AsyncCfg.GET_ORDER_INFO:
			confirmAppointment = appContext.getOrderInfo(id);
			if (!confirmAppointment.isSuccess()) {
				errorMess = confirmAppointment.getDesc();
				result = confirmAppointment.getResult();
			}
			break;

		case AsyncCfg.CONFIRMORDER:
			NoDataModel appointmentModel = appContext.confirmOrder(id);
			if (!appointmentModel.isSuccess()) {
				errorMess = appointmentModel.getDesc();
			}
			break;
		}

	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.GET_ORDER_INFO:

				if (confirmAppointment != null) {
					confirmStudentName.setText(confirmAppointment
							.getTeacherName());
					confirm_subject.setText(confirmAppointment.getSubjectName());
					confirm_phone.setText(confirmAppointment.getStudentPhone());
					confirm_address.setText(confirmAppointment
							.getTeachingAddress());
					// The course count is shown with an hours suffix, so a count of 3 becomes
					// "3小时".
					confirm_lesson.setText(confirmAppointment
							.getOrderCourseCount() + "小时");
					confirm_price.setText(confirmAppointment.getCoursePrise());
					confirm_total.setText(confirmAppointment.getTotalAmount());
					confirm_total_money.setText(confirmAppointment
							.getPaymentAmount());

					// Each payment code "1", "4", "5", "6" and "7" gets its own label, and any
					// other code gets the generic label; a null code leaves the view's text as it
					// was.
					if (confirmAppointment.getPaymentWay() != null) {
						if (confirmAppointment.getPaymentWay().equals("1")) {
							confirm_payment_way.setText("现金支付");
						} else if (confirmAppointment.getPaymentWay().equals(
								"4")) {
							confirm_payment_way.setText("学生家长在线支付");
						} else if (confirmAppointment.getPaymentWay().equals(
								"5")) {
							confirm_payment_way.setText("收取现金,老师代为在线支付");
						} else if (confirmAppointment.getPaymentWay().equals(
								"6")) {
							confirm_payment_way
									.setText("收取现金，老师代为在线支付（按课结算）");
						} else if (confirmAppointment.getPaymentWay().equals(
								"7")) {
							confirm_payment_way
									.setText("收取现金，老师代为在线支付（一次性付）");
						} else {
							confirm_payment_way.setText("其他支付方式");
						}
					}
				}
				break;
			case AsyncCfg.CONFIRMORDER:
				ToastUtils.showToast(this, "确认订单成功");
				// RESULT_OK tells the calling screen the order was confirmed, before finishs
				// closes this one.
				setResult(RESULT_OK);
				finishs();
				break;

			}
		} else {
			ToastUtils.showToast(this, errorMess);
			// Only the order lookup sets result; a failed lookup returning "3" toasts the message
			// and also closes with RESULT_OK, while null or any other value keeps the screen open.
			if (result != null) {

				if (!result.equals("")) {
					if (result.equals("3")) {
						setResult(RESULT_OK);
						finishs();
					}
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Sends the confirmation; the outcome is handled in the CONFIRMORDER cases of getData and
		// Update.
		case R.id.confirm_order_btn:
			// 60: 提交确认订单
			new AsyncLoad(ConfirmedorderActivity.this,
					ConfirmedorderActivity.this, AsyncCfg.CONFIRMORDER, 0, true)
					.execute(1);
			break;

		case R.id.but_header_back:
			finishs();
			break;
		}

	}

}
