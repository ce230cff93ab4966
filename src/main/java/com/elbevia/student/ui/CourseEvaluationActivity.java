/*
 * Collects a course or lesson evaluation made of three star ratings, free text, an anonymous flag
 * and a grid of tags, then submits it in the background. The launching intent picks the path: with
 * an "id" extra, ADDCOURSEPLANEVALUATION sends the course id, the star scores as JSON, the text
 * and the flag; without it, STUDENT_ORDER_EVALUATE sends a StudentOrderEvaluateMO filled with the
 * intent's orderId and hxGroupId. onClick computes the scores and starts AsyncLoad with the chosen
 * action. getData performs the request and leaves any failure text in errorMess. Update reads
 * errorMess to show a toast or return RESULT_OK and close.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.FormerOrganizationAdapter;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.student.util.Organization;
import com.elbevia.student.util.StudentOrderEvaluateMO;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.HarmoniousGridView;
import com.elbevia.t_base.util.StarsScoreMO;
import com.elbevia.t_base.util.TeacherEvaluateMO;

import java.util.ArrayList;

public class CourseEvaluationActivity extends BaseActivity implements
		View.OnClickListener, AsyncLoad.TaskListener {
	private Button btnQueRen;
	private RatingBar ratBarJxnl;// 讲讲能力
	private RatingBar ratBarZrx;// 责任心
	private RatingBar ratBarKtfw;// 课堂氛围
	private EditText edtXielj;// 写两句
	private CheckBox checkNim;// 匿名评价
	private String courseId;
	/**
	 * JSON of the three star scores, written by onClick before the request starts and read by
	 * getData on the course path.
	 */
	private String evaluateJson;
	private TeacherEvaluateMO teacherEvaluateMO;
	/**
	 * Null means the last request succeeded; getData clears it first and Update branches on it.
	 */
	private String errorMess;
	private HarmoniousGridView gridview;
	private String[] listTags = { "认真负责", "教导有方", "风趣幽默", "良师益友", "和蔼可亲", "深入浅出",
			"解题达人", "萌萌哒" };
	/**
	 * Tag entries shown in the grid: state "0" for the preset tags, "1" for ones the user adds.
	 */
	private ArrayList<Organization> listSelect = new ArrayList<Organization>();
	private Button customeAddBtn;
	private EditText customeServiceEdt;
	private FormerOrganizationAdapter noserviceAdp;
	private StudentOrderEvaluateMO evalmo;
	private String orderId;
	private String hxGroupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_evaluation);
		initHeader();
		// Fills listSelect before initView hands that list to the grid adapter.
		geiInfo(listTags);
		initView();
		courseId = getIntent().getStringExtra("id");
		evalmo = new StudentOrderEvaluateMO();
		// No "id" extra means an order is being evaluated, so the order and group ids go into
		// evalmo up front.
		if (courseId == null) {
			orderId = getIntent().getStringExtra("orderId");
			hxGroupId = getIntent().getStringExtra("hxGroupId");
			evalmo.setOrderId(orderId);
			evalmo.setHxGroupId(hxGroupId);
		}

	}

	/**
	 * Appends one unselected entry per string, in array order; a null array adds nothing.
	 */
	private void geiInfo(String[] info) {
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				Organization organization = new Organization();
				organization.setState("0");
				organization.setName(info[i]);
				listSelect.add(organization);
			}
		} else {
			return;
		}
	}

	private void initHeader() {
		ImageView but_header_back = (ImageView) this
				.findViewById(R.id.but_header_back);
		TextView tvTitle = (TextView) this.findViewById(R.id.head_view_title);
		tvTitle.setText("课程评价");
		but_header_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishs();
			}
		});
	}

	private void initView() {
		edtXielj = (EditText) this.findViewById(R.id.lecture_evaluation_xielj);
		checkNim = (CheckBox) this
				.findViewById(R.id.lecture_evaluation_checkNim);

		btnQueRen = (Button) this.findViewById(R.id.lecture_evaluation_queRen);
		btnQueRen.setOnClickListener(this);

		ratBarJxnl = (RatingBar) this
				.findViewById(R.id.lecture_evaluation_ratbar1);
		ratBarZrx = (RatingBar) this
				.findViewById(R.id.lecture_evaluation_ratbar2);
		ratBarKtfw = (RatingBar) this
				.findViewById(R.id.lecture_evaluation_ratbar3);
		this.gridview = (HarmoniousGridView) this.findViewById(R.id.gridview);
		this.customeServiceEdt = (EditText) this
				.findViewById(R.id.service_add_edit);
		this.customeAddBtn = (Button) this.findViewById(R.id.service_add_btn);
		this.customeAddBtn.setOnClickListener(this);

		edtXielj
				.addTextChangedListener(new TextWatcher() {
					// Text as it was just before the current edit, kept so an edit that runs over
					// the limit can be undone.
					String se = "";

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Chinese characters count as two characters
						String str = new String(s.toString());
						// Each character in the CJK range becomes two before measuring, e.g. 40
						// such characters plus 25 Latin letters give 80 + 25 = 105, which is over
						// 100, so the text reverts to se.
						if (str.replaceAll("[\u4e00-\u9fa5]", "**").length() > 100) {
							edtXielj.setText(se);
							ToastUtils.showToast(CourseEvaluationActivity.this,
									"最多只能输入50个中文,100个字符");
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						se = s.toString();
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

		this.noserviceAdp = new FormerOrganizationAdapter(this, listSelect);
		this.gridview.setAdapter(noserviceAdp);
	}

	@Override
	public void getData(int action, int whatRefresh) {
		errorMess = null;
		String content = edtXielj.getText().toString();
		String anonymous = checkNim.isChecked() ? "1" : "0";
		switch (action) {
		case AsyncCfg.STUDENT_ORDER_EVALUATE:
			// Only the order path copies text and the anonymous flag into evalmo; the course path
			// passes them as separate arguments below.
			if (courseId == null) {
				evalmo.setContent(content);
				evalmo.setAnonymous(anonymous);
			}
			teacherEvaluateMO = appContext.courseEvaluate(evalmo);
			if (teacherEvaluateMO.isSuccess()) {

				if (teacherEvaluateMO != null) {
					// An empty comment is replaced with placeholder text in the model that Update
					// passes back to the caller.
					teacherEvaluateMO
							.setContent(StringUtils.isEmpty(content) == true ? "该用户没有填写评价"
									: content);
				}

			} else {
				errorMess = teacherEvaluateMO.getDesc();
			}
			break;
		case AsyncCfg.ADDCOURSEPLANEVALUATION:
			NoDataModel info = appContext.courseOperates(courseId, "3", "0",
					evaluateJson, anonymous, content);

			if (!info.isSuccess()) {
				errorMess = info.getDesc();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		// A null errorMess means getData found no failure for this action.
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.STUDENT_ORDER_EVALUATE:
				ToastUtils.showToast(this, "评价成功");
				Intent intent = new Intent();
				// Hands the server's evaluation model back to the starting activity along with
				// RESULT_OK.
				intent.putExtra("teacherEvaluateMO", teacherEvaluateMO);
				setResult(RESULT_OK, intent);
				finishs();
				break;
			case AsyncCfg.ADDCOURSEPLANEVALUATION:
				ToastUtils.showToast(this, "评价成功");
				setResult(RESULT_OK);
				finishs();
				break;
			default:
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_add_btn:
			String custome = customeServiceEdt.getText().toString();
			// Only an empty field is rejected; text of spaces alone is added as a tag.
			if (custome.equals("")) {
				ToastUtils.showToast(this, "请输入更多评价");
			} else {

				// A user-added tag gets state "1" and is appended to listSelect and to the
				// adapter's own list before the grid is refreshed.
				Organization organization = new Organization();
				organization.setState("1");
				organization.setName(custome);
				listSelect.add(organization);
				noserviceAdp.getOrList().add(organization);
				noserviceAdp.setList(listSelect);
				noserviceAdp.notifyDataSetChanged();
				customeServiceEdt.setText("");
			}
			break;
		case R.id.lecture_evaluation_queRen:

			// an unrated bar counts as five stars
			float r1 = ratBarJxnl.getRating() == 0 ? 5 : ratBarJxnl
					.getRating();
			float r2 = ratBarZrx.getRating() == 0 ? 5 : ratBarZrx
					.getRating();
			float r3 = ratBarKtfw.getRating() == 0 ? 5 : ratBarKtfw
					.getRating();
			// Example: bars at 0, 3.5 and 4 give r1 = 5, r2 = 3.5, r3 = 4, and those three values
			// are serialized to evaluateJson for the course path.
			StarsScoreMO mo = new StarsScoreMO();
			mo.setCapacity(r1);
			mo.setResponsibility(r2);
			mo.setAtmosphere(r3);
			evaluateJson = JSON.toJSONString(mo);

			if (courseId == null) {
				// The order path sends the scores as text, so a float 5 becomes "5.0" and 3.5
				// becomes "3.5".
				evalmo.setCapacity(r1 + "");
				evalmo.setResponsibility(r2 + "");
				evalmo.setAtmosphere(r3 + "");
				// The action constant given here is the one getData and Update switch on to choose
				// the request and the result handling.
				new AsyncLoad(this, this, AsyncCfg.STUDENT_ORDER_EVALUATE).execute(0);
			} else {
				new AsyncLoad(this, this, AsyncCfg.ADDCOURSEPLANEVALUATION).execute(0);
			}
			break;
		}
	}

}
