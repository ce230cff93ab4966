/*
 * Changes the user's password. The OK button starts an AsyncLoad for PASSWORDCHANGE; getData
 * checks the three fields and calls appContext.changePassword only if every check passes, leaving
 * the first failure in errorMess. Update then shows that message, or on success shows a
 * confirmation and closes the screen.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.http.AsyncLoad;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordChange extends BaseActivity implements AsyncLoad.TaskListener,
		View.OnClickListener {

	private ImageView headerLeftImg;
	private TextView headerTitleTxt;
	private EditText oldPass, pass, repass;
	private Button changPasswordBtn;

	private String errorMess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_change);
		initView();
	}

	private void initView() {
		headerTitleTxt = ((TextView) findViewById(R.id.head_view_title));
		headerTitleTxt.setText("修改密码");
		headerLeftImg = (ImageView) findViewById(R.id.but_header_back);
		headerLeftImg.setOnClickListener(this);

		oldPass = (EditText) findViewById(R.id.password_change_edit_old_password);
		pass = (EditText) findViewById(R.id.password_change_edit_new_password);
		repass = (EditText) findViewById(R.id.password_change_edit_new_repassword);
		changPasswordBtn = (Button) findViewById(R.id.password_change_btn_ok);
		changPasswordBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == headerLeftImg)
			finishs();
		if (v == changPasswordBtn)
			new AsyncLoad(this, this, AsyncCfg.PASSWORDCHANGE).execute(1);
	}

	@Override
	public void getData(int action, int what) {
		// Checks run in order and the first failure wins; for example, a new password "abc12"
		// typed the same twice fails the 6-16 length check before the match check is reached.
		errorMess = null;
		String ops = oldPass.getText().toString();
		String nps = pass.getText().toString();
		String rps = repass.getText().toString();

		switch (action) {
		case AsyncCfg.PASSWORDCHANGE:
			if ("".equals(ops)) {
				errorMess = "旧密码不能为空";
			} else if ("".equals(nps)) {
				errorMess = "新密码不能为空";
			} else if ("".equals(rps)) {
				errorMess = "请输入新密码确认";
			} else if (nps.length() < 6 || nps.length() > 16) {
				errorMess = "密码长度必须在6-16位";
			} else if (!(nps.equals(rps))) {
				errorMess = "两次密码输入的不相同";
			} else if (!(pswInfo = appContext.changePassword(ops, nps)).isSuccess()) {
				errorMess = pswInfo.getDesc();
			}
			break;
		}
	}

	NoDataModel pswInfo;

	@Override
	public void Update(int action, int what) {
		// On success the activity closes right after the toast; on failure it stays open with the
		// fields as typed.
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.PASSWORDCHANGE:
				ToastUtils.showToast(PasswordChange.this, "密码修改成功");
				finishs();
				break;
			}
		} else {

			ToastUtils.showToast(PasswordChange.this, errorMess);
		}
	}

	/**
	 * 验证输入手机号码
	 * 
	 * @param NO
	 * @return 为11位数字时返回false，否则返回true
	 */
	public boolean checkPhone(String NO) {
		boolean dx = true;
		String str = "^[0-9]{11}$";
		String phone = NO;
		// CASE_INSENSITIVE has no effect on a digit-only pattern. For example, "12345678901"
		// matches and gives false, while "1234567890" (10 digits) gives true.
		Pattern p = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(phone);
		if (m.matches()) {
			dx = false;
		}
		return dx;
	}
}
