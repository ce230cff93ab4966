/*
 * Dialog-style screen for cancelling a lesson order. The user picks a reason from a radio group,
 * and confirming sends the order id (from the "id" extra) and the reason code to
 * appContext.cancelOrder through AsyncLoad. getData runs the request and records any failure in
 * errorMess and result. Update then either closes with RESULT_OK or shows the error. Tapping
 * outside, the return text and the back key all close the screen with the same exit animation.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.http.AsyncLoad;

/**!
 * 取消选择课次
 **/
public class ChoiceCancelLessonActivity extends BaseActivity implements AsyncLoad.TaskListener {
	private TextView lesson_radio_ok;
	private RadioGroup cancelLessonRadioGroup;
	private RadioButton cancelLessonRadio1;
	private RadioButton cancelLessonRadio2;
	private RadioButton cancelLessonRadio3;
	private RadioButton cancelLessonRadio4;
	private TextView lesson_radio_return;
	/** 原因值 */
	private String cancelreason = "0";
	/** 订单id */
	private String id;
	/**
	 * Cleared at the start of each getData run. A non-null value afterwards means the request
	 * failed, and Update branches on it.
	 */
	private String errorMess;
	/**
	 * Server result code, assigned only when the cancel fails. Update reads it to decide whether a
	 * failure should still close the screen.
	 */
	private String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载view
		LayoutInflater mInflater = getLayoutInflater();
		View inflate = mInflater.inflate(R.layout.choice_cancel_lesson_view,
				null);
		// 设置view的在外部的区域的onClick事件
		setContentViewClick(inflate);
		setContentView(inflate);
		// 获取上一个页面传递过来的id
		id = this.getIntent().getStringExtra("id");

		init();
	}

	private void init() {
		lesson_radio_ok = (TextView) findViewById(R.id.lesson_radio_ok);
		cancelLessonRadioGroup = (RadioGroup) findViewById(R.id.cancel_lesson_radio_group);
		cancelLessonRadio1 = (RadioButton) findViewById(R.id.cancel_lesson_radio1);
		cancelLessonRadio2 = (RadioButton) findViewById(R.id.cancel_lesson_radio2);
		cancelLessonRadio3 = (RadioButton) findViewById(R.id.cancel_lesson_radio3);
		cancelLessonRadio4 = (RadioButton) findViewById(R.id.cancel_lesson_radio4);
		lesson_radio_return = (TextView) findViewById(R.id.lesson_radio_return);
		// 返回
		lesson_radio_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭activity
				ChoiceCancelLessonActivity.this.finish();
				// 设置退出动画
				overridePendingTransition(R.anim.scale_action_login,
						R.anim.alpha_action);
			}

		});
		// 取消课次按钮
		lesson_radio_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "0" is the initial value, meaning no radio button has been checked yet, so no
				// request is sent.
				if (cancelreason.equals("0")) {
					Toast.makeText(ChoiceCancelLessonActivity.this, "请选择理由",
							Toast.LENGTH_SHORT).show();
				} else {
					// 请求网络，取消lesson
					// Action code 43 must match the case in getData and Update, or the cancel
					// request does nothing.
					new AsyncLoad(
							ChoiceCancelLessonActivity.this,
							ChoiceCancelLessonActivity.this,
							AsyncCfg.CANCELORDER, 0, true).execute(1);
				}
			}
		});
		// 添加备注点击事件
		cancelLessonRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The buttons map to the codes "1", "2", "3" and "8". The fourth is not
						// "4", so the codes sent are not simply the button positions.
						if (checkedId == cancelLessonRadio1.getId()) {
							cancelreason = "1";
						} else if (checkedId == cancelLessonRadio2.getId()) {
							cancelreason = "2";
						} else if (checkedId == cancelLessonRadio3.getId()) {
							cancelreason = "3";
						} else if (checkedId == cancelLessonRadio4.getId()) {
							cancelreason = "8";
						}
					}
				});
	}

	private void setContentViewClick(View inflate) {
		inflate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭activity
				ChoiceCancelLessonActivity.this.finish();
				// 设置退出动画
				overridePendingTransition(R.anim.scale_action_login,
						R.anim.alpha_action);
			}
		});
	}

	@Override
	public void getData(int action, int whatRefresh) {
		errorMess = null;
		switch (action) {
		// 取消订单
		case AsyncCfg.CANCELORDER:
			// Sends the id read in onCreate and whatever cancelreason holds when getData runs.
			NoDataModel cancel = appContext.cancelOrder(id, cancelreason);
			if (!cancel.isSuccess()) {
				errorMess = cancel.getDesc();
				result = cancel.getResult();
			}
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		// The success path handles only CANCELORDER. Any other action code leaves the screen open.
		if (errorMess == null) {
			switch (action) {
			// 取消课次成功，返回上一页
			case AsyncCfg.CANCELORDER:
				// RESULT_OK tells the caller the cancel went through.
				setResult(RESULT_OK);
				ChoiceCancelLessonActivity.this.finish();
				// 设置退出动画
				overridePendingTransition(R.anim.scale_action_login,
						R.anim.alpha_action);
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
			// A failure whose result is "3" still returns RESULT_OK and closes, so the caller
			// treats it like a completed cancel. Any other failure keeps the screen open after the
			// toast.
			if(result!=null&&!result.equals("")){
				if(result.equals("3")){
					setResult(RESULT_OK);
					// This path closes through finishs without the exit animation that the other
					// close paths play.
					ChoiceCancelLessonActivity.this.finishs();
				}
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
		ChoiceCancelLessonActivity.this.finish();
		// 设置退出动画
		overridePendingTransition(R.anim.scale_action_login, R.anim.alpha_action);
	}
}
