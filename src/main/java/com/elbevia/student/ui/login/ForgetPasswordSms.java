/*
 * First step of password recovery: it checks the phone number, asks the server to send an SMS
 * code, then opens ForgetPasswordChange. A tap on the next button starts an AsyncLoad with
 * CHECKPHONE. getData validates the number and calls appContext.checkPhone, leaving the outcome
 * text in errorMess. Update shows that text and moves on only when it is the success message.
 */
package com.elbevia.student.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.BaseActivity;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;

public class ForgetPasswordSms extends BaseActivity implements AsyncLoad.TaskListener, View.OnClickListener {
	private ImageView headerLeftImg;
	private TextView headerTitleTxt;
	private Button getYzmBtn;
	private EditText account;

	/**
	 * Set by getData and read by Update. Every branch of CHECKPHONE sets it, so Update always has
	 * a message to show for that action.
	 */
	private String errorMess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_sms);
		headerTitleTxt = (TextView) findViewById(R.id.head_view_title);
		headerTitleTxt.setText("忘记密码");
		headerLeftImg = (ImageView) findViewById(R.id.but_header_back);
		headerLeftImg.setOnClickListener(this);
		getControls();
	}

	private void getControls() {
		getYzmBtn = (Button) findViewById(R.id.find_password_sms_next);
		account = (EditText) findViewById(R.id.find_password_sms_edit_phone);
		getYzmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == headerLeftImg)
			finish();
		if (v == getYzmBtn) {
			new AsyncLoad(this, this, AsyncCfg.CHECKPHONE).execute(1);
		}

	}

	@Override
	public void getData(int action, int whatRefresh) {
		errorMess = null;
		// The number must be non-empty and pass StringUtils.isMobileNO before any request is sent.
		String name = account.getText().toString();
		switch (action) {
		case AsyncCfg.CHECKPHONE: {
			if (name.equals("")) {
				errorMess = "手机号不能为空！";
			} else if (!StringUtils.isMobileNO(name)) {
				errorMess = "手机号码格式不对！";
			} else {
				NoDataModel getYzm = appContext.checkPhone(name, "2");
				if (getYzm.isSuccess()) {
					errorMess = "验证码发送成功";
				} else {
					errorMess = getYzm.getDesc();
				}
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		// Only a non-null message leads to any action. An action other than CHECKPHONE leaves it
		// null, so nothing happens.
		if (errorMess != null) {
			switch (action) {
			case AsyncCfg.CHECKPHONE: {// 验证码发送成功
				if (errorMess.equals("验证码发送成功")) {
					ToastUtils.showToast(this, errorMess);
					// Passing the account makes the next screen fill in the number and start its
					// resend countdown at once.
					Intent intent = new Intent().setClass(this,
							ForgetPasswordChange.class);
					intent.putExtra("account", account.getText().toString());
					startActivitys(intent);
				}
				break;
			}
			default:
				break;
			}
			ToastUtils.showToast(this, errorMess);
		}

	}
}
