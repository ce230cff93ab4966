/*
 * Lets the user pick a gender with three radio buttons and saves it through an AsyncLoad task.
 * initView preselects a button from the cached gender text. Save maps the checked button to a code
 * in sex, and getData sends it as the "gender" field, setting errorMess on failure. Update then
 * finishes with RESULT_OK or shows the error.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.http.AsyncLoad;

/**
 * 修改性别
 *
 */
public class ModifySexActivity extends BaseActivity implements AsyncLoad.TaskListener {
	private RadioButton radMan, radWoman, radother;
	private String errorMess;
	/**
	 * Code sent to the server: "1" for radMan, "2" for radWoman, "0" for radother; set only when
	 * save is pressed.
	 */
	private String sex = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_sex_view);
		initHeader();
		initView();
	}

	private void initHeader() {
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		but_header_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishs();
			}
		});
		TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		head_view_title.setText("性别");

		Button header_right_btn = (Button) findViewById(R.id.header_right_btn);
		header_right_btn.setVisibility(View.VISIBLE);
		header_right_btn.setText("保存");
		header_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean b1 = radMan.isChecked();
				boolean b2 = radWoman.isChecked();
				boolean b3 = radother.isChecked();

				// With none checked this yields "0", but the branch below then stops with a toast
				// and sends no request.
				sex = b1 ? "1" : (b2 ? "2" : (b3 ? "0" : "0"));
				if (!b1 && !b2 && !b3) {
					ToastUtils.showToast(ModifySexActivity.this, "请选择性别");

				} else {
					new AsyncLoad(ModifySexActivity.this, ModifySexActivity.this, AsyncCfg.EDITUSERINFO, 0, true)
							.execute(1);
				}
			}
		});
	}

	private void initView() {
		radMan = (RadioButton) findViewById(R.id.rad_sex_1);
		radWoman = (RadioButton) findViewById(R.id.rad_sex_2);
		radother = (RadioButton) findViewById(R.id.rad_sex_3);
		// Local variable that hides the field sex; a gender text other than the three checked here
		// leaves every button unchecked.
		String sex = appContext.getUserModel().getGender();
		if (sex.equals("男")) {
			radMan.setChecked(true);
		}
		if (sex.equals("女")) {
			radWoman.setChecked(true);
		}
		if (sex.equals("未知")) {
			radother.setChecked(true);
		}
	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Reset on each run so Update sees only this request's outcome.
		errorMess = null;
		switch (action) {
		case AsyncCfg.EDITUSERINFO:
			NoDataModel sexInfo = appContext.editUserInfo("gender", sex);
			if (!sexInfo.isSuccess()) {
				errorMess = sexInfo.getDesc();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.EDITUSERINFO:
				setResult(RESULT_OK);
				ModifySexActivity.this.finish();
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
		}

	}
}
