/*
 * Shows which of four certifications a teacher holds, read as boolean extras from the launching
 * intent. onCreate wires the back button, then init binds every view before initData reads the
 * flags, so the show methods and the title never write to unbound fields. Each true flag swaps in
 * its badge image, reveals its icon and adds one to a counter. That counter becomes the summary
 * line at the top.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;

public class AuthenticationInfoActivity extends BaseActivity {
	private ImageView authentication_info_real_icon;
	private ImageView authentication_info_teacher_icon;
	private ImageView authentication_info_academicdegree_icon;
	private ImageView authentication_info_prs_icon;
	private ImageView authentication_info_real_img;
	private ImageView authentication_info_teacher_img;
	private ImageView authentication_info_academicdegree_img;
	private ImageView authentication_info_prs_img;
	private TextView authentication_info_top_title;
	/**
	 * 是否实名认证
	 */
	private boolean realNameAuthentication;
	/**
	 * 是否授课老师认证
	 */
	private boolean teacherAuthentication;
	/**
	 * 是否学位学历认证
	 */
	private boolean academicDegreeAuthentication;
	/**
	 * 是否PRS认证
	 */
	private boolean prsAuthentication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication_info);
		initHeader();
		init();
	}

	/**
	 * All views must be bound here before initData runs, because the show methods and
	 * changeAuthenticationNum write straight into these fields.
	 */
	private void init() {
		authentication_info_top_title = (TextView) findViewById(R.id.authentication_info_top_title);
		authentication_info_real_img = (ImageView) findViewById(R.id.authentication_info_real_img);
		authentication_info_real_icon = (ImageView) findViewById(R.id.authentication_info_real_icon);
		authentication_info_teacher_img = (ImageView) findViewById(R.id.authentication_info_teacher_img);
		authentication_info_teacher_icon = (ImageView) findViewById(R.id.authentication_info_teacher_icon);
		authentication_info_academicdegree_img = (ImageView) findViewById(R.id.authentication_info_academicdegree_img);
		authentication_info_academicdegree_icon = (ImageView) findViewById(R.id.authentication_info_academicdegree_icon);
		authentication_info_prs_img = (ImageView) findViewById(R.id.authentication_info_prs_img);
		authentication_info_prs_icon = (ImageView) findViewById(R.id.authentication_info_prs_icon);
		initData();
	}

	private void initData() {
		// Counts how many of the four flags are true, so it ends between 0 and 4.
		int authenticationNum = 0;
		Intent intent = getIntent();
		// With a null intent nothing is shown and the summary title is never set, so the layout's
		// default text stays.
		if (intent != null) {
			// A missing extra reads as false, which leaves that badge in its layout default state.
			realNameAuthentication = intent
					.getBooleanExtra("realNameAuthentication", false);
			if (realNameAuthentication) {
				showReal();
				authenticationNum++;
			}
			teacherAuthentication = intent.getBooleanExtra(
					"teacherAuthentication", false);
			if (teacherAuthentication) {
				showTeacher();
				authenticationNum++;
			}
			academicDegreeAuthentication = intent.getBooleanExtra(
					"academicDegreeAuthentication", false);
			if (academicDegreeAuthentication) {
				showAcademicDegree();
				authenticationNum++;
			}
			prsAuthentication = intent.getBooleanExtra("prsAuthentication",
					false);
			if (prsAuthentication) {
				showPrs();
				authenticationNum++;
			}

			// The title is set only after all four checks, so it shows the final count. For
			// example, real-name and PRS true gives "此教师已完成2项认证" (this teacher has completed 2
			// certifications).
			changeAuthenticationNum(authenticationNum);
		}
	}

	// 初始化标题栏
	private void initHeader() {
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		but_header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishs();
			}
		});

		TextView header_title = (TextView) findViewById(R.id.head_view_title);
		header_title.setText("认证说明");
	}

	/**
	 * num goes into the sentence as it is, so 0 produces "此教师已完成0项认证".
	 */
	private void changeAuthenticationNum(int num) {
		String title = "此教师已完成" + num + "项认证";
		authentication_info_top_title.setText(title);
	}

	/**
	 * Each show method only turns things on and nothing here hides an icon, so a false flag relies
	 * on the layout's initial image and visibility.
	 */
	private void showReal() {
		authentication_info_real_img.setImageResource(R.drawable.authentication_true);
		authentication_info_real_icon.setVisibility(View.VISIBLE);
	}

	private void showTeacher() {
		authentication_info_teacher_img.setImageResource(R.drawable.authentication_teacher);
		authentication_info_teacher_icon.setVisibility(View.VISIBLE);
	}

	private void showAcademicDegree() {
		authentication_info_academicdegree_img.setImageResource(R.drawable.authentication_xuewei);
		authentication_info_academicdegree_icon.setVisibility(View.VISIBLE);
	}

	private void showPrs() {
		authentication_info_prs_img.setImageResource(R.drawable.authentication_prs);
		authentication_info_prs_icon.setVisibility(View.VISIBLE);
	}
}
