/*
 * Lets the user pick one appointment from an OrderListModel extra and evaluate it. Confirming
 * fetches that order's details through AsyncLoad: getData calls appContext.getOrderInfo, and
 * Update decides where to go next. With no reminder records it opens FinishClassEvaluationActivity
 * directly; otherwise it opens ChoiceLessonActivity so a reminder can be picked first. Both are
 * started for result with the same request code. A RESULT_OK coming back forwards any
 * TeacherEvaluateMO to this screen's caller and closes this screen. hxGroupId is only passed
 * through.
 */
package com.elbevia.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.adpater.ChoiceCourseAdapter;
import com.elbevia.t_base.util.OrdeDetail;
import com.elbevia.t_base.util.Order;
import com.elbevia.t_base.util.OrderListModel;
import com.elbevia.t_base.util.RemindRecordMO;
import com.elbevia.t_base.util.TeacherEvaluateMO;

import java.util.ArrayList;
import java.util.List;

/**!
 * 选择课程
 **/
public class ChoiceCourseActivty extends BaseActivity implements
		AsyncLoad.TaskListener {
	/**
	 * Same value as ChoiceLessonActivity.CHAT_EVAL_COURSE, which is the constant actually used
	 * here both when starting child screens and when checking their results.
	 */
	public static final int CHAT_EVAL_COURSE = 1;
	/**
	 * Starts empty so the adapter gets a list even without the extra. It is replaced by the
	 * model's appointment list when that extra is present.
	 */
	private List<Order> order_course_list = new ArrayList<Order>();
	private ListView choice_course_listview;
	private ChoiceCourseAdapter choiceCourseAdapter;
	private ImageView choice_couse_close;
	private Button btn_choice_course;
	private OrdeDetail order;
	/**
	 * Filled from the fetched order. Update checks its size to choose the next screen.
	 */
	private List<RemindRecordMO> remind_list = new ArrayList<RemindRecordMO>();
	private OrderListModel orderListModel;
	private String orderId;
	private String hxGroupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载view
		LayoutInflater mInflater = getLayoutInflater();
		View inflate = mInflater.inflate(R.layout.choice_course_view, null);
		// 设置view的在外部的区域的onClick事件
		setContentViewClick(inflate);
		setContentView(inflate);
		orderListModel = (OrderListModel) getIntent().getSerializableExtra(
				"orderListModel");
		hxGroupId = getIntent().getStringExtra("hxGroupId");
		// Without the extra, the default empty list stays and nothing can be selected.
		if (orderListModel != null) {
			order_course_list = orderListModel.getAppointment_list();
		}
		initView();
	}

	private void initView() {
		choice_course_listview = (ListView) findViewById(R.id.choice_course_listview);
		choiceCourseAdapter = new ChoiceCourseAdapter(this, order_course_list);
		choice_course_listview.setAdapter(choiceCourseAdapter);
		choice_course_listview.setOnItemClickListener(new choiceCourseClickListener());
		choice_couse_close = (ImageView) findViewById(R.id.choice_couse_close);
		btn_choice_course = (Button) findViewById(R.id.btn_choice_course);
		btn_choice_course.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter holds the single chosen order. Null means nothing is selected, so no
				// request is sent.
				Order courseOrder = choiceCourseAdapter.getChioceOrder();
				if (courseOrder == null) {
					ToastUtils.showToast(ChoiceCourseActivty.this, "请选择一门课程评价");
				} else {
					// Kept in a field because getData runs later and reads orderId from there.
					orderId = courseOrder.getId();
					new AsyncLoad(ChoiceCourseActivty.this,
							ChoiceCourseActivty.this, AsyncCfg.GET_ORDER_INFO, 0,
							true).execute(1);
				}
			}
		});
		choice_couse_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭activity
				finish();
				// 设置退出动画
				overridePendingTransition(R.anim.scale_action_login,
						R.anim.alpha_action);
			}
		});
	}

	private void setContentViewClick(View inflate) {
		inflate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭activity
				finish();
				// 设置退出动画
				overridePendingTransition(R.anim.scale_action_login,
						R.anim.alpha_action);
			}
		});
	}

	public class choiceCourseClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 得到View中的ChkBox
			CheckBox choice_user_chbox = (CheckBox) view.findViewById(position);
			// 获取至ChkBox的当前状态
			choice_user_chbox.isChecked();
			// 改变显示
			if (choice_user_chbox.isChecked()) {
				choice_user_chbox.setChecked(false);
			} else {
				choice_user_chbox.setChecked(true);
			}
		}

	}

	/**
	 * Reset at the start of getData. When set, Update shows it instead of moving to the next
	 * screen.
	 */
	private String errorMess;

	@Override
	public void getData(int action, int whatRefresh) {
		errorMess = null;
		switch (action) {
		// 获取订单详情及提醒记录
		case AsyncCfg.GET_ORDER_INFO:
			order = appContext.getOrderInfo(orderId);
			// On failure remind_list keeps its earlier contents, but Update never reads it because
			// errorMess is set.
			if (order.isSuccess()) {
				remind_list = order.getRecords();
			} else {
				errorMess = order.getDesc();
			}
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			switch (action) {
			// 获取记录 成功
			case AsyncCfg.GET_ORDER_INFO:
				// Zero records goes straight to the evaluation screen with only orderId. Three
				// records, say, opens the reminder picker with the whole OrdeDetail. A null list
				// matches neither branch, so nothing is launched.
				if (remind_list != null && remind_list.size() == 0) {
					Intent intent = new Intent(ChoiceCourseActivty.this,
							FinishClassEvaluationActivity.class);
					intent.putExtra("orderId", orderId);
					intent.putExtra("hxGroupId", hxGroupId);
					startActivityForResult(intent, ChoiceLessonActivity.CHAT_EVAL_COURSE);
				} else if (remind_list != null && remind_list.size() > 0) {
					Intent intent = new Intent(ChoiceCourseActivty.this,
							ChoiceLessonActivity.class);
					intent.putExtra("OrdeDetail", order);
					intent.putExtra("hxGroupId", hxGroupId);
					startActivityForResult(intent, ChoiceLessonActivity.CHAT_EVAL_COURSE);
				}
				break;
			}
		} else {
			ToastUtils.showToast(ChoiceCourseActivty.this, errorMess);
		}
	}

	@Override
	public void onBackPressed() {
		// 关闭activity
		finish();
		// 设置退出动画
		overridePendingTransition(R.anim.scale_action_login, R.anim.alpha_action);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both child screens use request code 1, so this one check covers them. Any other result,
		// including a cancel, leaves this screen open.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == ChoiceLessonActivity.CHAT_EVAL_COURSE) {
			TeacherEvaluateMO teacherEvaluateMO = (TeacherEvaluateMO) data
					.getSerializableExtra("teacherEvaluateMO");
			// With no evaluation object, setResult is not called, so the caller receives the
			// default RESULT_CANCELED, yet this screen still closes.
			if (teacherEvaluateMO != null) {
				Intent intent_return = new Intent();
				intent_return.putExtra("teacherEvaluateMO", teacherEvaluateMO);
				// 需要返回的值
				this.setResult(Activity.RESULT_OK, intent_return);
			}
			// Closes with the same exit animation used by the other close paths.
			finishs();
			overridePendingTransition(R.anim.scale_action_login, R.anim.alpha_action);
		}
	}
}
