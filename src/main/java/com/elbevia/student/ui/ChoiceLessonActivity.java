/*
 * Second step of the evaluation flow: lists the reminder records of the OrdeDetail extra and lets
 * the user pick one. Confirming opens FinishClassEvaluationActivity with the order id, the chosen
 * reminder's id and hxGroupId, started for result with CHAT_EVAL_COURSE. When that screen returns,
 * a RESULT_OK carrying a TeacherEvaluateMO is passed back to this screen's caller. This screen
 * then closes whatever the outcome.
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
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.ui.adpater.ChoiceLessonAdapter;
import com.elbevia.t_base.util.OrdeDetail;
import com.elbevia.t_base.util.RemindRecordMO;
import com.elbevia.t_base.util.TeacherEvaluateMO;

import java.util.ArrayList;
import java.util.List;

/**!
 * 选择课时
 **/
public class ChoiceLessonActivity extends BaseActivity {
	/**
	 * Empty by default, so the adapter gets a list even when no OrdeDetail extra is supplied.
	 */
	private List<RemindRecordMO> remind_list = new ArrayList<RemindRecordMO>();
	private ListView choice_course_listview;
	private ChoiceLessonAdapter choiceCourseAdapter;
	private ImageView choice_couse_close;
	private Button btn_choice_course;
	private OrdeDetail orderDetail;
	private String hxGroupId;
	private TextView choice_course_title;
	/**
	 * Request code shared with ChoiceCourseActivty, which launches this screen with it and checks
	 * its results against the same value.
	 */
	public static final int CHAT_EVAL_COURSE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载view
		LayoutInflater mInflater = getLayoutInflater();
		// Reuses the course-picker layout. initView retitles it.
		View inflate = mInflater.inflate(R.layout.choice_course_view, null);
		// 设置view的在外部的区域的onClick事件
		setContentViewClick(inflate);
		setContentView(inflate);
		orderDetail = (OrdeDetail) getIntent().getSerializableExtra("OrdeDetail");
		hxGroupId = getIntent().getStringExtra("hxGroupId");
		if (orderDetail != null) {
			remind_list = orderDetail.getRecords();
		}
		initView();
	}

	private void initView() {
		choice_course_title = (TextView) findViewById(R.id.choice_course_title);
		// Needed because the layout is shared with the course picker, whose own title would
		// otherwise show.
		choice_course_title.setText("老师提醒课时确认记录");
		choice_course_listview = (ListView) findViewById(R.id.choice_course_listview);
		choiceCourseAdapter = new ChoiceLessonAdapter(this, remind_list);
		choice_course_listview.setAdapter(choiceCourseAdapter);
		choice_course_listview.setOnItemClickListener(new choiceCourseClickListener());
		choice_couse_close = (ImageView) findViewById(R.id.choice_couse_close);
		btn_choice_course = (Button) findViewById(R.id.btn_choice_course);
		btn_choice_course.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取选中的Remind MO
				RemindRecordMO remindRecordMO = choiceCourseAdapter.getChioceLessaon();
				if (remindRecordMO == null) {
					ToastUtils.showToast(ChoiceLessonActivity.this, "请选择一次提醒");
				} else {
					Intent intent = new Intent(ChoiceLessonActivity.this,
							FinishClassEvaluationActivity.class);
					// Both ids are sent so the evaluation is tied to one reminder of the order.
					// ChoiceCourseActivty sends only orderId when the order has no reminders.
					intent.putExtra("orderId", orderDetail.getId());
					intent.putExtra("remindId", remindRecordMO.getId());
					intent.putExtra("hxGroupId", hxGroupId);
					startActivityForResult(intent, ChoiceLessonActivity.CHAT_EVAL_COURSE);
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
	 * Replaces the default back handling so the same exit animation plays as on the other close
	 * paths.
	 */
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
		if (resultCode == Activity.RESULT_OK
				&& requestCode == ChoiceLessonActivity.CHAT_EVAL_COURSE) {
			TeacherEvaluateMO teacherEvaluateMO = (TeacherEvaluateMO) data.getSerializableExtra("teacherEvaluateMO");
			// Without an evaluation, no result is set and the caller sees RESULT_CANCELED, so
			// ChoiceCourseActivty stays open.
			if (teacherEvaluateMO != null) {
				Intent intent_return = new Intent();
				intent_return.putExtra("teacherEvaluateMO", teacherEvaluateMO);
				// 需要返回的值
				this.setResult(Activity.RESULT_OK, intent_return);
			}
		}
		// Runs for every returned result, not only RESULT_OK, so backing out of the evaluation
		// screen also closes this picker.
		finishs();
		overridePendingTransition(R.anim.scale_action_login, R.anim.alpha_action);
	}
}
