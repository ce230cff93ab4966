/*
 * Shows the stored student profile and sends each row to its editor screen. Any editor that
 * answers RESULT_OK starts an AsyncLoad: getData fetches the profile from the server, and Update
 * stores and shows it and passes RESULT_OK on to the caller.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.UserModel;
import com.elbevia.t_base.http.AsyncLoad;

/**
 * The student's own information; each row opens its editor, and after a change the information
 * is read again from the server and the caller is told RESULT_OK.
 */
public class MyInfomationActivity extends BaseActivity implements View.OnClickListener, AsyncLoad.TaskListener {
	private TextView name, school, address, sex, grade, phone;
	private UserModel userInfo;
	private String errorMess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here rather than through the @SetContentView annotation, so BaseActivity injects no
		// views and the lookups below are done by hand.
		setContentView(R.layout.my_infomation_view);
		name = (TextView) findViewById(R.id.myinfo_name);
		school = (TextView) findViewById(R.id.myinfo_school);
		address = (TextView) findViewById(R.id.myinfo_address);
		sex = (TextView) findViewById(R.id.myinfo_sex);
		grade = (TextView) findViewById(R.id.myinfo_grade);
		phone = (TextView) findViewById(R.id.myinfo_phone);
		// The phone row is not in the list, so it has no click listener.
		int[] rows = { R.id.but_header_back, R.id.myinfo_name_layout, R.id.myinfo_school_layout,
				R.id.myinfo_address_layout, R.id.myinfo_sex_layout, R.id.myinfo_grade_layout, R.id.myinfo_password_layout };
		for (int row : rows) {
			findViewById(row).setOnClickListener(this);
		}
		// Opening the screen shows the stored copy and makes no network call.
		userInfo = appContext.getUserModel();
		showInfo();
	}

	private void showInfo() {
		name.setText(userInfo.getName());
		school.setText(userInfo.getSchool());
		address.setText(userInfo.getAddress());
		sex.setText(userInfo.getGender());
		grade.setText(userInfo.getGrade());
		phone.setText(userInfo.getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_header_back:
			finishs();
			break;
		case R.id.myinfo_name_layout:
			edit(0, userInfo.getName());
			break;
		case R.id.myinfo_school_layout:
			edit(1, userInfo.getSchool());
			break;
		case R.id.myinfo_address_layout:
			edit(2, userInfo.getAddress());
			break;
		case R.id.myinfo_sex_layout:
			// Every editor uses request code 1; onActivityResult looks only at the result code.
			startActivityForResult(new Intent(this, ModifySexActivity.class), 1);
			break;
		case R.id.myinfo_grade_layout:
			startActivityForResult(new Intent(this, GradeMyInfoActivity.class), 1);
			break;
		case R.id.myinfo_password_layout:
			startActivityForResult(new Intent(this, PasswordChange.class), 1);
			break;
		}
	}

	/** Opens ModifyMyInfoActivity on field type (0 name, 1 school, 2 address) holding info. */
	private void edit(int type, String info) {
		Intent intent = new Intent(this, ModifyMyInfoActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("info", info);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Any editor's RESULT_OK reloads the whole profile, since this screen is not told
			// which field changed.
			new AsyncLoad(this, this, AsyncCfg.USERINFO, 0, true).execute(1);
		}
	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Cleared first, so the failure message of an earlier load cannot carry into this one.
		errorMess = null;
		UserModel model = appContext.getUserInfo();
		if (model.isSuccess()) {
			// userInfo keeps the old profile on failure, so the screen still shows it.
			userInfo = model;
		} else {
			errorMess = model.getDesc();
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			// Storing the fresh profile keeps getUserModel current for other screens; RESULT_OK
			// then makes MainActivity refresh its "my" tab.
			appContext.setUserModel(userInfo);
			showInfo();
			setResult(RESULT_OK);
		} else {
			ToastUtils.showToast(this, errorMess);
		}
	}
}
