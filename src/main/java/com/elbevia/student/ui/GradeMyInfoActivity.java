/*
 * Lets the user pick a grade from thirteen radio buttons and save it to the profile. Setup
 * preselects the button whose label equals the stored grade, and onClick leaves only the clicked
 * button checked. The save button maps the checked index through gradeValues into Grade and, if
 * that is nonzero, starts an EDITUSERINFO load. getData sends Grade and leaves any failure text in
 * errorMess. Update then either shows that text as a toast or, when it is null, closes with
 * RESULT_OK.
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
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 年级修改类
 *
 */
public class GradeMyInfoActivity extends BaseActivity implements View.OnClickListener,AsyncLoad.TaskListener{
	private RadioButton[] radioButtons;
	/**
	 * Filled in by the save handler from the checked button. It is not reset between saves, so it
	 * keeps the last value mapped.
	 */
	int Grade = 0;             //年级
	/**
	 * Maps each index from 0 to 12 to its button, so onClick can walk all thirteen buttons by
	 * index.
	 */
	private Map<Integer, RadioButton>map;
	/**
	 * Holds the grade value sent for each button index, so gradeValues[i] is the grade for
	 * radioButtons[i]; index 0 maps to 0, which the save handler treats as no selection.
	 */
	private int[] gradeValues = new int[]{
			0,
			1,
			2,3,4,5,6,7,8,9,10,11,12
	};
	/**
	 * Failure text from the last getData call, where null means success; Update reads it to choose
	 * between a toast and closing the screen.
	 */
	private String errorMess ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grade_info_view);
		initHeader();
		initView();
		new AsyncLoad(GradeMyInfoActivity.this,this,48).execute(1);
	}
	private void initHeader() {
		ImageView but_header_back = (ImageView)findViewById(R.id.but_header_back);
		but_header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishs();// 点击finish直接返回
			}
		});
		TextView head_view_title = (TextView)findViewById(R.id.head_view_title);
		head_view_title.setText("年级");
		Button header_right_btn = (Button)findViewById(R.id.header_right_btn);
		header_right_btn.setVisibility(View.VISIBLE);
		header_right_btn.setText("保存");
		header_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(GradeMyInfoActivity.this,"grade");
				// If several buttons were checked the last one would win, but onClick keeps one
				// checked. For example, checking grade_radio7 gives Grade = gradeValues[7] = 7.
				for(int i=0;i<radioButtons.length;i++){
					if(radioButtons[i].isChecked()){
						Grade = gradeValues[i];
					}
				}
				if(Grade==0){
					ToastUtils.showToast(GradeMyInfoActivity.this, "请选择年级");
				}else{
					new AsyncLoad(GradeMyInfoActivity.this, GradeMyInfoActivity.this, AsyncCfg.EDITUSERINFO,0,true).execute(1);
				}
			}
		});
	}
	/**
	 * 初始化选中年级视图
	 */
	private void initView(){
		radioButtons=new RadioButton[13];
		radioButtons[0]=(RadioButton)findViewById(R.id.grade_radio0);
		radioButtons[1]=(RadioButton)findViewById(R.id.grade_radio1);
		radioButtons[2]=(RadioButton)findViewById(R.id.grade_radio2);
		radioButtons[3]=(RadioButton)findViewById(R.id.grade_radio3);
		radioButtons[4]=(RadioButton)findViewById(R.id.grade_radio4);
		radioButtons[5]=(RadioButton)findViewById(R.id.grade_radio5);
		radioButtons[6]=(RadioButton)findViewById(R.id.grade_radio6);
		radioButtons[7]=(RadioButton)findViewById(R.id.grade_radio7);
		radioButtons[8]=(RadioButton)findViewById(R.id.grade_radio8);
		radioButtons[9]=(RadioButton)findViewById(R.id.grade_radio9);
		radioButtons[10]=(RadioButton)findViewById(R.id.grade_radio10);
		radioButtons[11]=(RadioButton)findViewById(R.id.grade_radio11);
		radioButtons[12]=(RadioButton)findViewById(R.id.grade_radio12);
		map = new HashMap<Integer, RadioButton>();
		for(int i=0;i<radioButtons.length;i++){
			radioButtons[i].setOnClickListener(this);
			map.put(i, radioButtons[i]);
		}
		// Matches on label text, so the stored grade string must equal a button's text exactly; if
		// nothing matches, no button starts checked.
		String grade = this.appContext.getUserModel().getGrade();
		for(int i=0;i<radioButtons.length;i++){
			if(radioButtons[i].getText().equals(grade)){
				radioButtons[i].setChecked(true);
			}
		}
	}
	@Override
	public void getData(int action,int whatRefresh) {
		errorMess=null;
		switch (action) {
		case AsyncCfg.EDITUSERINFO:
			// The grade is sent as a decimal string, e.g. Grade 7 goes out as "7".
			NoDataModel modelNoData = appContext.editUserInfo("grade", Grade+"");
			if(!modelNoData.isSuccess()){
				errorMess = modelNoData.getDesc();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void Update(int action,int whatRefresh) {
		if(errorMess!=null){
			ToastUtils.showToast(this, errorMess);
		}else{
			switch (action) {
			case AsyncCfg.EDITUSERINFO:
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Checks the clicked button and unchecks every other one by hand, so the buttons act as
		// one exclusive group and the save loop finds a single checked index.
		for(int i=0;i<map.size();i++){
			if(map.get(i).getId() == v.getId()){
				map.get(i).setChecked(true);
			}else{
				map.get(i).setChecked(false);
			}
		}
	}
}
