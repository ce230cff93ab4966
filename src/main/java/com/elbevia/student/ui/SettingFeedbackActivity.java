/*
 * Collects a feedback text of at most 150 characters and submits it through AsyncLoad. A
 * TextWatcher keeps a remaining-characters counter up to date and cuts input that goes past the
 * limit. The header submit button rejects empty text, copies the text into details and starts the
 * load. getData calls appContext.addFeedback with details and sets errorMess to the returned
 * description on failure, and Update uses errorMess to either toast success, clear the field and
 * finish, or toast the error.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.http.AsyncLoad;

public class SettingFeedbackActivity extends BaseActivity  implements View.OnClickListener, AsyncLoad.TaskListener{
	ImageView headerLeftImg;
	TextView headerTitleTxt;
	/**
	 * Character limit used by both the counter and the trim check; with 140 characters typed the
	 * counter shows 10.
	 */
	int num=150;
	EditText feekbackContent;
	TextView text;
	NoDataModel addFeecdBack;
	String details;
	String errorMess;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, after which Android no longer
		// accepts window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feekback); 
		initHeader();
		init();
	}

	private void initHeader() {
		((TextView) findViewById(R.id.head_view_title)).setText("意见反馈");
		ImageView butHeaderBack=(ImageView)findViewById(R.id.but_header_back);
		butHeaderBack.setOnClickListener(this);
		Button headerRightBtn=(Button)findViewById(R.id.header_right_btn);
		headerRightBtn.setText("提交");
		headerRightBtn.setVisibility(View.VISIBLE);
		headerRightBtn.setOnClickListener(this);
	}

	private void init() {
		feekbackContent=(EditText)findViewById(R.id.feekback_content);
		feekbackContent.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Kept so afterTextChanged can compare the whole new text against num.
				temp=s;
				System.out.println("s="+s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the 151st character arrives the counter shows -1 for a moment; the setText
				// below fires this watcher again and brings it back to 0.
				int number=num-s.length();
				text.setText(""+number);
				selectionStart =feekbackContent.getSelectionStart();
				selectionEnd =feekbackContent.getSelectionEnd();
				// trim the last typed character once the limit is exceeded
				if(temp.length()>num){
					s.delete(selectionStart-1, selectionEnd);
					int tempSelection=selectionStart;
					feekbackContent.setText(s);
					feekbackContent.setSelection(tempSelection);
				}
			}
		});
		// The counter is looked up after the watcher is attached, but the watcher only uses it on
		// later edits, by which time it is set.
		text=(TextView)findViewById(R.id.text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_header_back:
			finishs();
			break;
		case R.id.header_right_btn:
			details="";
			String Content=feekbackContent.getText().toString();
			// Only the exact empty string is rejected; text made only of spaces is still sent.
			if(Content.equals("")){
				Toast.makeText(SettingFeedbackActivity.this,"请输入反馈内容！", Toast.LENGTH_SHORT).show();
			}else{
				details=Content;
				new AsyncLoad(this,this,AsyncCfg.ADDFEEDBACK).execute(1);
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void getData(int action, int whatRefresh) {
		switch (action) {
		case AsyncCfg.ADDFEEDBACK:
			// Cleared first so that a failure from an earlier attempt cannot make Update report an
			// error for this one.
			errorMess=null;
			addFeecdBack=appContext.addFeedback(details);
			if(!addFeecdBack.isSuccess()){
				errorMess=addFeecdBack.getDesc();
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void Update(int action, int whatRefresh) {
		switch (action) {
		case AsyncCfg.ADDFEEDBACK:
			if(errorMess==null){
				ToastUtils.showToast(SettingFeedbackActivity.this, "反馈成功");
				feekbackContent.setText("");
				finish();
			}else{
				ToastUtils.showToast(SettingFeedbackActivity.this, errorMess);
			}
			break;

		default:
			break;
		}
		
	}

}
