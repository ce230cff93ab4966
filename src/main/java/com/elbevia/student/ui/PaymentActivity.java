/*
 * Shows one order's details, works out how much of the student's balance or of a separate
 * lailepayAmount deduction applies and what is left to pay, then settles the order either directly
 * or through Alipay. Two async actions share this activity's fields. Action 71 loads the order
 * into confirmAppointment; its Update fills the views and sets availableBalance and paymentAmount.
 * Action 34 starts from the pay button, sends availableBalance, and receives code and pay_info.
 * Code "0" closes the screen at once, while code "1" runs the Alipay PayTask on a worker thread
 * and hands its result to mHandler.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.zhifubao.PayResult;
import com.elbevia.t_base.common.DialogUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.AlipayMO;
import com.elbevia.t_base.util.OrdeDetail;

import java.math.BigDecimal;

public class PaymentActivity extends BaseActivity implements
		View.OnClickListener, AsyncLoad.TaskListener {
	private ImageView butHeaderBack;
	private TextView headViewTitle;
	private TextView paymentStudentName, payment_subject, payment_phone,
			payment_address, payment_lesson, payment_price, payment_total,
			payment_total_money, balance_info_total, balance_info_use;
	private RelativeLayout payment_immediately_payment;
	private LinearLayout balance_info_lila;
	/**
	 * Order loaded by action 71 in getData and read by Update case 71 to fill the views.
	 */
	private OrdeDetail confirmAppointment;
	/**
	 * Set by getData when a response fails and cleared at the start of each getData call, so
	 * Update shows it instead of applying the result.
	 */
	private String errorMess;
	private String id;
	/**
	 * Order string from action 34, passed unchanged to PayTask.pay when code is "1".
	 */
	private String pay_info;
	private String code;
	/**
	 * Null until action 71 succeeds, then always a non-empty number string ("0" when the order has
	 * none), so the pay button does nothing before the order is loaded.
	 */
	private String availableBalance;
	private String paymentAmount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_payment_view);
		initHeader();
		init();
		// The order id from the starting intent is used by both actions, so it is read before the
		// first load is started.
		id = getIntent().getStringExtra("id");
		new AsyncLoad(this, this, 71, 0, true).execute(1);
	}

	private void initHeader() {

		// init UI
		headViewTitle = (TextView) findViewById(R.id.head_view_title);
		butHeaderBack = (ImageView) findViewById(R.id.but_header_back);

		// bind on click
		butHeaderBack.setOnClickListener(this);

		// set default data
		headViewTitle.setText("支付");
	}

	private void init() {
		paymentStudentName = (TextView) findViewById(R.id.payment_student_name);
		payment_subject = (TextView) findViewById(R.id.payment_subject);
		payment_phone = (TextView) findViewById(R.id.payment_phone);
		payment_address = (TextView) findViewById(R.id.payment_address);
		payment_lesson = (TextView) findViewById(R.id.payment_lesson);
		payment_price = (TextView) findViewById(R.id.payment_price);
		payment_total = (TextView) findViewById(R.id.payment_total);
		payment_total_money = (TextView) findViewById(R.id.payment_total_money);

		balance_info_lila = (LinearLayout) findViewById(R.id.balance_info_lila);
		balance_info_total = (TextView) findViewById(R.id.balance_info_total);
		balance_info_use = (TextView) findViewById(R.id.balance_info_use);

		payment_immediately_payment = (RelativeLayout) findViewById(R.id.payment_immediately_payment);

		// bind on click
		payment_immediately_payment.setOnClickListener(this);
	}

	@Override
	public void getData(int action, int what) {
		// Reset first so an error from an earlier action cannot block this action's result in
		// Update.
		errorMess = null;
		switch (action) {
		case 71:
			confirmAppointment = appContext.getOrderInfo(id);
			if (!confirmAppointment.isSuccess()) {
				errorMess = confirmAppointment.getDesc();
			}
			break;
		case 34:
			// Sends the balance to apply, or "0" when it is empty; the returned code decides in
			// Update whether Alipay is needed.
			AlipayMO models = appContext.confirmOrderAliPayData(id,
					!StringUtils.isEmpty(availableBalance) ? availableBalance
							: "0");
			if (models.isSuccess()) {
				pay_info = models.getAlipayUrl();
				code = models.getCode();
			} else {
				errorMess = models.getDesc();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void Update(int action, int what) {
		if (errorMess == null) {
			switch (action) {
			case 71:
				if (confirmAppointment != null) {
					paymentStudentName.setText(confirmAppointment
							.getTeacherName());
					payment_subject.setText(confirmAppointment.getSubjectName());
					payment_phone.setText(confirmAppointment.getStudentPhone());
					payment_address.setText(confirmAppointment
							.getTeachingAddress());
					payment_lesson.setText(confirmAppointment
							.getOrderCourseCount() + "小时");
					payment_price.setText(confirmAppointment.getCoursePrise());
					payment_total.setText(confirmAppointment.getTotalAmount());
					// Normalised to "0" when empty so the Float parsing below and in onClick
					// always gets a number.
					availableBalance = StringUtils.isEmpty(confirmAppointment
							.getAvailableBalance()) ? "0" : confirmAppointment
							.getAvailableBalance();
					paymentAmount = confirmAppointment.getPaymentAmount();
					String lailepayAmount = confirmAppointment
							.getLailepayAmount();

					// The balance row appears if either the balance or lailepayAmount is positive,
					// and a positive lailepayAmount takes precedence and hides the balance total:
					// paymentAmount 100 with lailepayAmount 20 shows 20 used and 80.00 to pay.
					if ((!StringUtils.isEmpty(availableBalance) && Float
							.valueOf(availableBalance) > 0)
							|| (!StringUtils.isEmpty(lailepayAmount) && Float
									.valueOf(lailepayAmount) > 0)) {

						balance_info_lila.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(lailepayAmount)
								&& Float.valueOf(lailepayAmount) > 0) {
							balance_info_total.setVisibility(View.GONE);
							balance_info_use.setText(lailepayAmount);
							payment_total_money.setText(setBigDecimal(
									paymentAmount, lailepayAmount));
						} else {
							balance_info_total.setVisibility(View.VISIBLE);
							balance_info_total.setText("共计" + availableBalance
									+ "元，");
							// Balance covers the order: payment 100 with balance 150 shows 100
							// used and 0 to pay; with balance 30 it shows 30 used and 70.00 to
							// pay.
							if (Float.valueOf(paymentAmount) <= Float
									.valueOf(availableBalance)) {
								balance_info_use.setText(paymentAmount);
								payment_total_money.setText("0");

							} else {
								balance_info_use.setText(availableBalance);
								payment_total_money.setText(setBigDecimal(
										paymentAmount, availableBalance));

							}
						}
					} else {
						balance_info_lila.setVisibility(View.GONE);
						payment_total_money.setText(confirmAppointment
								.getPaymentAmount());
					}
				}
				break;
			case 34:
				// Code "0" is treated as already paid and closes the screen with RESULT_OK; code
				// "1" hands pay_info to Alipay; any other code does nothing here.
				if (code.equals("0")) {
					ToastUtils.showToast(PaymentActivity.this, "支付成功");
					setResult(RESULT_OK);
					finishs();
				} else if (code.equals("1")) {

					// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread
					// and posts the result string to mHandler, which touches the UI on the main
					// thread.
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(PaymentActivity.this);
							// 调用支付接口
							String orderString = pay_info;
							String result = alipay.pay(orderString);

							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					// 在子线程中调用支付接口
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}
				break;
			}
		} else {
			ToastUtils.showToast(PaymentActivity.this, errorMess);
		}
	}

	/**
	 * Subtracts b from a as floats and rounds the difference half-up to two decimals, so "100" and
	 * "30" give "70.00"; both arguments must parse as numbers or Float.valueOf throws.
	 */
	private String setBigDecimal(String a, String b) {

		return new BigDecimal(Float.valueOf(a) - (Float.valueOf(b))).setScale(
				2, BigDecimal.ROUND_HALF_UP).toString();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_header_back:
			finishs();
			break;
		case R.id.payment_immediately_payment:
			// When the balance alone covers the amount, the user is asked to confirm before
			// anything is charged. Otherwise the request goes straight to action 34, and Alipay's
			// own screen serves as confirmation. Both values are numeric once action 71 has loaded
			// the order; until then the tap does nothing.
			if (availableBalance == null) {
				break;
			}
			if (Float.valueOf(paymentAmount) <= Float
					.valueOf(availableBalance)) {
				DialogUtils.customDialog(PaymentActivity.this, "", "取消", "确定",
						"您确定支付该订单吗？", new DialogUtils.DialogCallback() {

							@Override
							public void PositiveButton(int _FLAG) {
								// Only a callback flag of -2 starts action 34; any other flag
								// leaves the order unpaid.
								if (_FLAG == -2) {
									new AsyncLoad(PaymentActivity.this,
											PaymentActivity.this, 34, 0, true)
											.execute(1);
								}
							}
						}, false, true);
			} else {
				new AsyncLoad(PaymentActivity.this, PaymentActivity.this, 34,
						0, true).execute(1);
			}
			break;
		}
	}

	/**
	 * Message type for the Alipay result posted from the pay thread.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update
	 * views and finish the activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				// Only "9000" closes the screen with RESULT_OK; "8000" keeps it open with a
				// pending notice, and any other status shows a failure and leaves the pay button
				// usable.
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PaymentActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finishs();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(PaymentActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 其他值判断为支付失败
					Toast.makeText(PaymentActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();

				}
				break;
			}
			default:
				break;
			}
		};
	};
}
