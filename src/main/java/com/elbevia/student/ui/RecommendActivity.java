/*
 * Collects a recommendation request: the user picks a school stage and subject on two wheels,
 * types the student's name and phone, and submits them with an area code. The three subject lists
 * and areaCode come from the starting intent. Flinging the course wheel sets choiceIndex and swaps
 * which list feeds the subject wheel, and selectChoiceIndex turns a subject-wheel position into
 * subject from that list. SaveRecommend validates the form and only then starts the RECOMMEND
 * action, whose getData sends the fields and whose Update closes the screen on success.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.CourseWheelAdapter;
import com.elbevia.student.ui.adpater.subjectWheelAdapter;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.wheelView.TosGallery;
import com.elbevia.t_base.ui.wight.wheelView.WheelView;
import com.elbevia.t_base.util.TeachingSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecommendActivity extends BaseActivity implements
		View.OnFocusChangeListener, AsyncLoad.TaskListener {
	/**
	 * Labels for the course wheel, two per stage; course2stage maps each pair to stage 1, 2 or 3.
	 */
	private static final String[] COURSE_LIST = { "小学", "小升初", "初中", "中考", "高中",
			"高考" };

	private WheelView course_choice;
	private WheelView subject_choice;
	private boolean scrolling = false;
	private CourseWheelAdapter courseWheelAdapter;
	/**
	 * Holds whichever of primary_list, middle_list or high_list matches choiceIndex.
	 */
	private subjectWheelAdapter subjectWheelAdapter;
	private List<String> course_list = new ArrayList<String>();
	private List<TeachingSubject> primary_list = new ArrayList<TeachingSubject>();
	private List<TeachingSubject> middle_list = new ArrayList<TeachingSubject>();
	private List<TeachingSubject> high_list = new ArrayList<TeachingSubject>();
	int mCurMonth = 0;
	int mCurYear = 0;
	private String course = "";
	/**
	 * Stage whose list backs the subject wheel; it starts at 1 to match the adapter being created
	 * with primary_list.
	 */
	private int choiceIndex = 1;
	private Button header_right_btn;
	private LinearLayout course_choice_layout;
	private Animation animation_show;
	private ImageView name_edit_icon;
	private ImageView phone_edit_icon;
	private ImageView course_edit_icon;
	private LinearLayout course_layout;
	private EditText phone_edit;
	private EditText name_edit;
	private TextView course_txt;
	private TextView alert_txt;
	private Button save_btn;
	private String errorMess = null;
	/**
	 * Replaced by the intent value in initData and sent unchanged with the request.
	 */
	private String areaCode = "";

	/**
	 * Last resolved subject; null until one is resolved, which blocks submission. A course-wheel
	 * change does not clear it.
	 */
	private TeachingSubject subject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		// initData runs before initWheelView so the subject adapter is built on the intent's
		// primary list instead of the empty default list.
		initData();
		initHeader();
		init();
		initWheelView();
		initAnimation();
	}

	private void initAnimation() {
		animation_show = AnimationUtils.loadAnimation(this,
				R.anim.anim_show_wheel_view);

	}

	private void initData() {
		// Each list replaces its empty default; size() and get() are later called on them without
		// a null check, so the intent has to supply all three.
		primary_list = (List<TeachingSubject>) getIntent().getSerializableExtra(
				"primary_list");
		middle_list = (List<TeachingSubject>) getIntent().getSerializableExtra(
				"middle_list");
		high_list = (List<TeachingSubject>) getIntent().getSerializableExtra(
				"high_list");
		areaCode = getIntent().getStringExtra("areaCode");
	}

	private void initWheelView() {
		course_choice_layout = (LinearLayout) findViewById(R.id.course_choice_layout);
		course_choice = (WheelView) findViewById(R.id.course_choice);
		subject_choice = (WheelView) findViewById(R.id.subject_choice);
		course_choice.setOnEndFlingListener(mListener);
		subject_choice.setOnEndFlingListener(mListener);
		course_choice.setSoundEffectsEnabled(true);
		subject_choice.setSoundEffectsEnabled(true);
		courseWheelAdapter = new CourseWheelAdapter(this, course_list);
		subjectWheelAdapter = new subjectWheelAdapter(this, primary_list);
		course_choice.setAdapter(courseWheelAdapter);
		subject_choice.setAdapter(subjectWheelAdapter);
		// Fills course_list after the adapter holds it; it is called once, because a second call
		// would append the six labels again.
		prepareData();
	}

	private void init() {
		save_btn = (Button) findViewById(R.id.save_btn);
		alert_txt = (TextView) findViewById(R.id.alert_txt);
		course_txt = (TextView) findViewById(R.id.course_txt);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		name_edit = (EditText) findViewById(R.id.name_edit);
		course_layout = (LinearLayout) findViewById(R.id.course_layout);
		course_edit_icon = (ImageView) findViewById(R.id.course_edit_icon);
		name_edit_icon = (ImageView) findViewById(R.id.name_edit_icon);
		name_edit_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				name_edit.setText("");
			}
		});
		phone_edit_icon = (ImageView) findViewById(R.id.phone_edit_icon);
		phone_edit_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				phone_edit.setText("");
			}
		});
		name_edit.setOnFocusChangeListener(this);
		name_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					name_edit_icon.setVisibility(View.VISIBLE);
				} else {
					name_edit_icon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		phone_edit.setOnFocusChangeListener(this);
		phone_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					phone_edit_icon.setVisibility(View.VISIBLE);
				} else {
					phone_edit_icon.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Opens the picker only when it is hidden, so repeated taps do not restart the animation,
		// and shows the header button that closes it.
		course_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (course_choice_layout.getVisibility() == View.GONE) {
					course_choice_layout.startAnimation(animation_show);
					course_choice_layout.setVisibility(View.VISIBLE);
					header_right_btn.setVisibility(View.VISIBLE);
				}
			}
		});
		save_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SaveRecommend();
			}
		});

	}

	private void initHeader() {
		ImageView but_header_back = (ImageView) this
				.findViewById(R.id.but_header_back);
		but_header_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RecommendActivity.this.finishs();
			}
		});
		TextView mTitle = (TextView) this.findViewById(R.id.head_view_title);
		mTitle.setText("求推荐");
		header_right_btn = (Button) findViewById(R.id.header_right_btn);
		header_right_btn.setText("完成");
		header_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing the picker resolves subject from the subject wheel's current position,
				// so a choice appears even if that wheel was never flung; stage 2 with position 0
				// gives middle_list's first subject, shown after "初中" or "中考".
				course_choice_layout.setVisibility(View.GONE);
				header_right_btn.setVisibility(View.INVISIBLE);
				String course = course_list.get(course_choice
						.getSelectedItemPosition());
				selectChoiceIndex(subject_choice.getSelectedItemPosition());
				if (subject != null) {
					course_txt.setText(course + subject.getSubjectName());
				}

			}
		});
	}

	private void SaveRecommend() {
		alert_txt.setVisibility(View.GONE);
		// Checks run in order and only the first failure is shown; alert_txt is hidden first so an
		// earlier message disappears once the input passes.
		if (subject == null || course_txt.getText().toString().equals("")) {
			alert_txt.setText("提示：请选择科目");
			alert_txt.setVisibility(View.VISIBLE);
		} else if (name_edit.getText().toString().equals("")) {
			alert_txt.setText("提示：请填写学生姓名");
			alert_txt.setVisibility(View.VISIBLE);
		} else if (!checkName(name_edit.getText().toString())) {
			alert_txt.setText("提示：学生姓名长度为16位字符");
			alert_txt.setVisibility(View.VISIBLE);
		} else if (phone_edit.getText().toString().equals("")) {
			alert_txt.setText("提示：请填写联系方式");
			alert_txt.setVisibility(View.VISIBLE);
		} else if (!checkPhone(phone_edit.getText().toString())) {
			alert_txt.setText("提示：电话号码格式不对");
			alert_txt.setVisibility(View.VISIBLE);
		} else {
			// getData reads subject and both fields, so the request is started only after they
			// have passed every check above.
			new AsyncLoad(this, this, AsyncCfg.RECOMMEND).execute(1);
		}
	}

	private boolean checkName(String name) {

		// Length is counted in GB2312 bytes, where a Chinese character takes two bytes and an
		// ASCII character one: eight Chinese characters (16 bytes) pass, nine (18 bytes) fail.
		if (getLengthString(name) > 16) {
			return false;
		}
		return true;
	}

	private boolean checkPhone(String phone) {
		boolean checkResult = false;
		// Accepts exactly eleven digits beginning with 1, such as "1" followed by ten digits;
		// letters, spaces, "+" or any other length fail.
		Pattern p = Pattern.compile("^[0-9]{11}$", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(phone);
		if (m.matches()) {
			if (phone.length() == 11) {
				if (phone.substring(0, 1).equals("1"))
					checkResult = true;
			}
		}
		return checkResult;
	}

	private int course2stage(String temp) {
		// Any label outside COURSE_LIST falls back to stage 1.
		int choice = 1;
		if (temp.equals("小学") || temp.equals("小升初")) {
			choice = 1;
		} else if (temp.equals("初中") || temp.equals("中考")) {
			choice = 2;
		} else if (temp.equals("高中") || temp.equals("高考")) {
			choice = 3;
		}
		return choice;
	}

	private void prepareData() {
		for (int i = 0; i < COURSE_LIST.length; i++) {
			course_list.add(COURSE_LIST[i]);
		}
		courseWheelAdapter.setList(course_list);
		courseWheelAdapter.notifyDataSetChanged();
	}

	private void selectChoiceIndex(int position) {
		// Uses choiceIndex from the last course-wheel fling, not that wheel's current position;
		// position has to be within the chosen list, and if the list is empty subject keeps its
		// previous value.
		switch (choiceIndex) {
		case 1:
			/** 小学 **/
			if (primary_list.size() > 0) {
				subject = primary_list.get(position);
			}
			break;
		case 2:
			/** 初中 **/
			if (middle_list.size() > 0) {
				subject = middle_list.get(position);
			}
			break;
		case 3:
			/** 高中 **/
			if (high_list.size() > 0) {
				subject = high_list.get(position);
			}
			break;
		default:
			break;
		}
	}

	private TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
		@Override
		public void onEndFling(TosGallery view) {
			// Course-wheel fling: switches choiceIndex and the subject wheel's list but leaves
			// subject as it was until the subject wheel is flung or the picker is closed.
			int pos = view.getSelectedItemPosition();
			if (view == course_choice) {
				course = course_list.get(pos);
				if (course2stage(course) == 1) {
					choiceIndex = 1;
					subjectWheelAdapter.setList(primary_list);
					subjectWheelAdapter.notifyDataSetChanged();
				} else if (course2stage(course) == 2) {
					choiceIndex = 2;
					subjectWheelAdapter.setList(middle_list);
					subjectWheelAdapter.notifyDataSetChanged();
				} else if (course2stage(course) == 3) {
					choiceIndex = 3;
					subjectWheelAdapter.setList(high_list);
					subjectWheelAdapter.notifyDataSetChanged();
				}

			} else if (view == subject_choice) {
				// Subject-wheel fling: resolves subject and updates course_txt at once by joining
				// the course label with the subject name.
				selectChoiceIndex(pos);
				if (subject != null) {
					course_txt.setText(course_list.get(course_choice.getSelectedItemPosition()) + subject.getSubjectName());
				}
			}

		}
	};

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Any focus change on the name or phone field, gained or lost, hides an open picker
		// together with its 完成 button.
		if (view.getId() == R.id.name_edit || view.getId() == R.id.phone_edit) {
			if (course_choice_layout.getVisibility() == View.VISIBLE) {
				course_choice_layout.setVisibility(View.GONE);
				header_right_btn.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void getData(int action, int what) {
		errorMess = null;
		switch (action) {
		case AsyncCfg.RECOMMEND:
			// subject is non-null here because SaveRecommend checks it before starting this
			// action.
			NoDataModel model = appContext.Recommend(subject.getStage(),
					subject.getSubject(), name_edit.getText().toString(),
					phone_edit.getText().toString(), areaCode);
			if (!model.isSuccess()) errorMess = model.getDesc();
			break;
		}
	}

	@Override
	public void Update(int action, int what) {
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.RECOMMEND:
				ToastUtils.showToast(RecommendActivity.this, "提交成功");
				finishs();
				break;
			}
		} else {
			// Every failure shows the same fixed retry message; the server's errorMess is not
			// shown.
			ToastUtils.showToast(RecommendActivity.this, "提交失败，请重新提交");
		}

	}

	public static int getLengthString(String value) {
		int valueLength = 0;
		// If GB2312 cannot be used, the exception is swallowed and 0 is returned, so checkName
		// accepts the name; an empty string also gives 0.
		try {
			byte[] b = value.getBytes("gb2312");
			valueLength = b.length;

		} catch (Exception e) {

		}
		return valueLength;
	}
}
