/*
 * Shows one teacher's profile, identified by the "teacherId" intent extra, and lets the student
 * share it, follow or unfollow the teacher, book a trial lesson or open the full evaluation, case
 * and experience lists. onCreate binds every view and installs the click and scroll listeners,
 * then starts one AsyncLoad for the profile. getData fetches the profile in the background and
 * copies its lists into the activity's fields. Update then fills the header, prices, lists,
 * slideshow and distance views on the UI thread. The errorMess field and the followState flag
 * carry results from getData to Update. The same getData/Update pair handles the follow toggle.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.app.UMAppKey;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.SelfCommentAdapter;
import com.elbevia.student.ui.adpater.TeachingCaseListAdapter;
import com.elbevia.student.ui.adpater.TeachingExperienceAdapter;
import com.elbevia.student.ui.adpater.TeachingFeatureAdapter;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.common.ApplocationUtil;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.common.ViewUtils;
import com.elbevia.t_base.enums.TeacherCallTypeEnum;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.http.URLs;
import com.elbevia.t_base.ui.adpater.LatestEvaluationListAdapter;
import com.elbevia.t_base.ui.wight.HarmoniousListView;
import com.elbevia.t_base.ui.wight.scrollview.ObservableScrollView;
import com.elbevia.t_base.ui.wight.scrollview.ScrollViewListener;
import com.elbevia.t_base.ui.wight.scrollview.SlideShowView;
import com.elbevia.t_base.util.CoursePriceMO;
import com.elbevia.t_base.util.SelfComment;
import com.elbevia.t_base.util.TeacherEvaluateMO;
import com.elbevia.t_base.util.TeacherInfoMO;
import com.elbevia.t_base.util.TeacherVideoImageMO;
import com.elbevia.t_base.util.Teacherevaluate;
import com.elbevia.t_base.util.TeachingCase;
import com.elbevia.t_base.util.TeachingExperience;
import com.elbevia.t_base.util.TeachingFeature;
import com.elbevia.t_base.util.TeachingSubject;
import com.elbevia.t_base.util.TeachingTimeMO;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import calrolio.share.UMShareUtil;

/**
 * Acts as its own AsyncLoad.TaskListener, so every background request started here comes back
 * through getData and Update, which switch on the action code.
 */
public class TeacherInfoActivity extends BaseActivity implements AsyncLoad.TaskListener {
	@SuppressWarnings("unused")
	private ImageView btn_share;
	private ImageView btn_follow;
	private ImageView authentication_img;
	private ImageView btn_free_less;
	private ImageView btn_teacher_advisory;

	private TextView teacher_info_big_price;
	private TextView teacher_info_small_price;
	private TextView case_num_txt;
	/**
	 * Total evaluation count: the default count plus the valid count. updateBase sets it, and the
	 * "all evaluations" click passes it on as "countNum".
	 */
	private int eva_count;
	private TextView eva_scoure;
	private TextView teaching_age;
	private TextView teacher_name;
	private TextView teaching_org;
	private TextView signature;
	private ImageView teacher_avater;
	private LinearLayout teacher_home_class;
	private LinearLayout student_home_class;
	private LinearLayout public_class;
	private LinearLayout real_name_layout;
	private LinearLayout academic_degree_layout;
	private LinearLayout teacher_layout;
	private LinearLayout btn_all_evaluation;
	private LinearLayout btn_all_teaching_case;
	private LinearLayout btn_all_teaching_experience;
	private LinearLayout course_price_lila;// 价格显示布局
	private LinearLayout course_price_item_lila;// 价格项目和年级布局

	private TextView teacher_header_text;
	private LinearLayout teacher_last_evaluatin_listview;
	private TextView teacher_info_line;
	/**
	 * Read once in onCreate from the "teacherId" extra; used for the profile request and passed on
	 * to every list screen opened from here.
	 */
	private String teacherId;

	private HarmoniousListView teaching_feature_list;
	private TeachingFeatureAdapter teachingFeatureAdapter;
	private HarmoniousListView self_comment_list;
	private SelfCommentAdapter selfCommentAdapter;

	// 详细的老师信息
	private TeacherInfoMO teacherInfo;

	/**
	 * Null means the last background action succeeded. getData clears it at the start and sets it
	 * from the response's description on failure; Update shows it as a toast instead of updating
	 * views.
	 */
	private String errorMess;

	// 列表信息
	private HarmoniousListView teaching_experience_list;
	private TeachingExperienceAdapter teachingExperienceAdapter;
	private HarmoniousListView teaching_case_list;
	private TeachingCaseListAdapter teachingCaseAdapter;
	private LatestEvaluationListAdapter lastEvaluationListAdapter;

	// 教学案例列表
	private List<TeachingCase> case_list = new ArrayList<TeachingCase>();
	// 经历列表
	private List<TeachingExperience> experience_list = new ArrayList<TeachingExperience>();
	// 学科列表
	@SuppressWarnings("unused")
	private List<TeachingSubject> subject_list = new ArrayList<TeachingSubject>();
	// 评价列表
	@SuppressWarnings("unused")
	private List<Teacherevaluate> evaluate_list = new ArrayList<Teacherevaluate>();
	// 最新评价列表
	private List<TeacherEvaluateMO> latestEvalTeacherList = new ArrayList<TeacherEvaluateMO>();
	// 老师报价
	private List<CoursePriceMO> coursePriceList = new ArrayList<CoursePriceMO>();
	// 教学时间
	@SuppressWarnings("unused")
	private List<TeachingTimeMO> teachingTimeMOList = new ArrayList<TeachingTimeMO>();
	// 教学特色
	private List<TeachingFeature> teachingFeatureList = new ArrayList<TeachingFeature>();
	// 自我评价
	private List<SelfComment> selfCommentList = new ArrayList<SelfComment>();
	// 视频图片
	private List<TeacherVideoImageMO> teacherVideoImageList = new ArrayList<TeacherVideoImageMO>();
	// 老师科目信息
	private List<TeachingSubject> teachingSubjectList = new ArrayList<TeachingSubject>();

	// 分享
	private UMShareUtil mUMShareUtil;
	@SuppressWarnings("unused")
	private String urls;// 分享的url

	private TextView best_before_score;
	private TextView best_after_score;
	private ImageView best_score_line;
	private LinearLayout teacher_star_layout;
	private TextView eva_num_txt;
	private ObservableScrollView teacher_scrollView;
	private RelativeLayout teacher_header_view;
	private TextView teacher_address;// 老师地址

	private SlideShowView teacher_slideshow_view;

	private RadioGroup teacher_info_radiogroup;
	private RadioButton teacher_info_radio1;
	private RadioButton teacher_info_radio2;
	private RadioButton teacher_info_radio3;
	private LinearLayout teacher_info_view;// 老师信息内容
	private LinearLayout teacher_info_tab_one;
	private LinearLayout teacher_info_tab_two;
	private LinearLayout teacher_info_tab_three;

	// 认证
	private Boolean isRealName = false;// 实名认证
	private Boolean isAcademicDegree = false;// 学位认证
	private Boolean isTeacher = false;// 老师认证
	private int followState = 0;// 收藏状态：0未收藏，1已收藏

	private Boolean isPRS = false;// PRS认证
	private LinearLayout prs_layout;

	private TextView eval_ranking;
	private TextView eval_count;
	private TextView student_count;

	// 老师位置信息定位
	private LinearLayout base_distance_layout;
	private TextView base_distance_txt;
	private LinearLayout tab_one_distance_layout;
	private TextView tab_one_distance_txt;
	private TextView is_near_location_txt; // 是否在上门范围内

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_info_view);

		// Created before any listener so that the share click and onActivityResult can reach the
		// same share controller.
		mUMShareUtil = new UMShareUtil(TeacherInfoActivity.this, UMAppKey.APP_WX_ID, UMAppKey.APP_KEY);

		// May be null if the launching intent left it out; the code sends it to the server and to
		// child screens without checking.
		teacherId = getIntent().getStringExtra("teacherId");

		// 初始化顶部导航
		initHeader();
		initView();
		initBaseView();

		// 最近评价列表
		initBaseListView();

		// opt one teacher information
		initTeacherInfoTabOne();

		// opt two teacher information
		initTeacherInfoTabTwo();

		// opt three teacher information
		initTeacherInfoTabThree();

		// init bottom view
		initBottomBtn();

		// init distance view
		initDistanceView();

		// Action 53 loads the teacher profile. getData runs it in the background and Update then
		// fills every section. Until this completes, teacherInfo is null, so the click handlers
		// that dereference it do nothing before then.
		new AsyncLoad(TeacherInfoActivity.this, this, AsyncCfg.GETTEACHERINFO, 0, true).execute(1);

	}

	/**
	 * Forwards the result to the share library's single-sign-on handler registered for this
	 * request code. Without this, a login started from the share dialog would never finish;
	 * unrelated request codes find no handler and are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		com.umeng.socialize.sso.UMSsoHandler ssoHandler = mUMShareUtil.getController().getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化距离显示控件
	 */
	private void initDistanceView() {
		// Only binds the three distance labels; their text is set later by updateDistance once the
		// profile has loaded.
		base_distance_layout = (LinearLayout) findViewById(R.id.base_distance_layout);
		base_distance_txt = (TextView) findViewById(R.id.base_distance_txt);
		tab_one_distance_layout = (LinearLayout) findViewById(R.id.tab_one_distance_layout);
		tab_one_distance_txt = (TextView) findViewById(R.id.tab_one_distance_txt);
		is_near_location_txt = (TextView) findViewById(R.id.is_near_location_txt);
	}

	/**
	 * Wires the two bottom buttons: the advisory button always opens the advisory screen, and the
	 * free lesson button depends on the loaded profile.
	 */
	private void initBottomBtn() {
		btn_free_less = (ImageView) findViewById(R.id.btn_free_less);
		btn_teacher_advisory = (ImageView) findViewById(R.id.btn_teacher_advisory);

		btn_teacher_advisory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(TeacherInfoActivity.this, AdvisoryActivity.class);
				// startActivitys is a BaseActivity helper, distinct from the framework's
				// startActivity used elsewhere in this class.
				startActivitys(intent);
			}
		});

		btn_free_less.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// "0" means the teacher accepts bookings; any other value shows the fully booked
				// toast instead. Until the profile has loaded the tap does nothing.
				if (teacherInfo == null || !teacherInfo.isSuccess()) {
					return;
				}
				if (teacherInfo.getOpenOrder().equals("0")) {
					Intent mIntent = new Intent(TeacherInfoActivity.this, EditInviteClassSingleActivity.class);
					// The extra key here is "teachId", unlike the "teacherId" key used for the
					// other screens opened from this activity.
					mIntent.putExtra("teachId", teacherId);
					startActivitys(mIntent);
				} else {
					ToastUtils.showToast(TeacherInfoActivity.this, "老师安排已满，暂不接受约课");
				}
			}
		});

	}

	/**
	 * Binds the profile header views and hides the three class-mode layouts. updateBase shows them
	 * again according to the teaching type.
	 */
	private void initBaseView() {
		signature = (TextView) findViewById(R.id.signature);
		eva_scoure = (TextView) findViewById(R.id.eva_scoure);
		teaching_age = (TextView) findViewById(R.id.teaching_age);
		teacher_name = (TextView) findViewById(R.id.teacher_name);
		teaching_org = (TextView) findViewById(R.id.teaching_org);

		teacher_address = (TextView) findViewById(R.id.teacher_address);
		best_after_score = (TextView) findViewById(R.id.best_after_score);
		best_before_score = (TextView) findViewById(R.id.best_before_score);

		teacher_avater = (ImageView) findViewById(R.id.teacher_avater);
		public_class = (LinearLayout) findViewById(R.id.public_class);
		teacher_home_class = (LinearLayout) findViewById(R.id.teacher_home_class);
		student_home_class = (LinearLayout) findViewById(R.id.student_home_class);
		teacher_star_layout = (LinearLayout) findViewById(R.id.teacher_star_layout);
		// 上课方式
		teacher_home_class.setVisibility(View.GONE);
		student_home_class.setVisibility(View.GONE);
		public_class.setVisibility(View.GONE);

		// 其他认证的图表布局
		real_name_layout = (LinearLayout) findViewById(R.id.real_name_layout);
		academic_degree_layout = (LinearLayout) findViewById(R.id.academic_degree_layout);
		prs_layout = (LinearLayout) findViewById(R.id.prs_layout);
		teacher_layout = (LinearLayout) findViewById(R.id.teacher_layout);

		teacher_slideshow_view = (SlideShowView) findViewById(R.id.teacher_slideshow_view);

		teacher_scrollView = (ObservableScrollView) findViewById(R.id.teacher_scrollView);
		// Fades the title bar in as the page scrolls. For example, y = 300 gives alpha 150 and y =
		// 510 or more gives the full 255. Negative overscroll values clamp to 0.
		teacher_scrollView.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				int alpha = 0;
				// Integer division halves the scroll offset, so the header reaches full opacity
				// after about 510 pixels of scrolling.
				alpha = y / 2;
				if (alpha >= 255) {
					alpha = 255;
				} else if (alpha <= 0) {
					alpha = 0;
				}

				teacher_header_view.getBackground().setAlpha(alpha);
				// Uses the same alpha for the title text, so text and background appear together;
				// the RGB part is a fixed dark grey.
				teacher_header_text.setTextColor(Color.argb(alpha, 46, 47, 48));
			}
		});

		// 好评率
		eva_num_txt = (TextView) findViewById(R.id.eva_num_txt);
		best_score_line = (ImageView) findViewById(R.id.best_score_line);

		eval_ranking = (TextView) findViewById(R.id.eval_ranking);
		eval_count = (TextView) findViewById(R.id.eval_count);
		student_count = (TextView) findViewById(R.id.student_count);
	}

	/**
	 * Sets up the title bar fully transparent, with both background and text at alpha 0, and wires
	 * the back, share and follow buttons.
	 */
	private void initHeader() {
		teacher_header_text = (TextView) findViewById(R.id.teacher_header_text);
		teacher_header_text.setTextColor(Color.argb(0, 0, 0, 0));

		teacher_header_view = (RelativeLayout) findViewById(R.id.teacher_header_view);
		// Changing the alpha on the shared background drawable is what the scroll listener keeps
		// updating afterwards.
		teacher_header_view.getBackground().setAlpha(0);

		ImageView btn_header_back = (ImageView) findViewById(R.id.btn_header_back);
		btn_header_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finishs();
			}
		});

		btn_share = (ImageView) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (teacherInfo == null) {
					return;
				}
				// The share link is SHARE_URL followed by the teacher id, ".htm" and a share=1
				// query. It is stored in urls and used both for the QQ platform and inside the
				// share text.
				urls = URLs.SHARE_URL + teacherInfo.getId() + ".htm?share=1";

				// The share text combines teaching age, teacher id and signature, then appends the
				// link. For example, age "5" and id "12" yield "#5年教龄1对1名师,12#:" followed by the
				// signature.
				String strShare = "#" + teacherInfo.getTeachingAge() + "年教龄1对1名师," + teacherInfo.getId() + "#:"
						+ teacherInfo.getSignature() + " " + urls;

				// 添加QQ平台
				mUMShareUtil.addQQPlatform(urls, UMAppKey.QQ_APP_ID, UMAppKey.QQ_APP_KEY);
				mUMShareUtil.share(strShare);

			}
		});

		btn_follow = (ImageView) findViewById(R.id.btn_follow);
		btn_follow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Following needs a logged-in user, so an empty user id shows a login prompt and
				// sends no request.
				if (StringUtils.isEmpty(appContext.getUserId_2())) {

					ToastUtils.showToast(TeacherInfoActivity.this, "关注老师,请先登录");
				} else if (teacherInfo != null) {
					// Action 58 toggles follow in the direction given by followState, which
					// updateBase sets from the server's follow value; before the profile has
					// loaded the tap does nothing.
					new AsyncLoad(TeacherInfoActivity.this, TeacherInfoActivity.this, AsyncCfg.FOLLOWTEACHER, 0, false).execute(1);
				}
			}
		});
	}

	/**
	 * The latest-evaluation area is a plain LinearLayout, not a list view;
	 * updateTeacherEvaluateList fills it with inflated rows.
	 */
	private void initBaseListView() {
		teacher_last_evaluatin_listview = (LinearLayout) findViewById(R.id.teacher_last_evaluatin_listview);// 最近评价
	}

	/**
	 * Binds the price summary and price table views. updateBase fills the low/high price and
	 * updateCoursePrice builds the table rows.
	 */
	private void initTeacherInfoTabOne() {
		course_price_lila = (LinearLayout) findViewById(R.id.course_price_lila);
		teacher_info_line = (TextView) findViewById(R.id.teacher_info_line);
		teacher_info_small_price = (TextView) findViewById(R.id.teacher_info_small_price);
		teacher_info_big_price = (TextView) findViewById(R.id.teacher_info_big_price);
		course_price_item_lila = (LinearLayout) findViewById(R.id.course_price_item_lila);
	}

	/**
	 * The adapter starts on the empty experience_list. getData replaces that field with a new
	 * list, so updateTeachingExperience must hand it to the adapter through setList.
	 */
	private void initTeacherInfoTabTwo() {
		// 教学经历
		teaching_experience_list = (HarmoniousListView) findViewById(R.id.teaching_experience_list);// 过往经历
		teachingExperienceAdapter = new TeachingExperienceAdapter(TeacherInfoActivity.this, experience_list);
		teaching_experience_list.setAdapter(teachingExperienceAdapter);
	}

	/**
	 * Same arrangement as the experience list: the adapter starts on the empty case_list and
	 * updateTeachingCase passes the loaded list through setList.
	 */
	private void initTeacherInfoTabThree() {
		// 教学案例
		case_num_txt = (TextView) findViewById(R.id.case_num_txt);
		teaching_case_list = (HarmoniousListView) findViewById(R.id.teaching_case_list);// 教学案例列表
		teachingCaseAdapter = new TeachingCaseListAdapter(TeacherInfoActivity.this, case_list);
		teaching_case_list.setAdapter(teachingCaseAdapter);
	}

	/**
	 * Binds the three-tab content area and wires the tab switching and the buttons that open the
	 * full lists.
	 */
	private void initView() {
		teacher_info_view = (LinearLayout) findViewById(R.id.teacher_info_view);// 教师信息布局
		teacher_info_radiogroup = (RadioGroup) findViewById(R.id.teacher_info_radiogroup);
		teacher_info_radio1 = (RadioButton) findViewById(R.id.teacher_info_radio1);
		teacher_info_radio2 = (RadioButton) findViewById(R.id.teacher_info_radio2);
		teacher_info_radio3 = (RadioButton) findViewById(R.id.teacher_info_radio3);
		teacher_info_tab_one = (LinearLayout) findViewById(R.id.teacher_info_tab_one);
		teacher_info_tab_two = (LinearLayout) findViewById(R.id.teacher_info_tab_two);
		teacher_info_tab_three = (LinearLayout) findViewById(R.id.teacher_info_tab_three);

		btn_all_evaluation = (LinearLayout) findViewById(R.id.btn_all_evaluation);// 全部评价
		btn_all_evaluation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TeacherInfoActivity.this, EvaluationListActivity.class);
				intent.putExtra("teacherId", teacherId);
				intent.putExtra("countNum", eva_count);
				// Reads counts from teacherInfo, so this tap relies on the profile having loaded.
				intent.putExtra("defultNum", teacherInfo.getDefaultEvaNum());
				intent.putExtra("validNum", teacherInfo.getValidEvaNum());
				startActivity(intent);
			}
		});

		authentication_img = (ImageView) findViewById(R.id.btn_authentication);// 各种图标认证
		authentication_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeacherInfoActivity.this, AuthenticationInfoActivity.class);
				// Sends the four verification flags that updateBase sets; before the profile loads
				// all four are still false.
				intent.putExtra("realNameAuthentication", isRealName);
				intent.putExtra("teacherAuthentication", isTeacher);
				intent.putExtra("academicDegreeAuthentication", isAcademicDegree);
				intent.putExtra("prsAuthentication", isPRS);
				startActivity(intent);
			}
		});
		// Each radio button shows exactly one of the three tab layouts and hides the other two; an
		// unknown id leaves visibility unchanged.
		teacher_info_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == teacher_info_radio1.getId()) {
					teacher_info_tab_one.setVisibility(View.VISIBLE);
					teacher_info_tab_two.setVisibility(View.GONE);
					teacher_info_tab_three.setVisibility(View.GONE);
				} else if (checkedId == teacher_info_radio2.getId()) {
					teacher_info_tab_one.setVisibility(View.GONE);
					teacher_info_tab_two.setVisibility(View.VISIBLE);
					teacher_info_tab_three.setVisibility(View.GONE);
				} else if (checkedId == teacher_info_radio3.getId()) {
					teacher_info_tab_one.setVisibility(View.GONE);
					teacher_info_tab_two.setVisibility(View.GONE);
					teacher_info_tab_three.setVisibility(View.VISIBLE);
				}
			}

		});
		btn_all_teaching_case = (LinearLayout) findViewById(R.id.btn_teaching_case_all);// 全部案例
		btn_all_teaching_case.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(TeacherInfoActivity.this, TeachingCaseListActivity.class);
				intent.putExtra("teacherId", teacherId);
				startActivity(intent);
			}
		});
		btn_all_teaching_experience = (LinearLayout) findViewById(R.id.btn_teaching_experience_all);
		btn_all_teaching_experience.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(TeacherInfoActivity.this, TeachingExperienceListActivity.class);
				mIntent.putExtra("teacherId", teacherId);
				startActivity(mIntent);
			}
		});

	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Cleared first so that an error from an earlier action does not suppress this action's
		// Update.
		errorMess = null;

		switch (action) {
		case AsyncCfg.GETTEACHERINFO:
			// Replaces the field from the server response. Update relies on it being non-null and
			// successful whenever errorMess is still null.
			teacherInfo = appContext.getTeacherInfo(teacherId);
			if (teacherInfo.isSuccess()) {
				// Each list field is replaced by the profile's own list, not copied into the
				// existing one. The adapters bound in onCreate therefore still hold the old empty
				// lists until the update methods pass the new ones in.
				experience_list = teacherInfo.getTeachingExperienceList();
				evaluate_list = teacherInfo.getEvalTeacherList();
				case_list = teacherInfo.getTeachingCaseList();
				subject_list = teacherInfo.getTeachingSubjectList();
				latestEvalTeacherList = teacherInfo.getLatestEvalTeacherList();
				coursePriceList = teacherInfo.getCoursePriceList();
				teachingTimeMOList = teacherInfo.getTeachingTimeMOList();
				teacherVideoImageList = teacherInfo.getTeacherVideoImageList();
				// teachingSubjectList and subject_list receive the same getter's result;
				// updateCoursePrice reads teachingSubjectList to build its column headings.
				teachingSubjectList = teacherInfo.getTeachingSubjectList();

			} else {
				errorMess = teacherInfo.getDesc();
			}
			break;
		case AsyncCfg.FOLLOWTEACHER:
			// followState 1 sends "2" to the server and followState 0 sends "1". The flag itself
			// flips only in Update, after a successful reply.
			if (followState == 1) {// 取消
				NoDataModel addInfo = appContext.followTeacher(teacherInfo.getId(), "2");
				if (!addInfo.isSuccess()) {
					errorMess = addInfo.getDesc();
				}
			} else if (followState == 0) {// 收藏
				NoDataModel addInfo = appContext.followTeacher(teacherInfo.getId(), "1");
				if (!addInfo.isSuccess()) {
					errorMess = addInfo.getDesc();
				}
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
			case AsyncCfg.GETTEACHERINFO:
				// The content area is revealed only after a successful load, so a failed profile
				// request leaves it in its layout state.
				teacher_info_view.setVisibility(View.VISIBLE);
				// updateBase must run before updateBaseListView and the others because it sets
				// eva_count, followState and the verification flags. updateDistance, called last,
				// also reads teacherInfo.
				updateBase();
				updateBaseListView();
				updateTeachingExperience();
				updateEvalTeacher();
				updateTeachingCase();
				updateLatestEvalTeacher();
				updateCoursePrice();
				updateTeachingTime();
				updateVideoImage();
				updateDistance();
				break;
			case AsyncCfg.FOLLOWTEACHER:
				// Runs only after the server accepted the toggle; it swaps the icon and flips
				// followState so the next tap sends the opposite request.
				if (followState == 1) {// 取消
					btn_follow.setImageResource(R.drawable.teacher_info_follow_normal);
					followState = 0;
					ToastUtils.showToast(TeacherInfoActivity.this, "取消收藏成功");
				} else if (followState == 0) {// 收藏
					btn_follow.setImageResource(R.drawable.teacher_info_follow);
					followState = 1;
					ToastUtils.showToast(TeacherInfoActivity.this, "收藏成功");
				}
				break;
			default:
				break;
			}
		} else {
			ToastUtils.showToast(TeacherInfoActivity.this, errorMess);
		}
	}

	/**
	 * 計算距離
	 */
	private void updateDistance() {
		// Distance is shown only when ApplocationUtil.isOPen reports true and both the user's and
		// the teacher's latitude and longitude are non-empty. Any missing piece falls through to
		// the "location not enabled" text in all three labels.
		if (ApplocationUtil.isOPen(TeacherInfoActivity.this) && !StringUtils.isEmpty(appContext.getLatitude()) && !StringUtils.isEmpty(appContext.getLongitude()) && !StringUtils.isEmpty(teacherInfo.getLatitude()) && !StringUtils.isEmpty(teacherInfo.getLongitude())) {
			// With coordinates present but the app's location-permission flag false, all three
			// labels show a location failure message instead of a distance.
			if(!appContext.isHasLcationPermission){
				base_distance_txt.setText("定位失败");
				tab_one_distance_txt.setText("定位失败");
				is_near_location_txt.setText("定位失败");
			}else{
				// The distance text comes ready-made from the server; only the tab-one label gets
				// the "距您" prefix.
				base_distance_txt.setText(teacherInfo.getDistance());
				tab_one_distance_txt.setText("距您" + teacherInfo.getDistance());
				// 1 -- 在上门范围内
				if(teacherInfo.getIsRange().equals("1")){
					is_near_location_txt.setText("您的位置在上门范围内");
				}
			}
		
		} else {
			base_distance_txt.setText("您未开启定位");
			tab_one_distance_txt.setText("您未开启定位");
			is_near_location_txt.setText("您未开启定位");
		} 
	 
	}

	/*
	 * 视频图片
	 */
	private void updateVideoImage() {
		// Collects one image address per slideshow item. Type 0 uses the cover image, type 1 uses
		// the file path, and items of any other type are skipped.
		List<String> list = new ArrayList<String>();
		for (TeacherVideoImageMO tVideoImageMO : teacherVideoImageList) {
			if (tVideoImageMO.getVideoOrImg() == 0) {
				list.add("http://img.tutor.example/" + tVideoImageMO.getCoverImgUrl());
			} else if (tVideoImageMO.getVideoOrImg() == 1) {
				list.add("http://img.tutor.example/" + tVideoImageMO.getFilePath());
			}
		}

		// Hands the whole list to the slideshow starting at position 0. onStop later stops its
		// playback.
		teacher_slideshow_view.setVideoImage(list, 0);

	}

	/**
	 * Fills the header and summary views from teacherInfo and sets the state other handlers read:
	 * eva_count, followState and the four verification flags.
	 */
	private void updateBase() {
		// Shows the before/after score pair only when both values are non-empty; otherwise the
		// before-score label reads "无" and the line and after-score stay in their layout state.
		if (!StringUtils.isEmpty(teacherInfo.getBestBeforeScore()) && !StringUtils.isEmpty(teacherInfo.getBestAfterScore())) {
			best_before_score.setText(teacherInfo.getBestBeforeScore());
			best_after_score.setText(teacherInfo.getBestAfterScore());
			best_score_line.setVisibility(View.VISIBLE);
			best_after_score.setVisibility(View.VISIBLE);
		} else {
			best_before_score.setText("无");
		}

		String org = null;
		// Keeps the part before the first full-width comma. For example, "A，B" shows "A", while a
		// comma at index 0, or no comma, keeps the whole string.
		if (teacherInfo.getTeachingOrg().indexOf("，") > 0) {
			org = teacherInfo.getTeachingOrg().split("，")[0];
		} else {
			org = teacherInfo.getTeachingOrg();
		}
	

		String teacherName = teacherInfo.getName();
		if (!StringUtils.isEmpty(teacherName)) {
			// A name already containing "老师" is left alone. Otherwise, when the call type matches
			// TeacherCallTypeEnum.YES, only its first character is kept and "老师" is appended.
			if (!teacherName.contains("老师")) {
				if (teacherInfo.getCallType().equals(TeacherCallTypeEnum.YES.getValName())) {
					teacherName = teacherName.substring(0, 1) + "老师";
				}
			}
		}

		teaching_org.setText(org);
		teacher_name.setText(teacherName);
		teaching_age.setText(teacherInfo.getTeachingAge());

		if (!StringUtils.isEmpty(teacherInfo.getSignature())) {
			signature.setText(teacherInfo.getSignature());
		}

		// Loads the avatar at 70dp square, converted to pixels for this screen, into
		// teacher_avater.
		bmpManager.loadBitmap("http://img.tutor.example/" + teacherInfo.getAvatar(), teacher_avater, FileUtils.dip2px(TeacherInfoActivity.this, 70), FileUtils.dip2px(TeacherInfoActivity.this, 70), true);
		String teachingType = teacherInfo.getTeachingType();
		teacher_address.setText(teacherInfo.getAddress());

		// teachingType is searched for the digits 1, 2 and 3, each turning on one class-mode
		// layout. For example, "13" shows teacher_home_class and public_class.
		if (teachingType.indexOf("1") >= 0) {
			teacher_home_class.setVisibility(View.VISIBLE);
		}

		if (teachingType.indexOf("2") >= 0) {
			student_home_class.setVisibility(View.VISIBLE);
		}

		if (teachingType.indexOf("3") >= 0) {
			public_class.setVisibility(View.VISIBLE);
		}

		// For each of the three verification fields, "2" shows its badge and sets the flag passed
		// to AuthenticationInfoActivity; other values leave the badge hidden and the flag false.
		if (teacherInfo.getIdVerify().equals("2")) {
			real_name_layout.setVisibility(View.VISIBLE);
			isRealName = true;
		}

		if (teacherInfo.getCdVerify().equals("2")) {
			academic_degree_layout.setVisibility(View.VISIBLE);
			isAcademicDegree = true;
		}

		if (teacherInfo.getTcVerify().equals("2")) {
			teacher_layout.setVisibility(View.VISIBLE);
			isTeacher = true;
		}

		// PRS counts as verified for any positive value, unlike the other badges, which need the
		// string "2".
		if (teacherInfo.getIsPrs() > 0) {
			prs_layout.setVisibility(View.VISIBLE);
			isPRS = true;
		}

		// Equal low and high prices show a single price and hide the high price and the separator
		// line; otherwise both are shown.
		if (teacherInfo.getLowPrice().equals(teacherInfo.getHighPrice())) {// 小价格和大价格
			teacher_info_small_price.setText(teacherInfo.getLowPrice());
			teacher_info_big_price.setVisibility(View.GONE);
			teacher_info_line.setVisibility(View.GONE);
		} else {
			teacher_info_small_price.setText(teacherInfo.getLowPrice());
			teacher_info_big_price.setText(teacherInfo.getHighPrice());
		}

		eva_count = teacherInfo.getDefaultEvaNum() + teacherInfo.getValidEvaNum();
		case_num_txt.setText("成功案例(" + teacherInfo.getCaseNum() + ")");
		// An empty or missing follow value counts as not followed (0).
		followState = StringUtils.toInt(teacherInfo.getFollow());

		// Stars stay at 0 when the score string does not parse as a float, while the score label
		// below still shows the raw text followed by "分".
		float stars = 0f;
		if (StringUtils.isFloat(teacherInfo.getEvalScore())) {
			stars = Float.parseFloat(teacherInfo.getEvalScore() + "");
		}

		ViewUtils.StarsViewEval(TeacherInfoActivity.this, stars, teacher_star_layout, 1);

		eva_scoure.setText(teacherInfo.getEvalScore() + "分");

		// The ranking is cast to int before display, dropping any fractional part; for example,
		// 3.7 shows as "3名".
		eval_ranking.setText((int) teacherInfo.getEvalRanking() + "名");
		eval_count.setText(eva_count + "条评论");
		student_count.setText(teacherInfo.getStudentCount() + "学生");

	}

	/**
	 * Sets the follow icon from the server's follow value, where "0" is the normal icon and
	 * anything else the followed one, then rebuilds the latest-evaluation rows. An empty value
	 * leaves the icon unchanged.
	 */
	private void updateBaseListView() {
		String follow = teacherInfo.getFollow();
		if (!StringUtils.isEmpty(follow)) {
			if (follow.equals("0")) {// 默认
				btn_follow.setImageResource(R.drawable.teacher_info_follow_normal);
			} else {
				btn_follow.setImageResource(R.drawable.teacher_info_follow);
			}
		}

		updateTeacherEvaluateList(teacher_last_evaluatin_listview, latestEvalTeacherList);

	}

	/**
	 * Rebuilds tagerView from scratch: existing children are removed, then one evaluation row is
	 * inflated and added per list entry, in list order.
	 */
	private void updateTeacherEvaluateList(LinearLayout tagerView, List<TeacherEvaluateMO> teach_list) {
		int count = tagerView.getChildCount();
		if (count > 0) {
			tagerView.removeAllViews();
		}

		for (int i = 0; i < teach_list.size(); i++) {
			TeacherEvaluateMO teacherEvaluateMO = teach_list.get(i);
			LinearLayout convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_teacherinfo_evaluation_item, null);
			// 名字
			TextView evaluationListItemName = (TextView) convertView.findViewById(R.id.evaluation_list_item_name);
			// 内容
			TextView evaluationListItemContent = (TextView) convertView.findViewById(R.id.evaluation_list_item_content);
			// 创建时间
			TextView evaluationListItemTime = (TextView) convertView.findViewById(R.id.evaluation_list_item_time);
			// 星级
			LinearLayout eval_star_layout = (LinearLayout) convertView.findViewById(R.id.eval_star_layout);
			// 科目
			TextView eval_course = (TextView) convertView.findViewById(R.id.eval_course);
			// 评价类型
			TextView evaltion_type = (TextView) convertView.findViewById(R.id.evaltion_type);
			// 回复评价
			LinearLayout evaluation_list_reploy_layout = (LinearLayout) convertView.findViewById(R.id.evaluation_list_reploy_layout);
			// 回复内容
			TextView evaluation_list_reploy_content = (TextView) convertView.findViewById(R.id.evaluation_list_reploy_content);

			// The row shows only the text before the first space of the creation time's string
			// form. For example, "X Y" becomes "X".
			String createTime = teacherEvaluateMO.getGmtCreate().toString();
			evaluationListItemName.setText(teacherEvaluateMO.getStudentName());
			evaluationListItemContent.setText(teacherEvaluateMO.getContent());
			evaluationListItemTime.setText(createTime.substring(0, createTime.indexOf(" ")));
			eval_course.setText("科目：" + teacherEvaluateMO.getStageName() + teacherEvaluateMO.getSubjectName());
			// Appends "评价" to the source type name unless the name already contains it, so the
			// label never repeats the word.
			evaltion_type.setText(teacherEvaluateMO.getSourceTypeName() + (teacherEvaluateMO.getSourceTypeName().contains("评价") ? "" : "评价"));

			// 回复状态为2时显示回复内容
			if (teacherEvaluateMO.getReplyed() == 2) {
				evaluation_list_reploy_layout.setVisibility(View.VISIBLE);
				evaluation_list_reploy_content.setText(teacherEvaluateMO.getReplyContent());
			}
			ViewUtils.StarsViewNew(TeacherInfoActivity.this, teacherEvaluateMO.getStarRating(), eval_star_layout, 1);
			tagerView.addView(convertView);
		}

	}

	/**
	 * Points the adapter at the list getData just loaded, then asks the list view to redraw.
	 */
	private void updateTeachingExperience() {
		teachingExperienceAdapter.setList(experience_list);
		teachingExperienceAdapter.notifyDataSetChanged();
	}

	private void updateEvalTeacher() {

	}

	/**
	 * Cases reuse their existing adapter. The teaching-feature and self-comment lists are instead
	 * bound here, with new adapters built on each successful load.
	 */
	private void updateTeachingCase() {
		teachingCaseAdapter.setList(case_list);
		teachingCaseAdapter.notifyDataSetChanged();

		teachingFeatureList = teacherInfo.getTeachingFeatureMOList();
		teaching_feature_list = (HarmoniousListView) findViewById(R.id.teaching_feature_list);// 教学特色
		teachingFeatureAdapter = new TeachingFeatureAdapter(TeacherInfoActivity.this, teachingFeatureList);
		teaching_feature_list.setAdapter(teachingFeatureAdapter);

		selfCommentList = teacherInfo.getTeachingSelfCommentMOList();
		self_comment_list = (HarmoniousListView) findViewById(R.id.self_comment_list);// 自我评价
		selfCommentAdapter = new SelfCommentAdapter(TeacherInfoActivity.this, selfCommentList);
		self_comment_list.setAdapter(selfCommentAdapter);

	}

	private void updateLatestEvalTeacher() {

	}

	/**
	 * Builds the price table: a header row names up to three subjects in columns 2 to 4, then each
	 * class type gets one row with prices placed under the matching subject column. Rows are
	 * appended to course_price_item_lila.
	 */
	private void updateCoursePrice() {

		// Each key joins a subject's stage and subject numbers as text and parses the result. For
		// example, stage 2 and subject 5 give 25. A key left at 0 means that column has no
		// subject.
		int subject1Key = 0;
		int subject2Key = 0;
		int subject3Key = 0;
		if (teachingSubjectList.size() != 0) {
			course_price_lila.setVisibility(View.VISIBLE);
		} else {
			course_price_lila.setVisibility(View.GONE);
		}
		View course_price = getLayoutInflater().inflate(R.layout.teacher_course_price_item, null);
		TextView course_price_text2 = (TextView) course_price.findViewById(R.id.course_price_text2);
		TextView course_price_text3 = (TextView) course_price.findViewById(R.id.course_price_text3);
		TextView course_price_text4 = (TextView) course_price.findViewById(R.id.course_price_text4);
		// Only 1, 2 or 3 subjects fill the header; unused columns show "-". With any other count,
		// the header keeps its layout text and all keys stay 0.
		if (teachingSubjectList.size() == 1) {
			subject1Key = Integer.valueOf(teachingSubjectList.get(0).getStage() + "" + teachingSubjectList.get(0).getSubject());
			course_price_text2.setText(teachingSubjectList.get(0).getStageName() + teachingSubjectList.get(0).getSubjectName());
			course_price_text3.setText("-");
			course_price_text4.setText("-");

		} else if (teachingSubjectList.size() == 2) {
			subject1Key = Integer.valueOf(teachingSubjectList.get(0).getStage() + "" + teachingSubjectList.get(0).getSubject());
			subject2Key = Integer.valueOf(teachingSubjectList.get(1).getStage() + "" + teachingSubjectList.get(1).getSubject());
			course_price_text2.setText(teachingSubjectList.get(0).getStageName() + teachingSubjectList.get(0).getSubjectName());
			course_price_text3.setText(teachingSubjectList.get(1).getStageName() + teachingSubjectList.get(1).getSubjectName());
			course_price_text4.setText("-");
		} else if (teachingSubjectList.size() == 3) {
			subject1Key = Integer.valueOf(teachingSubjectList.get(0).getStage() + "" + teachingSubjectList.get(0).getSubject());
			subject2Key = Integer.valueOf(teachingSubjectList.get(1).getStage() + "" + teachingSubjectList.get(1).getSubject());
			subject3Key = Integer.valueOf(teachingSubjectList.get(2).getStage() + "" + teachingSubjectList.get(2).getSubject());
			course_price_text2.setText(teachingSubjectList.get(0).getStageName() + teachingSubjectList.get(0).getSubjectName());
			course_price_text3.setText(teachingSubjectList.get(1).getStageName() + teachingSubjectList.get(1).getSubjectName());
			course_price_text4.setText(teachingSubjectList.get(2).getStageName() + teachingSubjectList.get(2).getSubjectName());
		}
		course_price_item_lila.addView(course_price);

		// 根据类型排序
		Collections.sort(coursePriceList, new sequenceByClassType());

		// 按课程类型分组
		List<ArrayList<CoursePriceMO>> coursePrice = new ArrayList<ArrayList<CoursePriceMO>>();
		// m indexes the last group created. It starts at -1 so that the first item's new group
		// becomes index 0.
		int m = -1;

		for (int i = 0; i < coursePriceList.size(); i++) {
			CoursePriceMO coursePriceMO = coursePriceList.get(i);
			// An item joins the current group when its class type equals the previous item's. For
			// example, types 1, 2, 2 form the groups [1] and [2, 2], with m ending at 1.
			if (i != 0 && coursePriceMO.getClassType() == coursePriceList.get(i - 1).getClassType()) {
				coursePrice.get(m).add(coursePriceMO);
			} else {
				ArrayList<CoursePriceMO> list = new ArrayList<CoursePriceMO>();
				list.add(coursePriceMO);
				coursePrice.add(list);
				m++;
			}
		}

		for (int i = 0; i < coursePrice.size(); i++) {
			ArrayList<CoursePriceMO> moList = coursePrice.get(i);
			View view = getLayoutInflater().inflate(R.layout.teacher_course_price_item, null);
			TextView course_price1 = (TextView) view.findViewById(R.id.course_price_text1);
			TextView course_price2 = (TextView) view.findViewById(R.id.course_price_text2);
			TextView course_price3 = (TextView) view.findViewById(R.id.course_price_text3);
			TextView course_price4 = (TextView) view.findViewById(R.id.course_price_text4);
			// The row label comes from the first item; all items in a group share the same class
			// type.
			course_price1.setText(moList.get(0).getClassTypeName());

			for (int j = 0; j < moList.size(); j++) {
				CoursePriceMO mo = moList.get(j);
				String subjectString = (mo.getStage() + "" + mo.getSubject());
				// The key is built the same way as the subject keys above, so a price lands in the
				// column of the subject with the same stage and subject. A price matching no
				// subject is not shown.
				int key = Integer.valueOf(subjectString);
				if (key == subject1Key) {
					course_price2.setText("￥" + mo.getPrice());
					course_price2.setTextColor(getResources().getColor(R.color.text_orange));
				} else if (key == subject2Key) {
					course_price3.setText("￥" + mo.getPrice());
					course_price3.setTextColor(getResources().getColor(R.color.text_orange));
				} else if (key == subject3Key) {
					course_price4.setText("￥" + mo.getPrice());
					course_price4.setTextColor(getResources().getColor(R.color.text_orange));
				}
			}

			course_price_item_lila.addView(view);
		}

	}

	/** 根据类型排序，从小到大 */
	private class sequenceByClassType implements Comparator {
		/**
		 * Orders prices ascending by class type and returns 0 for equal types. It is a raw
		 * Comparator, so the casts assume every element is a CoursePriceMO.
		 */
		@Override
		public int compare(Object o1, Object o2) {
			CoursePriceMO s1 = (CoursePriceMO) o1;
			CoursePriceMO s2 = (CoursePriceMO) o2;

			if (s1.getClassType() < s2.getClassType())
				return -1;
			else if (s1.getClassType() == s2.getClassType())
				return 0;
			return 1;

		}
	}

	private void updateTeachingTime() {

	}

	/**
	 * Stops the slideshow's playback whenever the screen is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		teacher_slideshow_view.stopPlay();
	}

}
