/*
 * Shows one order's hour and money totals, lets the student set this lesson's hours in half-hour
 * steps, and sends that figure to confirm the lesson. Every server call runs through AsyncLoad
 * with an action code. getData makes the call and leaves either a model or errorMess and code
 * behind. Update then fills the screen, closes with RESULT_OK after a confirmation, or reloads the
 * order after a reminder is accepted or refused. While the loaded order carries reminder records,
 * the confirm button is disabled and the reminder area is shown.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.RemindListAdapter;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.HarmoniousListView;
import com.elbevia.t_base.util.OrdeDetail;
import com.elbevia.t_base.util.RemindRecordMO;

import java.util.ArrayList;
import java.util.List;

public class ConfirmGuitarLessonsActivity extends BaseActivity implements
		View.OnClickListener, AsyncLoad.TaskListener {

	/**
	 * Order id taken from the intent and sent with every server call made by getData.
	 */
	private String id;
	/**
	 * Set only in getData's failure branches, and compared only in Update's error branch.
	 */
	private String code;// 错误代码

	/**
	 * Any failed action sets this code, and Update then reloads the order so the screen shows
	 * server state; a failed order load itself is not repeated.
	 */
	private String REFRESH_ORDER_INFO = "-2";

	private String errorMess;// 错误信息

	/**
	 * Null until the first order load returns. The text watcher checks both null and isSuccess
	 * before reading its price.
	 */
	private OrdeDetail confirmAppointment;
	private TextView remind_paymoney;
	private TextView remind_surplusclass;// 剩余课时
	private TextView remind_surplusmoney;// 剩余金额
	private TextView remind_totalclass;// 总课时
	private TextView remind_totalmoney;// 总金额
	private TextView remind_overclass;// 确认结束课时
	private TextView remind_total_money;
	private EditText remind_time;// 本课时间

	private TextView headViewTitle;
	private ImageView butHeaderBack;

	private RelativeLayout remind_order_btn;

	private LinearLayout remind_layout;

	private List<RemindRecordMO> remind_record_list = new ArrayList<RemindRecordMO>();

	public final long recordId = 0;

	private HarmoniousListView remind_list_view;
	private RemindListAdapter remindListAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_guitarlessons);
		initHeader();
		init();
		initRemindListView();
		// Read before the load starts, since getData passes it to getOrderInfo.
		id = getIntent().getStringExtra("id");
		new AsyncLoad(this, this, AsyncCfg.GET_ORDER_INFO, 0, true)
				.execute(1);
	}

	private void initHeader() {
		headViewTitle = (TextView) findViewById(R.id.head_view_title);
		butHeaderBack = (ImageView) findViewById(R.id.but_header_back);
		butHeaderBack.setOnClickListener(this);
		headViewTitle.setText("确认本次课时");
	}

	private void init() {
		remind_totalclass = (TextView) findViewById(R.id.remind_totalclass);
		remind_totalmoney = (TextView) findViewById(R.id.remind_totalmoney);
		remind_overclass = (TextView) findViewById(R.id.remind_overclass);
		remind_paymoney = (TextView) findViewById(R.id.remind_paymoney);
		remind_surplusclass = (TextView) findViewById(R.id.remind_surplusclass);
		remind_surplusmoney = (TextView) findViewById(R.id.remind_surplusmoney);
		remind_total_money = (TextView) findViewById(R.id.remind_total_money);
		remind_time = (EditText) findViewById(R.id.remind_time);
		remind_layout = (LinearLayout) findViewById(R.id.remind_layout);
		remind_layout.setVisibility(View.GONE);
		remind_order_btn = (RelativeLayout) findViewById(R.id.remind_order_btn);
		remind_order_btn.setOnClickListener(this);
		Button del_btn = (Button) findViewById(R.id.del_btn);
		Button add_btn = (Button) findViewById(R.id.add_btn);
		del_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				float classHour;
				String time = remind_time.getText().toString();
				if (!StringUtils.isEmpty(time)) {
					// Steps down by half an hour and clamps at zero. "1.0" gives "0.5", while
					// "0.5" or "0.3" give "0". An empty field is left unchanged.
					classHour = (float) (Float.valueOf(time) - 0.5);
					if (classHour <= 0) {
						remind_time.setText("0");
					} else {
						remind_time.setText(classHour + "");
					}
				}
			}
		});
		add_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String classHour = remind_time.getText().toString();
				if (StringUtils.isEmpty(classHour)) {
					remind_time.setText("0.5");
				} else {
					// Float plus 0.5 is computed as a double, so "1.5" becomes "2.0".
					remind_time.setText(Float.valueOf(classHour) + 0.5 + "");
				}
			}
		});

		remind_time.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String classHour = remind_time.getText().toString();
				// The lesson total is price times hours. A course price of "150" with hours "2"
				// gives "300.0".
				if (!StringUtils.isEmpty(classHour) && confirmAppointment != null
						&& confirmAppointment.isSuccess()) {
					// Fires on every edit, including the setText from the load; before action 71
					// has loaded the order the total stays 0.
					remind_total_money.setText(Float
							.valueOf(confirmAppointment.getCoursePrise())
							* Float.valueOf(classHour) + "");
				} else {
					remind_total_money.setText("0");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void initRemindListView() {
		remind_list_view = (HarmoniousListView) findViewById(R.id.remind_list);
		remindListAdapter = new RemindListAdapter(this, remind_record_list);
		remind_list_view.setAdapter(remindListAdapter);
	}

	/* 设置BUTTON可用 */
	public void enableButton(View view) {
		// Hides the reminder area and lets the student confirm. Update calls this when the loaded
		// order has no reminder records.
		remind_layout.setVisibility(View.GONE);
		view.setBackgroundResource(R.drawable.btn_login);
		view.setEnabled(true);
	}

	public void unenableButton(View view) {
		// Paired with disabling the confirm button, so pending reminders must be answered before
		// hours can be confirmed.
		remind_layout.setVisibility(View.VISIBLE);
		view.setBackgroundResource(R.drawable.identify_button_3);
		view.setEnabled(false);
	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Reset on each call so an earlier failure does not carry into this action's Update.
		errorMess = null;
		switch (action) {
		case AsyncCfg.GET_ORDER_INFO:
			confirmAppointment = appContext.getOrderInfo(id);
			if (!confirmAppointment.isSuccess()) {
				errorMess = confirmAppointment.getDesc();
				code = REFRESH_ORDER_INFO;
			}
			break;
		case AsyncCfg.STUDENTCONFIRMCOURSE:
			// Sends the hours exactly as typed, the same text onClick already checked against the
			// remaining hours.
			NoDataModel model = appContext.studentConfirmCourse(id, remind_time
					.getText().toString());
			if (!model.isSuccess()) {
				errorMess = model.getDesc();
				code = REFRESH_ORDER_INFO;
			}
			break;

		case AsyncCfg.AGREEREMIND:
			// The reminder answered is whichever record id the adapter reports when this action
			// runs. REFUSEREMIND reads it the same way.
			NoDataModel modelAgreeRemind = appContext.agreeRemind(id,
					remindListAdapter.getRecordId());
			if (!modelAgreeRemind.isSuccess()) {
				errorMess = modelAgreeRemind.getDesc();
				code = REFRESH_ORDER_INFO;
			}
			break;
		case AsyncCfg.REFUSEREMIND:
			NoDataModel modelRefuseRemind = appContext.refuseRemind(id,
					remindListAdapter.getRecordId());
			if (!modelRefuseRemind.isSuccess()) {
				errorMess = modelRefuseRemind.getDesc();
				code = REFRESH_ORDER_INFO;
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
					remind_totalclass.setText(confirmAppointment
							.getOrderCourseCount() + "小时");
					remind_totalmoney.setText(confirmAppointment
							.getPaymentAmount());
					remind_overclass.setText(confirmAppointment
							.getConfirmCourse() + "小时");
					// Paid amount is confirmed hours times price, parsed as Float. With 4
					// confirmed hours at "150" the label reads "600.0".
					remind_paymoney.setText(Float
							.valueOf(confirmAppointment.getConfirmCourse())
							* Float.valueOf(confirmAppointment.getCoursePrise())
							+ "");
					// Remaining hours: with 10 ordered and 4 confirmed this shows "6.0". onClick
					// later reads this label as the upper limit.
					remind_surplusclass.setText(Float.valueOf(confirmAppointment
							.getOrderCourseCount())
							- Float.valueOf(confirmAppointment.getConfirmCourse()) + "");
					// Remaining money is remaining hours times price, so 6 hours at "150" give
					// "900.0".
					remind_surplusmoney.setText((Float.valueOf(confirmAppointment
							.getOrderCourseCount()) - Float
							.valueOf(confirmAppointment.getConfirmCourse()))
							* Float.valueOf(confirmAppointment.getCoursePrise())
							+ "");
					// Temporary confirmed hours from the server prefill the field, otherwise it
					// starts at "0". Either setText fires the text watcher, which recomputes the
					// lesson total.
					if (StringUtils.isEmpty(confirmAppointment
							.getTemporaryConfirmCourse())) {
						remind_time.setText("0");
					} else {
						remind_time.setText(confirmAppointment
								.getTemporaryConfirmCourse());
					}

					// The field is replaced by the order's list, so the adapter is handed the new
					// reference before being told to redraw.
					remind_record_list = confirmAppointment.getRecords();
					remindListAdapter.setList(remind_record_list);
					remindListAdapter.notifyDataSetChanged();

					// A null record list counts as empty, so the confirm button is enabled.
					if (remind_record_list != null
							&& remind_record_list.size() > 0) {
						unenableButton(remind_order_btn);
					} else {
						enableButton(remind_order_btn);
					}

				}
				break;

			case AsyncCfg.STUDENTCONFIRMCOURSE:
				// No extras are set; the caller only learns that the confirmation succeeded.
				setResult(RESULT_OK);
				finishs();
				break;

			case AsyncCfg.AGREEREMIND:
				// After a reminder is answered, the whole order is reloaded so the totals and the
				// record list match the server.
				new AsyncLoad(this, this, AsyncCfg.GET_ORDER_INFO, 0, true)
						.execute(1);
				break;
			case AsyncCfg.REFUSEREMIND:
				new AsyncLoad(this, this, AsyncCfg.GET_ORDER_INFO, 0, true)
						.execute(1);
				break;

			}

		} else {
			ToastUtils.showToast(this, errorMess);
			// Every failing branch in getData sets code along with errorMess, so code is not null
			// when this branch runs.
			if (code.equals(REFRESH_ORDER_INFO) && action != AsyncCfg.GET_ORDER_INFO) {
				new AsyncLoad(this, this, AsyncCfg.GET_ORDER_INFO, 0, true)
						.execute(1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remind_order_btn:
			String classHour = remind_time.getText().toString();
			// Any zero, such as "0.0", is refused like an empty field.
			if (!StringUtils.isEmpty(classHour) && Float.valueOf(classHour) != 0) {
				// An empty or "0" remaining-hours label allows nothing above zero. With "6.0"
				// remaining, "6.5" is refused and "6" is sent.
				String remindTime = remind_surplusclass.getText().toString();
				if (remindTime.equals("0") || StringUtils.isEmpty(remindTime)) {
					remindTime = "0";
				}
				if (Float.valueOf(classHour) > Float.valueOf(remindTime)) {
					ToastUtils.showToast(this, "不能大于剩余课时");
					return;
				}
				new AsyncLoad(this, this, AsyncCfg.STUDENTCONFIRMCOURSE, 0,
						true).execute(1);
			} else {
				ToastUtils.showToast(this, "结课课时不能为0");
			}
			break;

		case R.id.but_header_back:
			finishs();
			break;
		}
	}
}
