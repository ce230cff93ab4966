/*
 * A screen where a student confirms the hours of a finished lesson, rates the teacher and submits
 * both, then handles any reward packet. initData validates the intent ids and starts the order
 * load. Each AsyncLoad action has two halves: getData makes the blocking AppContext call and
 * records a failure in errorMess, and Update reads errorMess to drive the UI. The chain is
 * GETORDERINFO, then COURSE_EVAL on save, then optionally BASIC_RED_PACKET_OPERATE; REFUSEREMIND
 * comes from the decline button instead. The confirmed hours live in remindTimeIndex, which the
 * +/- buttons, the text watcher and the draft cache all share.
 */
package com.elbevia.student.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elbevia.student.R;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.common.DialogUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.common.ViewUtils;
import com.elbevia.t_base.enums.PaymentWayEnum;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.InputEvluationCacheModel;
import com.elbevia.t_base.util.OrdeDetail;
import com.elbevia.t_base.util.RemindRecordMO;
import com.elbevia.t_base.util.StudentEvalReturn;
import com.elbevia.t_base.util.webview.WebViewUrls;

import java.io.Serializable;
import java.util.List;

/**
 * 下课评价
 *
 */
public class FinishClassEvaluationActivity extends BaseActivity implements AsyncLoad.TaskListener{

	/**
	 * Log tag used when restoring the cached draft fails in updateView.
	 */
	String Tag = "FinishClassEvaluationActivity";
	/**
	 * content
	 */
	private TextView finish_class_text,order_teaching_tyepe,finish_class_mark,order_number,order_all_time,order_other_time,order_name,order_course,
			evaltion_alert_txt;
	private ScrollView evaltion_scroll_view;
	private TextView finish_class_histroy;
	/**
	 * Declines the teacher's reminder, but only after the user confirms a dialog.
	 */
	Button finish_class_nagtive;
	private Button del_btn,add_btn;
	private EditText remind_time;
	private TextView check_time_alert;
	private TextView remind_price;
	private LinearLayout student_remind_layout,teacher_remind_layout;
	private TextView teacher_remind_layout_txt;
	private RatingBar teaching_ability_ratbar,responsibility_ratbar,classroom_atmosphere_ratbar;
	private EditText evalution_edit;
	private TextView evalution_edit_alert;
	private TextView finish_class_time;
	private LinearLayout confirm_order_amount;
	private Button btn_save;
	/**
	 * data
	 */
	double remindTimeIndex = 0;  // 确认课时
	/**
	 * Upper bound for confirmed hours; updateView replaces it with the remaining hours once the
	 * order loads.
	 */
	double remindTimeMax = 4.0;
	/**
	 * Step of the +/- buttons, and the granularity that typed values are floored to.
	 */
	double remindTimeAmount = 0.5;
	/**
	 * -1 is the not-yet-loaded sentinel tested by add_btn and the text watcher.
	 */
	double surplusCourseCount = -1;  // 剩余课时
	/**
	 * Built in sendEvalution and serialized to JSON in getData for COURSE_EVAL.
	 */
	private SendEvalution sendEvalution;
	/**
	 * Result of COURSE_EVAL; it later supplies the red packet, the eval type and the data returned
	 * to the caller.
	 */
	private StudentEvalReturn studentEvalReturn;
	private String orderId;
	private String remindId;
	/**
	 * True when the intent carries a numeric remindId. The teacher's proposed hours are then shown
	 * instead of the student input, and the cache key and cached fields change.
	 */
	private boolean isRemind= false;
	/**
	 * Dialog handed back by the red-packet callback; it is dismissed when BASIC_RED_PACKET_OPERATE
	 * finishes.
	 */
	private AlertDialog reddialog;
	private String hxGroupId;
	private OrdeDetail ordeDetailMO;  // 总订单
	/**
	 * Null means the last getData call succeeded; it is reset at the start of every getData.
	 */
	private String errorMess;
	private static final int REQUEST_WEBVIEW = 0x7a;//本地网页切内部 finish
	/**
	 * The user's choice in the red-packet dialog, sent as "1" when opened and "2" otherwise.
	 */
	private boolean redPakIsOpen = false;

	/**
	 * These three are overwritten in sendEvalution, where an unrated bar becomes 5.
	 */
	float teachingAbility = 0;
	float responsibility = 0;
	float classroomAtmosphere = 0;

	/**
	 * Kept as a field so setWatcherText can detach and reattach the same instance.
	 */
	MyTextWathcer myTextWathcer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish_class_evaluation);
		// Created before initView, which registers it on remind_time.
		myTextWathcer = new MyTextWathcer();
		initHeader();
		initView();
		initListener();
		// Runs last because updateRemindView touches views looked up in initView.
		initData();
	}

	private void initData() {
		orderId = getIntent().getStringExtra("orderId");
		remindId = getIntent().getStringExtra("remindId");
		hxGroupId = getIntent().getStringExtra("hxGroupId");
		// Both ids must be integer strings: sendEvalution later parses them with Integer.valueOf,
		// and the decline call uses Long.valueOf on remindId.
		if(!StringUtils.isEmpty(orderId) && StringUtils.isInteger(orderId)){
			// A missing or non-numeric remindId just means the student enters the hours
			// themselves.
			if(!StringUtils.isEmpty(remindId) && StringUtils.isInteger(remindId)){
				isRemind = true;
			}
			updateRemindView();
			new AsyncLoad(this, this, AsyncCfg.GETORDERINFO).execute(1);
		}else{
			ToastUtils.showToast(this, "参数异常");
			finishs();
		}
	}

	private void initHeader() {
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		head_view_title.setText("下课确认并评价");
		but_header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header back arrow stores the unsent draft before closing, as onBackPressed
				// does.
				saveInputCanche();
				finishs();
			}
		});
	}


	private void initView() {
		finish_class_text = (TextView) findViewById(R.id.finish_class_text);
		finish_class_mark = (TextView) findViewById(R.id.finish_class_mark);
		evaltion_alert_txt = (TextView) findViewById(R.id.evaltion_alert_txt);
		order_number = (TextView) findViewById(R.id.order_number);
		order_all_time = (TextView) findViewById(R.id.order_all_time);
		order_other_time = (TextView) findViewById(R.id.order_other_time);
		order_name = (TextView) findViewById(R.id.order_name);
		order_course = (TextView) findViewById(R.id.order_course);
		order_teaching_tyepe = (TextView) findViewById(R.id.order_teaching_tyepe);
		finish_class_histroy = (TextView) findViewById(R.id.finish_class_histroy);
		finish_class_nagtive = (Button) findViewById(R.id.finish_class_nagtive);
		del_btn = (Button) findViewById(R.id.del_btn);
		add_btn = (Button) findViewById(R.id.add_btn);
		remind_time = (EditText) findViewById(R.id.remind_time);
		check_time_alert = (TextView) findViewById(R.id.check_time_alert);
		remind_price = (TextView) findViewById(R.id.remind_price);
		student_remind_layout = (LinearLayout) findViewById(R.id.student_remind_layout);
		teacher_remind_layout = (LinearLayout) findViewById(R.id.teacher_remind_layout);
		teacher_remind_layout_txt = (TextView) findViewById(R.id.teacher_remind_layout_txt);
		teaching_ability_ratbar  = (RatingBar) findViewById(R.id.teaching_ability_ratbar);
		responsibility_ratbar = (RatingBar) findViewById(R.id.responsibility_ratbar);
		classroom_atmosphere_ratbar = (RatingBar) findViewById(R.id.classroom_atmosphere_ratbar);
		evalution_edit = (EditText) findViewById(R.id.evalution_edit);
		evalution_edit_alert = (TextView) findViewById(R.id.evalution_edit_alert);
		finish_class_time = (TextView) findViewById(R.id.finish_class_time);
		btn_save = (Button) findViewById(R.id.btn_save);
		confirm_order_amount= (LinearLayout) findViewById(R.id.confirm_order_amount);
		evaltion_scroll_view= (ScrollView) findViewById(R.id.evaltion_scroll_view);

		// Recolors the layout's placeholder text; updateView later replaces it with real order
		// figures.
		ViewUtils.setSpanStr(order_all_time, order_all_time.getText().toString(), getResources().getColor(R.color.color_1760D7));
		ViewUtils.setSpanStr(order_other_time, order_other_time.getText().toString(), getResources().getColor(R.color.color_1760D7));
		// Highlights only the substring "学费包红包" within the alert text.
		ViewUtils.setSpanStr(evaltion_alert_txt, evaltion_alert_txt.getText().toString(), "学费包红包", getResources().getColor(R.color.color_xfb_span));
		remind_time.addTextChangedListener(myTextWathcer);
	}

	private void initListener() {
		finish_class_histroy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent finishClassHistroyIntent = new Intent(FinishClassEvaluationActivity.this,FinishClassHistoryActivity.class);
				finishClassHistroyIntent.putExtra("ordeDetailMO", ordeDetailMO);
				startActivity(finishClassHistroyIntent);
			}
		});
		finish_class_nagtive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtils.customDialog(FinishClassEvaluationActivity.this,"","确定","取消","是否拒绝老师本次课程确认提醒",new DialogUtils.DialogCallback() {
					@Override
					public void PositiveButton(int which) {
						// Only BUTTON_POSITIVE starts REFUSEREMIND; any other button does nothing.
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								new AsyncLoad(FinishClassEvaluationActivity.this, FinishClassEvaluationActivity.this,
										AsyncCfg.REFUSEREMIND).execute(1);
								break;
							default:
								break;
						}
					}
				},false,true);
			}
		});
		del_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens at 0. A step that would drop below 0.5 shows the minimum alert
				// instead: 1.0 goes to 0.5, but 0.5 stays put.
				if(remindTimeIndex != 0){
					if(remindTimeIndex - remindTimeAmount < 0.5){
						check_time_alert.setVisibility(View.VISIBLE);
						check_time_alert.setText("最少确认0.5小时");
					}else{
						if(check_time_alert.getVisibility() == View.VISIBLE){
							check_time_alert.setVisibility(View.GONE);
						}
						remindTimeIndex = remindTimeIndex - remindTimeAmount;
						updateRemindPrice();
					}
				}
			}
		});
		add_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds 0.5 while below remindTimeMax. Once the surplus is known, a step past it is
				// rejected; for example, at 2.0 with surplus 2.0 the value stays 2.0.
				if(remindTimeIndex < remindTimeMax){
					if(check_time_alert.getVisibility() == View.VISIBLE){
						check_time_alert.setVisibility(View.GONE);
					}
					if(surplusCourseCount != -1){
						if(!(remindTimeIndex + remindTimeAmount > surplusCourseCount)){
							remindTimeIndex = remindTimeIndex + remindTimeAmount;
						}else{
							return;
						}
					}else{
						remindTimeIndex = remindTimeIndex + remindTimeAmount;
					}
					updateRemindPrice();
				}
			}
		});
		evalution_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the raw character count of the comment.
				evalution_edit_alert.setText("已写" + s.length() + "字");
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEvalution();
			}
		});
	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Cleared so that Update reports only this action's failure.
		errorMess = null;
		switch(action){
			case AsyncCfg.GETORDERINFO:
				ordeDetailMO = AppContext.getInstance().getOrderInfo(orderId);
				if(!ordeDetailMO.isSuccess()){
					errorMess = ordeDetailMO.getDesc();
				}
				break;
			case AsyncCfg.REFUSEREMIND:
				// Reached only from the decline dialog, so remindId has already passed the integer
				// check in initData.
				NoDataModel noDataModel = AppContext.getInstance().refuseRemind(orderId,Long.valueOf(remindId));
				if(!noDataModel.isSuccess()){
					errorMess = noDataModel.getDesc();
				}
				break;
			case AsyncCfg.COURSE_EVAL:
				// The SendEvalution built by sendEvalution is serialized with fastjson as the
				// request body.
				studentEvalReturn = AppContext.getInstance().sendCourdeEval(JSON.toJSONString(sendEvalution));
				if(!studentEvalReturn.isSuccess()){
					errorMess = studentEvalReturn.getDesc();
				}
				break;
			case AsyncCfg.BASIC_RED_PACKET_OPERATE:
				// Depends on studentEvalReturn from the preceding COURSE_EVAL.
				NoDataModel model=AppContext.getInstance().updateRedState(studentEvalReturn.getRedPacketMO().getId(),
						redPakIsOpen ? "1":"2");
				if(!model.isSuccess()){
					errorMess=model.getDesc();
				}
				break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if(errorMess == null){
			switch(action){
				case AsyncCfg.GETORDERINFO:
						updateView();
					break;
				case AsyncCfg.REFUSEREMIND:
					ToastUtils.showToast(this,"您拒绝了老师的提醒");
					finishs();
					break;
				case AsyncCfg.COURSE_EVAL:
					handleRedPacket();
					break;

				case AsyncCfg.BASIC_RED_PACKET_OPERATE:
					if(reddialog!=null){
						reddialog.dismiss();
					}
					if(redPakIsOpen){
						Intent intent = new Intent(this, MyWebViewActivity.class);
						// The packet amount string is divided by 100 before it goes into the URL,
						// so "250" becomes 2.5.
						double amount=Double.valueOf(studentEvalReturn.getRedPacketMO().getPacketAmount())/100;
						String url=WebViewUrls.getStudentShowRedURL(String.valueOf(amount));
						intent.putExtra("url", url);
						intent.putExtra("backTitle", "返回");
						intent.putExtra("titleColor", "#D65434");
						intent.putExtra("title", "评价红包");
						intent.putExtra("canBack",true);
						// The web page's result comes back to onActivityResult, which closes this
						// screen.
						startActivityForResult(intent, REQUEST_WEBVIEW);
					}else{
						finishAndSendmsg();
					}
					break;
			}
		}else{
			// The save button disabled in sendEvalution is re-enabled only for action 98; other
			// failures just show the toast.
			if(action==98){
				btn_save.setEnabled(true);
			}
			ToastUtils.showToast(this, errorMess);
		}
	}

	private void handleRedPacket(){
		// If a packet exists, the dialog callback stores the dialog and the open/skip choice, then
		// runs BASIC_RED_PACKET_OPERATE.
		if(studentEvalReturn.isHavingRedPacket()){
			DialogUtils.showRedDialog(this, "1",new DialogUtils.RedCallbackListener() {
				@Override
				public void redState(boolean isOpen,AlertDialog alertDialog) {
					reddialog=alertDialog;
					redPakIsOpen = isOpen;
					new AsyncLoad(FinishClassEvaluationActivity.this, FinishClassEvaluationActivity.this,
							AsyncCfg.BASIC_RED_PACKET_OPERATE, 0, true).execute(1);
				}
			});
		}else{
			// Without a packet, eval types 0, 1 and 2 first show the reason dialog; any other type
			// finishes at once.
			if(studentEvalReturn.getEvalType()!=0
					&& studentEvalReturn.getEvalType()!=1
					&& studentEvalReturn.getEvalType()!=2){
				finishAndSendmsg();
			}else{
				DialogUtils.showDialogOnly(this, "未获得红包", studentEvalReturn.getNoRedPacketReason(), new DialogUtils.DialogCallback() {
					@Override
					public void PositiveButton(int which) {
						finishAndSendmsg();
					}
				});
			}
		}
	}

	private void finishAndSendmsg() {
		Intent intent = new Intent();
		// Copies the confirmed course count into the teacher MO before returning it as the
		// RESULT_OK extra.
		studentEvalReturn.getEvalTeacherMO().setConfirmClasshours(studentEvalReturn.getCourseCount());
		intent.putExtra("teacherEvaluateMO",studentEvalReturn.getEvalTeacherMO());
		setResult(RESULT_OK, intent);
		// Replaces the stored draft with a fresh InputEvluationCacheModel once the evaluation has
		// been submitted.
		AppContext.getInstance().saveObject(new InputEvluationCacheModel(),getKey());
		finishs();
	}



	/**
	 * Mirrors the hours into whichever input is visible, then computes price as hours ×
	 * coursePrise; 1.5 × "120" gives 180.0. For payment way "7", finish_class_time shows hours
	 * rather than money, matching the labels set in updateView.
	 */
	private void updateRemindPrice() {
		try{
			if(isRemind){
				teacher_remind_layout_txt.setText(String.valueOf(remindTimeIndex));
			}else{
				// Goes through setWatcherText so that writing the field does not re-enter
				// MyTextWathcer.
				setWatcherText(String.valueOf(remindTimeIndex));
			}
			double temp=remindTimeIndex* Double.parseDouble(ordeDetailMO.getCoursePrise());
			remind_price.setText(temp+"");
			if(ordeDetailMO.getPaymentWay().equals("7")){
				finish_class_time.setText(String.valueOf(remindTimeIndex));
			}else{
				finish_class_time.setText(temp+"");
			}
		}catch(Exception e){
			// Parse or null errors are printed and swallowed, leaving the views partly updated.
			e.printStackTrace();
		}
	}
	/**
	 * Same price update as updateRemindPrice, but it never writes back into remind_time. The
	 * watcher can therefore call it without overwriting partial input such as "1.".
	 */
	private void updateOnlyRemindPrice(){
		try{
			finish_class_time.setText(String.valueOf(remindTimeIndex));
			double temp=remindTimeIndex* Double.parseDouble(ordeDetailMO.getCoursePrise());
			remind_price.setText(temp+"");
			if(ordeDetailMO.getPaymentWay().equals("7")){
				finish_class_time.setText(String.valueOf(remindTimeIndex));
			}else{
				finish_class_time.setText(temp+"");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void updateView() {
		if(ordeDetailMO != null){
			order_number.setText("订单号："+ordeDetailMO.getOrderNumber());
			order_name.setText("老师：" + ordeDetailMO.getTeacherName());
			order_course.setText("科目：" + ordeDetailMO.getSubjectName());
			// The numeric payment-way string is mapped to the enum only to show its name.
			int paymentWay=Integer.valueOf(ordeDetailMO.getPaymentWay());
			PaymentWayEnum paymentWayEnum=PaymentWayEnum.valueOf(paymentWay);
			order_teaching_tyepe.setText("支付方式：" + paymentWayEnum.getName());
			// Remaining hours are total minus confirmed, for example 10 − 6.5 = 3.5, and they
			// become the new remindTimeMax.
			surplusCourseCount = Double.valueOf(ordeDetailMO.getOrderCourseCount()) - Double.valueOf(ordeDetailMO.getConfirmCourse());
			remindTimeMax = surplusCourseCount;
			String allTime = "订单总课时："+ordeDetailMO.getOrderCourseCount() +"小时";
			String otherTime = "剩余课时数："+surplusCourseCount +"小时";
			ViewUtils.setSpanStr(order_all_time, allTime, getResources().getColor(R.color.color_1760D7));
			ViewUtils.setSpanStr(order_other_time, otherTime, getResources().getColor(R.color.color_1760D7));
			// The amount row is shown for every orderType except 1.
			if(ordeDetailMO.getOrderType()!=1 ){
				confirm_order_amount.setVisibility(View.VISIBLE);
			}

			if(ordeDetailMO.getPaymentWay().equals("7")){
				finish_class_text.setText("共计：");
				finish_class_mark.setText("小时");
			}else{
				finish_class_text.setText("收入：");
				finish_class_mark.setText("元");
			}
			// Looks up the reminder record whose id equals remindId. If none matches, an empty
			// record is used, and the hours change only if its courseCount parses as a double.
			if(isRemind){
				RemindRecordMO remindRecordMO = new RemindRecordMO();
				Log.d("test","remindId="+remindId);
				List<RemindRecordMO> list = ordeDetailMO.getRecords();
				for(RemindRecordMO remindRecordMO2 : list){
					if(remindId.equals(remindRecordMO2.getId())){
						remindRecordMO = remindRecordMO2;
						break;
					}
				}
				Log.d("test","remindRecordMO = "+remindRecordMO.toString());
				if(StringUtils.isDouble(remindRecordMO.getCourseCount())){
					remindTimeIndex =  Double.valueOf(remindRecordMO.getCourseCount());
				}
				updateRemindPrice();
			}
			try {
				InputEvluationCacheModel inputEvluationCacheModel = (InputEvluationCacheModel) AppContext
						.getInstance().readObject(getKey());
				// Restores the draft. Cached hours are used only in free-entry mode and only when
				// positive, because in remind mode the teacher's figure stays.
				if(inputEvluationCacheModel!=null){
					if(!isRemind && inputEvluationCacheModel.getRemindIndex()>0){
						remindTimeIndex = inputEvluationCacheModel.getRemindIndex();
						updateRemindPrice();
					}
					teaching_ability_ratbar.setRating(inputEvluationCacheModel.getAbility());
					responsibility_ratbar.setRating(inputEvluationCacheModel.getResponsibility());
					classroom_atmosphere_ratbar.setRating(inputEvluationCacheModel.getAtmosphere());
					evalution_edit.setText(StringUtils.isEmpty(inputEvluationCacheModel.getContont()) ? "" :
							inputEvluationCacheModel.getContont());
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(Tag, e.toString());
			}
		}
	}
	private void updateRemindView(){
		// Remind mode shows the teacher's read-only hours; otherwise the student's editable
		// stepper is shown.
		if(isRemind){
			student_remind_layout.setVisibility(View.GONE);
			teacher_remind_layout.setVisibility(View.VISIBLE);
		}else{
			student_remind_layout.setVisibility(View.VISIBLE);
			teacher_remind_layout.setVisibility(View.GONE);
		}
	}

	private void sendEvalution(){
		sendEvalution = new SendEvalution();
		// Zero hours blocks submission before anything is built or sent.
		if(remindTimeIndex == 0){
			ToastUtils.showToast(this, "请选择确认课时");
		}else{
			if(isRemind){
				sendEvalution.setRemindRecordId(Integer.valueOf(remindId));
			}else{
				// 0 as the record id marks hours the student entered without a reminder.
				sendEvalution.setRemindRecordId(0);
			}
			// An untouched bar reads 0 and is sent as 5; the cache in saveInputCanche keeps the
			// raw 0.
			teachingAbility = teaching_ability_ratbar.getRating() == 0 ? 5 : teaching_ability_ratbar.getRating();
			responsibility = responsibility_ratbar.getRating() == 0 ? 5 : responsibility_ratbar.getRating();
			classroomAtmosphere = classroom_atmosphere_ratbar.getRating() == 0 ? 5 : classroom_atmosphere_ratbar.getRating();
			sendEvalution.setAnonymous(0);
			sendEvalution.setAtmosphere(String.valueOf(classroomAtmosphere));
			sendEvalution.setCapacity(String.valueOf(teachingAbility));
			sendEvalution.setResponsibility(String.valueOf(responsibility));
			sendEvalution.setContent(evalution_edit.getText().toString());
			// The HX user name and hxGroupId are parsed as numbers here; a non-numeric value
			// throws before the request starts.
			sendEvalution.setStuHxId(Integer.valueOf(AppContext.getInstance().getHXUserName()));
			sendEvalution.setCourseCount(String.valueOf(remindTimeIndex));
			sendEvalution.setHxGroupId(Long.valueOf(hxGroupId));
			sendEvalution.setOrderId(Integer.valueOf(orderId));
			// Disabled to block a second submit while COURSE_EVAL runs.
			btn_save.setEnabled(false);
			new AsyncLoad(this, this, AsyncCfg.COURSE_EVAL).execute(1);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Any result from the red-packet page, even a cancel, ends the screen with the
			// evaluation result.
			case REQUEST_WEBVIEW:
				finishAndSendmsg();
				break;
			default:
				break;
		}
	}

	/**
	 * Request body for COURSE_EVAL, serialized through its getters by fastjson. Ratings and hours
	 * travel as strings; the ids travel as numbers.
	 */
	public class SendEvalution implements Serializable {
		private static final long serialVersionUID = -717635643578471918L;
		private int anonymous;
		private String atmosphere;
		private String capacity;
		private String content;
		private long hxGroupId;
		private int orderId;
		private String responsibility;
		private int stuHxId;
		private int remindRecordId;
		private String courseCount;

		public int getAnonymous() {
			return anonymous;
		}

		public void setAnonymous(int anonymous) {
			this.anonymous = anonymous;
		}

		public String getAtmosphere() {
			return atmosphere;
		}

		public void setAtmosphere(String atmosphere) {
			this.atmosphere = atmosphere;
		}

		public String getCapacity() {
			return capacity;
		}

		public void setCapacity(String capacity) {
			this.capacity = capacity;
		}

		public String getContent() {

			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getHxGroupId() {
			return hxGroupId;
		}

		public void setHxGroupId(long hxGroupId) {
			this.hxGroupId = hxGroupId;
		}

		public int getOrderId() {
			return orderId;
		}

		public void setOrderId(int orderId) {
			this.orderId = orderId;
		}

		public String getResponsibility() {
			return responsibility;
		}

		public void setResponsibility(String responsibility) {
			this.responsibility = responsibility;
		}

		public int getStuHxId() {
			return stuHxId;
		}

		public void setStuHxId(int stuHxId) {
			this.stuHxId = stuHxId;
		}

		public int getRemindRecordId() {
			return remindRecordId;
		}

		public void setRemindRecordId(int remindRecordId) {
			this.remindRecordId = remindRecordId;
		}

		public String getCourseCount() {
			return courseCount;
		}

		public void setCourseCount(String courseCount) {
			this.courseCount = courseCount;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Saves the draft after super, which has already begun finishing the activity.
		saveInputCanche();
	}

	private void saveInputCanche (){
		// the cache key needs the loaded order
		if(ordeDetailMO == null){
			return;
		}
		// These locals shadow the fields and hold the raw ratings, so 0 means unrated here.
		float teachingAbility = teaching_ability_ratbar.getRating();
		float responsibility = responsibility_ratbar.getRating();
		float classroomAtmosphere = classroom_atmosphere_ratbar.getRating();
		String contentStr = evalution_edit.getText().toString();
		// Writes only when something was entered. Hours are stored only in free-entry mode, since
		// remind mode always reloads the teacher's figure.
		if(remindTimeIndex > 0||teachingAbility > 0||responsibility > 0||classroomAtmosphere > 0||
				!StringUtils.isEmpty(contentStr) ){
			InputEvluationCacheModel inputEvluationCacheModel = new InputEvluationCacheModel();
			if(!isRemind){
				inputEvluationCacheModel.setRemindIndex(remindTimeIndex);
			}
			inputEvluationCacheModel.setAbility(teachingAbility);
			inputEvluationCacheModel.setAtmosphere(classroomAtmosphere);
			inputEvluationCacheModel.setResponsibility(responsibility);
			inputEvluationCacheModel.setContont(contentStr);
			AppContext.getInstance().saveObject(inputEvluationCacheModel,getKey());
		}
	}
	private String getKey(){
		// Combines order id, user id and isRemind, so remind and free-entry drafts for the same
		// order stay separate; order 12 in remind mode gives "12inputEvluationCacheModel" + user
		// id + "truestudent".
		return ordeDetailMO.getId() + "inputEvluationCacheModel" + AppContext.getInstance().getUserId_2() +
				isRemind+"student";
	}

	private void setWatcherText(String value){

		// Detaching first keeps setText from firing afterTextChanged and looping back into the
		// price update.
		remind_time.removeTextChangedListener(myTextWathcer);
		remind_time.setText(value);
		// Keeps the cursor at the end of the rewritten value.
		remind_time.setSelection(value.length());
		remind_time.addTextChangedListener(myTextWathcer);
	}
	private class MyTextWathcer implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
			String input= FinishClassEvaluationActivity.this.remind_time.getText().toString();
			// Empty or non-numeric text counts as 0 hours but leaves the text as typed.
			if(StringUtils.isEmpty(input) || !StringUtils.isDouble(input)){
				FinishClassEvaluationActivity.this.remindTimeIndex=0;
				updateOnlyRemindPrice();
				return;
			}

			boolean iscomple=true;
			// A trailing dot such as "2." marks the input as still being typed.
			if(input.indexOf(".")== input.length()-1){
				iscomple=false;
			}

			double dTemp = Double.parseDouble(input);
			if(dTemp>0){
				// Floors the value to a multiple of 0.5: 1.7 gives i = 3, remainder 0.2, so dTemp
				// is 1.5.
				int i = (int) (dTemp / remindTimeAmount);
				double ix=dTemp % remindTimeAmount;
				dTemp=i*remindTimeAmount;
				// Uses the smaller of remindTimeMax and the remaining hours as the limit, and
				// remindTimeMax alone while the order has not loaded (surplus still -1).
				if(surplusCourseCount == -1 || surplusCourseCount >= remindTimeMax){
					checkTemp(dTemp, remindTimeMax,iscomple,ix);
				}else{
					checkTemp(dTemp, surplusCourseCount,iscomple,ix);
				}
			}else{
				FinishClassEvaluationActivity.this.remindTimeIndex=0;
				updateOnlyRemindPrice();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		/**
		 * Above max, the hours clamp to max and the field is rewritten, unless the input is an
		 * unfinished "N." with no remainder. In range, the field is rewritten only when flooring
		 * changed the value: with max 3.5, "5" becomes 3.5, "1.7" becomes 1.5, and "1.5" stays as
		 * typed.
		 */
		private void checkTemp(double dTemp,double max,boolean iscomple,double  mod){
			if(dTemp > max){
				FinishClassEvaluationActivity.this.remindTimeIndex =max;
				if(!iscomple && mod ==0){
					updateOnlyRemindPrice();
				}else{
					updateRemindPrice();
				}
			}else{
				FinishClassEvaluationActivity.this.remindTimeIndex = dTemp;
				if(mod !=0){
					updateRemindPrice();
				}else{
					updateOnlyRemindPrice();
				}
			}
		}
	}
}
