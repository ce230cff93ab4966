/*
 * Builds the settings screen: a header with a back button, a version row that starts an update
 * check, a feedback row, and a logout row that is shown only when a user id is stored. onCreate
 * sets up the header and then the rows, and onClick dispatches by view id. Logging out clears the
 * user id, opens the login screen and closes this one.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.common.UpdateManager;
import com.elbevia.student.ui.login.LoginNewActivity;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.common.SysInfoUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.http.AsyncLoad.TaskListener;

public class SettingActivity extends BaseActivity implements TaskListener, OnClickListener {

	private String errorMess;
	RelativeLayout feedbackLayout,aboutLayout,versionLayout;
	TextView settingVersion,headerTitleTxt;
	Button exitBtn;
	ImageView headerLeftImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, which is why this
		// runs before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉头
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting);
		initHeader();
		init();
	}

	private void initHeader(){
		 ((TextView) findViewById(R.id.head_view_title)).setText("更多");
		
		 ImageView butHeaderBack = (ImageView) findViewById(R.id.but_header_back);
		 butHeaderBack.setOnClickListener(this);
	}
	
	private void init() {
		versionLayout=(RelativeLayout) findViewById(R.id.version_layout);
		versionLayout.setOnClickListener(this);
		settingVersion=(TextView) findViewById(R.id.setting_version);
		settingVersion.setText(SysInfoUtils.getAppVersion(this));

		feedbackLayout=(RelativeLayout) findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(this);
		RelativeLayout exitLoginbtn=(RelativeLayout) findViewById(R.id.exit_login_btn);
		exitLoginbtn.setOnClickListener(this);
		
		// The logout row stays hidden when no user id is stored, so it can only be tapped while a
		// user is logged in.
		if (StringUtils.isEmpty(appContext.getUserId_2())) {
			exitLoginbtn.setVisibility(View.GONE);
		} else {
			exitLoginbtn.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Clears any earlier error so that Update only reports one from the current run.
		errorMess = null;
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess != null) {
			ToastUtils.showToast(this, errorMess);
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.but_header_back:
			finishs();
			break;
		case R.id.version_layout:
			// The success callback is left empty, so this screen does nothing further when the
			// update manager calls it back.
			UpdateManager.getUpdateManager().checkAppUpdate(this, true, null, new UpdateManager.Update() {
				@Override
				public void UpdateOkCallback() {
					
				}
			});
			break;
		case R.id.feedback_layout:
			startActivitys(new Intent(this,SettingFeedbackActivity.class));
			break;
		case R.id.exit_login_btn:
			// Clears the stored user id before opening the login screen and finishing this
			// activity.
			appContext.setUserId("");
			Intent intent = new Intent(SettingActivity.this, LoginNewActivity.class);
			// LoginNewActivity receives "pos" as the string "2", not an int, so it must read it as a
			// string.
			intent.putExtra("pos", "2");
			startActivitys(intent);
			finishs();
			break;
		default:
			break;
		}
	}

	
}
