/*
 * Lets the user pick one of four cancellation reasons for a lesson and then submits the
 * cancellation. The lesson id comes from the "id" intent extra, and the radio group listener
 * stores the chosen reason in cancelreason. The OK button starts AsyncLoad with action 37, but
 * only once a reason is set. getData sends the id and reason through appContext.courseOperates and
 * records errorMess on failure, and Update then closes with RESULT_OK or toasts the error. Every
 * exit (return button, tap on the root view, back key, success) finishes with the same pair of
 * transition animations.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.http.AsyncLoad;

/**
 * 取消课程
 *
 */
public class CourseCancelLessonActivity extends BaseActivity implements AsyncLoad.TaskListener{
	
	/**课程id*/
	private String id;
	private RadioGroup cancelLessonRadioGroup;
	/**取消理由：0 未选择，1 2 3 4 对应各选项*/
	private String cancelreason = "0";
	
	private RadioButton cancelLessonRadio1;
	private RadioButton cancelLessonRadio2;
	private RadioButton cancelLessonRadio3;
	private RadioButton cancelLessonRadio4;
	
	/**取消*/
	private TextView lesson_radio_return;
	/**确定 */
	private TextView lesson_radio_ok;
	
	private String errorMess;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = this.getLayoutInflater();
		// Inflated by hand rather than by layout id so the root view can get its own click
		// listener before it is set as content.
		View layoutview = inflater.inflate(R.layout.course_cancel_lesson_view,null);
		setContentViewClick(layoutview);
		setContentView(layoutview);
		
		id = this.getIntent().getStringExtra("id");
		
		init();
	}
	
	private void init(){
		lesson_radio_ok = (TextView)findViewById(R.id.lesson_radio_ok);
		cancelLessonRadioGroup = (RadioGroup) findViewById(R.id.cancel_lesson_radio_group);
		
		cancelLessonRadio1 = (RadioButton) findViewById(R.id.cancel_lesson_radio1);
		cancelLessonRadio2 = (RadioButton) findViewById(R.id.cancel_lesson_radio2);
		cancelLessonRadio3 = (RadioButton) findViewById(R.id.cancel_lesson_radio3);
		cancelLessonRadio4 = (RadioButton) findViewById(R.id.cancel_lesson_radio4);
		lesson_radio_return = (TextView)findViewById(R.id.lesson_radio_return);
		lesson_radio_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
    			overridePendingTransition(R.anim.scale_action_login, R.anim.alpha_action);
			}
		});
		
		lesson_radio_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// "0" means no radio button has been checked yet, so nothing is sent until the
				// user picks a reason.
				if (cancelreason.equals("0")) {
					Toast.makeText(CourseCancelLessonActivity.this, "请选择理由", Toast.LENGTH_SHORT).show();
				} else {
					// 37: 取消课程请求
					new AsyncLoad(CourseCancelLessonActivity.this, CourseCancelLessonActivity.this, 37, 0, true).execute(1);
				}
			}
		});
		
		cancelLessonRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		      @Override
		      public void onCheckedChanged(RadioGroup group, int checkedId) {
		    	  // The checked id is compared with the four buttons found in init; an id matching
		    	  // none of them leaves cancelreason unchanged.
		    	  if (checkedId == cancelLessonRadio1.getId()) {
		        	  cancelreason = "1";
		          } else if(checkedId == cancelLessonRadio2.getId()){
		        	  cancelreason = "2";
		          }else if(checkedId == cancelLessonRadio3.getId()){
		        	  cancelreason = "3";
		          }else if(checkedId == cancelLessonRadio4.getId()){
		        	  cancelreason = "4";
		          }
		      }
		});
	}
	
	  private void setContentViewClick(View view) {
	        view.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                finish();
	    			overridePendingTransition(R.anim.scale_action_login, R.anim.alpha_action);
	            }
	        });

	    }

	@Override
	public void getData(int action, int whatRefresh) {
		// Reset before each request so that an earlier failure's message does not hide a later
		// success.
		errorMess = null;
		switch (action) {
		case 37:
			// cancelreason holds the value picked in the radio group, for example "2" after the
			// second button is checked.
			NoDataModel bean = appContext.courseOperates(id, "0", cancelreason, "", "0", "");
			if (!bean.isSuccess()) {
				errorMess = bean.getDesc();
			}
			break;
		}
		
		
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			switch (action) {
			case 37:
				// RESULT_OK tells the calling screen the lesson was cancelled.
				setResult(RESULT_OK);
				this.finish();
				overridePendingTransition(R.anim.scale_action_login, R.anim.alpha_action);
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.scale_action_login, R.anim.alpha_action);
	}
}
