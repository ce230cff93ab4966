/*
 * Collects and submits a trial-lesson evaluation for the order whose id arrives in the intent
 * extra "id". Two radio buttons switch the form: "had class" shows three rating sections, and "no
 * class" shows a reason group instead. On confirm, onClick copies nonzero ratings into the score
 * strings, or checks that a reason was picked, then starts an ORDEREVALUATE load. getData sends
 * the scores, the comment, the notify flag, trialResult and reasonId, and stores any failure text
 * in errorMess. Update either shows that text or reports success and closes with RESULT_OK.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.http.AsyncLoad;

/**
 * 课堂评价
 */
public class LectureEvaluationActivity extends BaseActivity implements View.OnClickListener,AsyncLoad.TaskListener{
	private RadioButton rabHaveClass,rabNoClass;
	private LinearLayout llJxnl,llzrx,llktfw,llReasom;
	private EditText edtXielj;
	private CheckBox checkNim;
	private Button btnQueRen;
	private RadioGroup rgp_reasons;
	private RatingBar ratBarJxnl,ratBarZrx,ratBarKtfw;
	private String oderId;
	/**教学能力评分*/
	private String jxnl_sub="5";
	/**责任性评分*/
	private String zrx_sub="5";
	/**课堂服务评分*/
	private String ktfw_sub="5";
	/**
	 * Holds "-1" until a reason radio is checked, and the no-class path refuses to submit while it
	 * still holds "-1".
	 */
	private String reasonId="-1";
	/**
	 * Set to "1" for had class or "0" for no class in onClick, just before the submit starts.
	 */
	private String trialResult="1";
	
	private String errorMess ;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lecture_evaluation);
		initHeader();
		initView();
		// Only getData uses the order id, and that runs after the confirm button is clicked, so
		// reading it after initView is early enough.
		oderId = getIntent().getStringExtra("id");
	}
	private void initHeader() {
		ImageView but_header_back = (ImageView)findViewById(R.id.but_header_back);
		TextView head_view_title = (TextView)findViewById(R.id.head_view_title);
		head_view_title.setText("试讲评价");
		but_header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishs();// 点击finish直接返回
			}
		});
	}
	private void initView(){
		rabHaveClass = (RadioButton)findViewById(R.id.lecture_evaluation_haveClass);
		rabNoClass = (RadioButton)findViewById(R.id.lecture_evaluation_noClass);
		llJxnl = (LinearLayout)findViewById(R.id.lecture_evaluation_lljxnl);
		llzrx = (LinearLayout)findViewById(R.id.lecture_evaluation_llzrx);
		llktfw = (LinearLayout)findViewById(R.id.lecture_evaluation_llkcfw);
		edtXielj = (EditText)findViewById(R.id.lecture_evaluation_xielj);
		checkNim = (CheckBox)findViewById(R.id.lecture_evaluation_checkNim);
		btnQueRen = (Button)findViewById(R.id.lecture_evaluation_queRen);
		rgp_reasons = (RadioGroup)findViewById(R.id.rgp_reasons);
		llReasom = (LinearLayout)findViewById(R.id.LL_reason);
		ratBarJxnl = (RatingBar)findViewById(R.id.lecture_evaluation_ratbar1);
		ratBarZrx = (RatingBar)findViewById(R.id.lecture_evaluation_ratbar2);
		ratBarKtfw = (RatingBar)findViewById(R.id.lecture_evaluation_ratbar3);
		/**
		 * 添加监听
		 */
		btnQueRen.setOnClickListener(this);
		rabHaveClass.setOnClickListener(this);
		rabNoClass.setOnClickListener(this);
		// Starts on the had-class choice. setChecked does not fire the click listener, so the
		// sections keep the visibility set in the layout until a radio is clicked.
		rabHaveClass.setChecked(true);
		rgp_reasons.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The reason sent is the position of the checked radio in the group, from 0.
				reasonId = group.indexOfChild(group.findViewById(checkedId)) + "";
			}
		});
		/**对输入进行限制，中文50个，英文和数字100个*/
		edtXielj.addTextChangedListener (new TextWatcher() {
			// Text as it was before the current edit, saved by beforeTextChanged so an edit that
			// goes over the limit can be undone.
			String se = "";
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = new String(s.toString());
		         // Each character in U+4E00 to U+9FA5 becomes two characters, so a Chinese
		         // character counts double against the limit of 100. For example, 51 Chinese
		         // characters count as 102 and the edit is rolled back.
		         String strFilter = str.replaceAll("[\u4E00-\u9FA5]", "**");
				if(strFilter.length() > 100){
					// Restores the text from before this edit. setText runs the watcher again with
					// that earlier text, which was already within the limit.
					edtXielj.setText(se);
					ToastUtils.showToast(LectureEvaluationActivity.this,"最多只能输入50个中文,100个字符");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) { 
				se = s.toString();
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	/**
	 * 加载数据
	 */
	@Override
	public void getData(int action,int whatData) {
		errorMess=null;
		switch (action) {
		case AsyncCfg.ORDEREVALUATE:
			// The comment and the anonymous checkbox are read at submit time, not when they
			// change.
			String content = edtXielj.getText().toString();
			String notify = "0";
			if(checkNim.isChecked()){
				notify="1";
			}
			NoDataModel modelrNoData = appContext.orderEvaluate(oderId, jxnl_sub, zrx_sub, ktfw_sub, content, notify, trialResult, reasonId);
			if(!modelrNoData.isSuccess()){
				errorMess = modelrNoData.getDesc();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 刷新数据
	 */
	@Override
	public void Update(int action,int whatData) {
		if(errorMess!=null){
			ToastUtils.showToast(this, errorMess);
		}else{
			switch (action) {
			case AsyncCfg.ORDEREVALUATE:
				ToastUtils.showToast(this, "评价成功");
				setResult(RESULT_OK);
				finishs();
				break;
			default:
				break;
			}
			
		}
	}

	/**
	 * 按钮事件
	 */
	@Override
	public void onClick(View v) {
		if(v==rabHaveClass){
			llReasom.setVisibility(View.GONE);
			llJxnl.setVisibility(View.VISIBLE);
			llktfw.setVisibility(View.VISIBLE);
			llzrx.setVisibility(View.VISIBLE);
		}else if(v==rabNoClass){
			llReasom.setVisibility(View.VISIBLE);
			llJxnl.setVisibility(View.GONE);
			llktfw.setVisibility(View.GONE);
			llzrx.setVisibility(View.GONE);
		}else if(v==btnQueRen){
			float jxnl = ratBarJxnl.getRating();
			float zrx = ratBarZrx.getRating();
			float ktfw = ratBarKtfw.getRating();
			if(rabHaveClass.isChecked()){ //试听课程
				trialResult = "1";
				if(jxnl!=0){
					// A zero rating keeps the previous score, which is "5" at first. Otherwise the
					// float becomes text, e.g. 3.5 becomes "3.5".
					jxnl_sub = String.valueOf(jxnl);
				}
				if(zrx!=0){
					zrx_sub = String.valueOf(zrx);
				}
				if(ktfw!=0){
					ktfw_sub = String.valueOf(ktfw);
				}
			}else if(rabNoClass.isChecked()){//未试听课程
				// On this path the ratings are not read, so the score fields are sent with
				// whatever values they currently hold.
				trialResult = "0";
				if(reasonId.equals("-1")){
					ToastUtils.showToast(this, "请选择没有试讲原因");
					return;
				}
			}
			new AsyncLoad(this, this,AsyncCfg.ORDEREVALUATE).execute(0);
		}
	}
}
