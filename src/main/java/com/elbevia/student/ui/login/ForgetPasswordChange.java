/*
 * Second step of password recovery. The user enters a phone number, an SMS code and a new
 * password, and can resend the code. Each button starts an AsyncLoad for an AsyncCfg action.
 * getData does the check or server call and leaves its outcome in errorMess. Update then reads it:
 * null means success, except that a sent code is signalled by the text "验证码发送成功". A successful
 * reset chains into a LOGIN action, and that login returns the credentials to the caller with
 * RESULT_OK before this screen closes.
 */
package com.elbevia.student.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.BaseActivity;
import com.elbevia.student.util.LoginUserInfo;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.student.util.UserModel;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordChange extends BaseActivity implements AsyncLoad.TaskListener, View.OnClickListener {
	private ImageView headerLeftImg;
	private TextView headerTitleTxt;
	private EditText account;
	private EditText pass;
	private Button changPasswordBtn;
	private Button getYzmBtn;
	private EditText yzm;
	private ImageView forGetCheck;
	/**
	 * Passes the result from getData to Update. It is reset to null at the start of each getData.
	 */
	private String errorMess;
	private String name;
	private String password;
	private UserModel logininfo;
	/**
	 * Seconds left on the resend countdown. It is restored to 60 once the count reaches zero.
	 */
	private int index = 60;
	/**
	 * True while the password is masked. The eye icon flips it.
	 */
	private boolean showFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_change);
		headerTitleTxt = (TextView) findViewById(R.id.head_view_title);
		headerTitleTxt.setText("忘记密码");
		headerLeftImg = (ImageView) findViewById(R.id.but_header_back);
		headerLeftImg.setOnClickListener(this);
		getControls();
		Intent intent = getIntent();
		// ForgetPasswordSms passes the account after it has already sent a code. The resend button
		// is therefore locked and the countdown starts at once.
		if (intent.getStringExtra("account") != null) {
			account.setText(intent.getStringExtra("account").toString());
			getYzmBtn.setEnabled(false);
			getYzmBtn.postDelayed(mRunnable, 1000);
			getYzmBtn.setBackgroundResource(R.drawable.identify_button_3);
		}
	}

	private void getControls() {
		account = (EditText) findViewById(R.id.find_password_change_edit_phone);
		pass = (EditText) findViewById(R.id.find_password_change_edit_password);
		yzm = (EditText) findViewById(R.id.find_password_change_edit_messageverify);
		forGetCheck = (ImageView) findViewById(R.id.forget_check);
		forGetCheck.setOnClickListener(this);
		changPasswordBtn = (Button) findViewById(R.id.find_password_change_btn_ok);
		getYzmBtn = (Button) findViewById(R.id.find_password_change_edit_messageverify_btn);
		getYzmBtn.setOnClickListener(this);
		changPasswordBtn.setOnClickListener(this);
		getYzmBtn.setOnClickListener(this);

		// Runs once a second on the button. Starting at 60, the first tick shows "59秒后重发" and the
		// tick that reaches 0 shows "0秒后重发". The next tick finds 0, re-enables the button and
		// resets to 60, so the lock lasts about 61 seconds.
		mRunnable = new Runnable() {
			public void run() {
				if (index != 0) {
					index--;
					getYzmBtn.setText(String.valueOf(index) + "秒后重发");
					getYzmBtn.postDelayed(mRunnable, 1000);
				} else {
					getYzmBtn.setText("重发验证码");
					getYzmBtn.setBackgroundResource(R.drawable.btn_identify);
					getYzmBtn.setEnabled(true);
					index = 60;
				}
			}
		};
		// 限制用户不输入中文
		pass.addTextChangedListener(new TextWatcher() {
			// Text as it was before the current edit, saved by beforeTextChanged so a rejected
			// edit can be rolled back.
			String se = "";
			// Matches one character in the range U+4E00–U+9FA5.
			String regEx = "[\u4e00-\u9fa5]";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String ss = new String(s.toString());

				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(ss);
				if (m.find()) {
					// Putting back the earlier text undoes the whole edit. setText fires this
					// watcher again with that text.
					pass.setText(se);
					ToastUtils.showToast(ForgetPasswordChange.this, "不允许输入中文！");
				} else {
					if (ss.length() > 18) {// 限制18位字符
						pass.setText(se);
						ToastUtils.showToast(ForgetPasswordChange.this, "密码最多18位字符");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				se = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == headerLeftImg)
			finishs();
		// These are separate ifs rather than else-if, so each click is tested against every
		// control.
		if (v == changPasswordBtn) {
			new AsyncLoad(this, this, AsyncCfg.RESETPASSWORD).execute(1);
		}
		if (v == getYzmBtn) {
			new AsyncLoad(this, this, AsyncCfg.CHECKPHONE).execute(1);
		}
		if (v == forGetCheck) {
			if (showFlag) {
				pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				forGetCheck.setImageResource(R.drawable.eye2);
				showFlag = false;
			} else {
				pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				forGetCheck.setImageResource(R.drawable.eye);
				showFlag = true;
			}
		}
	}

	@Override
	public void getData(int action, int whatRefresh) {
		errorMess = null;
		name = account.getText().toString();
		password = pass.getText().toString();
		String yzCode = yzm.getText().toString();
		switch (action) {
		case AsyncCfg.CHECKPHONE: {
			if (name.equals("")) {
				errorMess = "手机号不能为空！";
			} else if (!StringUtils.isMobileNO(name)) {
				errorMess = "手机号码格式不对！";
			} else {
				// On success errorMess is still set, to a fixed text that Update matches to start
				// the countdown. So errorMess is never null after this case.
				NoDataModel getYzm = appContext.checkPhone(name, "2");
				if (getYzm.isSuccess()) {
					errorMess = "验证码发送成功";
				} else {
					errorMess = getYzm.getDesc();
				}
			}
			break;
		}
		case AsyncCfg.LOGIN: {
			// Reads the fields again rather than using name and password. On success it stores the
			// user id, the model and the login credentials in appContext.
			logininfo = appContext.Login(account.getText().toString(), pass.getText().toString());
			if (logininfo.isSuccess()) {
				String id = logininfo.getUserId();
				appContext.setUserId(id);
				appContext.setUserModel(logininfo);
				LoginUserInfo userInfo = new LoginUserInfo();
				userInfo.setAccount(account.getText().toString());
				userInfo.setPassword(pass.getText().toString());
				appContext.SetLoginInfo(userInfo);
			} else {
				errorMess = logininfo.getDesc();
			}
			break;
		}
		case AsyncCfg.RESETPASSWORD: {
			if (name.equals("")) {
				errorMess = "手机号不能为空！";
			} else if (!StringUtils.isMobileNO(name))
				errorMess = "手机号码格式不对！";
			else if (yzCode.equals(""))
				errorMess = "验证码不能为空！";
			else if (password.equals(""))
				errorMess = "密码不能为空！";
			else if (password.length() > 18 || password.length() < 6) {
				errorMess = "密码长度限定6-18位！";
			} else {
				// The server's reply goes into logininfo. Only its description is kept when it
				// fails.
				logininfo = appContext.resetPassword(name, password, yzCode);
				if (!logininfo.isSuccess())
					errorMess = logininfo.getDesc();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		// A null errorMess means the action succeeded. For CHECKPHONE that never happens, so it is
		// handled in the else branch.
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.LOGIN: {// 登陆成功
				Intent intent = new Intent();
				intent.putExtra("name", name);
				intent.putExtra("password", password);
				// Sends the typed name and password plus the login model back to the screen that
				// started this one, as the activity result.
				intent.putExtra("logininfo", logininfo);
				setResult(RESULT_OK, intent);
				finishs();
				break;
			}
			case AsyncCfg.RESETPASSWORD: {
				ToastUtils.showToast(this, "修改成功");
				// A successful reset logs in straight away with the new password, through a second
				// AsyncLoad.
				new AsyncLoad(this, this, AsyncCfg.LOGIN, 0, true).execute(1);
				break;
			}
			default:
				break;
			}
		} else {
			switch (action) {
			case AsyncCfg.CHECKPHONE: {// 验证码发送成功
				// Only the success text locks the button and starts the countdown. Any other
				// message is just shown as a toast below.
				if (errorMess.equals("验证码发送成功")) {
					getYzmBtn.setEnabled(false);
					getYzmBtn.postDelayed(mRunnable, 1000);
					getYzmBtn.setBackgroundResource(R.drawable.identify_button_3);// 改变按钮颜色
				}
				break;
			}

			default:
				break;
			}
			ToastUtils.showToast(this, errorMess);
		}
	}

	Runnable mRunnable;// 验证码定时器

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick so the runnable does not run against this screen after
		// it is destroyed.
		getYzmBtn.removeCallbacks(mRunnable);
		super.onDestroy();
	}
}
