/*
 * Shows one order's details to the student and drives the order's next step. onCreate binds the
 * views and starts an AsyncLoad for GET_ORDER_INFO using the "id" extra. As the TaskListener,
 * getData performs the request for an action and stores the outcome in fields (confirmAppointment,
 * the lesson and payment lists, errorMess, result), and Update then reads those fields to fill the
 * screen or show the error, so both must run in that order for the same action. Update picks
 * button labels and visibility from the order status, and ButClickListener turns the captured
 * label into a child screen or another request. A child screen that returns RESULT_OK, or a
 * contact or cash confirmation that succeeds, triggers a reload, and IS_RESULT_OK carries that
 * change back to the caller on exit.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.util.OrdeDetail;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.LessonArrangementMO;
import com.elbevia.t_base.util.PaymentMO;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//订单详情
public class ConfirmOrderNewActivity extends BaseActivity implements AsyncLoad.TaskListener {
	//request
	//	2	--->>> 取消订单
	// 	9	--->>> 生成订单
	//  11	--->>> 支付
	//  12	--->>> 确认订单
	private OrdeDetail confirmAppointment;
	/**
	 * Order id read from the launching intent in onCreate; every GET_ORDER_INFO call in getData
	 * passes it to getOrderInfo, so each reload fetches the same order.
	 */
	private String id;
	TextView headViewTitle;
	private TextView confirmnew_student_name;
	private TextView confirmnew_subject,money_class;
	private TextView confirmnew_phone;
	private TextView confirmnew_address;
	private TextView confirmnew_class;
	private TextView confirmnew_money;
	private TextView confirmnew_payway;
	private TextView confirmnew_orderid;
	private TextView confirm_starttime;
	private TextView confirm_number;
	private TextView coreseschedulingWeektime;
	private TextView coreseschedulingTime;
	/**
	 * xiugaidingdan_layout is a clickable row whose action comes from the text of
	 * confirm_ordernew_ordertxt, not from a label of its own.
	 */
	private LinearLayout confirm_coursescheduling_layout,xiugaidingdan_layout;
	private LinearLayout class_layout;//课时费
	private LinearLayout payway_layout;//付款方式
	private LinearLayout anpai_layout;
	private TextView anpai_txt;
	/**
	 * Both containers become visible only after an order load succeeds.
	 */
	private LinearLayout con_layout,con_layout2;//显示隐藏
	/**
	 * confirm_querenkeshi is shown only for statuses "7", "8" and "9" with a payment way other
	 * than "1"; keshi_txt and keshi_layout then act as the empty placeholder and the filled
	 * section.
	 */
	private LinearLayout confirm_querenkeshi,keshi_layout;//显示或隐藏  “课时确认” 布局
	private TextView keshi_txt;
	private LinearLayout confirm_payrecord;
	private TextView paymentinfo_time;
	private TextView paymentinfo_class;
	private TextView paymentinfo_money;
	/**
	 * These button texts double as commands: Update sets each text per status, and
	 * ButClickListener captures that text and compares it with fixed strings, so changing a label
	 * string changes what the button does.
	 */
	private Button confirmNewOrderBtn,item_orderinfo_button2,confirmnew_rushstudent_btn;
	/**
	 * Null means the last getData call succeeded; any other value makes Update show it as a toast
	 * instead of handling the action.
	 */
	private String errorMess;
	private TextView confirm_ordernew_ordertxt,lin;
    
    ImageView butHeaderBack;
	/**
	 * Both lists start empty and are replaced by the order's lessons and payments on each
	 * successful load; either can become null if the order returns null, which Update checks
	 * before rendering.
	 */
	private List<LessonArrangementMO> confirmcorese_list = new ArrayList<LessonArrangementMO>();
	private List<PaymentMO> payment_list = new ArrayList<PaymentMO>();
	/**
	 * Result code from a failed order load; Update's error branch closes the screen when it equals
	 * "3".
	 */
	private String result;
	/**
	 * Result handed to the caller on exit. It starts at -2, which differs from RESULT_OK, and
	 * becomes RESULT_OK once any child screen listed in onActivityResult returns RESULT_OK,
	 * telling the caller that its list should be refreshed.
	 */
	private int IS_RESULT_OK = -2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_ordernew);
		// setContentView has to come first, because initHeader and init look up views in the
		// inflated layout.
		initHeader();
		init();
		id = getIntent().getStringExtra("id");
		// Starts the first load with the GET_ORDER_INFO action, which getData switches on to fetch
		// the order and Update switches on to render it.
		new AsyncLoad(this, this,
				AsyncCfg.GET_ORDER_INFO, 0, true)
				.execute(1);
	}

	private void initHeader() {
		headViewTitle = (TextView) findViewById(R.id.head_view_title);
		butHeaderBack = (ImageView) findViewById(R.id.but_header_back);
		butHeaderBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header back arrow does the same as onBackPressed: it reports IS_RESULT_OK
				// and then calls finishs.
				setResult(IS_RESULT_OK);
				finishs();
			}
		});
		headViewTitle.setText("订单详情");
	}

	/**
	 * Binds views only; the button listeners are attached in Update after each load, because the
	 * action of each button depends on the order status.
	 */
	private void init(){
		money_class = (TextView) findViewById(R.id.money_class);
		confirmnew_student_name = (TextView) findViewById(R.id.confirmnew_student_name);
		confirm_ordernew_ordertxt = (TextView) findViewById(R.id.confirm_ordernew_ordertxt);
		xiugaidingdan_layout = (LinearLayout) findViewById(R.id.xiugaidingdan_layout);
		confirmnew_subject = (TextView) findViewById(R.id.confirmnew_subject);
		confirmnew_phone = (TextView) findViewById(R.id.confirmnew_phone);
		confirmnew_address = (TextView) findViewById(R.id.confirmnew_address);
		confirmnew_class = (TextView) findViewById(R.id.confirmnew_class);
		confirmnew_money = (TextView) findViewById(R.id.confirmnew_money);
		confirmnew_payway = (TextView) findViewById(R.id.confirmnew_payway);
		confirmnew_orderid = (TextView) findViewById(R.id.confirmnew_orderid);
		confirm_starttime = (TextView) findViewById(R.id.confirm_starttime);
		confirm_number = (TextView) findViewById(R.id.confirm_number);
		confirm_coursescheduling_layout = (LinearLayout) findViewById(R.id.confirm_coursescheduling_layout);
		confirmNewOrderBtn = (Button) findViewById(R.id.confirmnew_order_btn);
		confirmnew_rushstudent_btn = (Button) findViewById(R.id.confirmnew_rushstudent_btn);
		lin = (TextView) findViewById(R.id.lin);
		item_orderinfo_button2 = (Button) findViewById(R.id.item_orderinfo_button2);
		class_layout = (LinearLayout) findViewById(R.id.class_layout);
		payway_layout = (LinearLayout) findViewById(R.id.payway_layout);
		con_layout = (LinearLayout) findViewById(R.id.con_layout);
		con_layout2 = (LinearLayout) findViewById(R.id.con_layout2);
		anpai_txt = (TextView) findViewById(R.id.anpai_txt);
		anpai_layout = (LinearLayout) findViewById(R.id.anpai_layout);
		confirm_querenkeshi = (LinearLayout) findViewById(R.id.confirm_querenkeshi);
		keshi_txt = (TextView) findViewById(R.id.keshi_txt);
		keshi_layout = (LinearLayout) findViewById(R.id.keshi_layout);
		confirm_payrecord = (LinearLayout) findViewById(R.id.confirm_payrecord);
	}
	
	//上课安排信息动态列表
		private void ConfirmCoreseschedulingInfoView(final List<LessonArrangementMO> confirmcorese_list){
			// Clearing first makes a reload replace the rows instead of appending a second copy
			// after the earlier ones.
			confirm_coursescheduling_layout.removeAllViews();
			// One row is inflated per arrangement, in list order; an empty list leaves the
			// container empty.
			for(int j=0;j<confirmcorese_list.size();j++){
				LessonArrangementMO confirmcorese= confirmcorese_list.get(j);
				View view = 	LayoutInflater.from(ConfirmOrderNewActivity.this).inflate(R.layout.confirm_coresescheduling_info, null);
				// These fields are overwritten for each row, so after the loop they refer to the
				// views of the last row.
				coreseschedulingWeektime = (TextView) view.findViewById(R.id.coresescheduling_weektime);
				coreseschedulingTime = (TextView) view.findViewById(R.id.coresescheduling_time);
				// weekId values 1 to 6 map to Monday to Saturday and 0 maps to Sunday; any other
				// value leaves the weekday text as the row layout gives it.
				if(confirmcorese.getWeekId()==1){
					coreseschedulingWeektime.setText("星期一");
				}else if(confirmcorese.getWeekId()==2){
					coreseschedulingWeektime.setText("星期二");
				}else if(confirmcorese.getWeekId()==3){
					coreseschedulingWeektime.setText("星期三");
				}else if(confirmcorese.getWeekId()==4){
					coreseschedulingWeektime.setText("星期四");
				}else if(confirmcorese.getWeekId()==5){
					coreseschedulingWeektime.setText("星期五");
				}else if(confirmcorese.getWeekId()==6){
					coreseschedulingWeektime.setText("星期六");
				}else if(confirmcorese.getWeekId()==0){
					coreseschedulingWeektime.setText("星期日");
				}				
				// Start and end are joined with " ~ ", so a start of 9:00 and an end of 11:00 read
				// "9:00 ~ 11:00".
				coreseschedulingTime.setText(confirmcorese.getStartTime()+" ~ "+confirmcorese.getEndTime());
				confirm_coursescheduling_layout.addView(view);
			}
		}
		
		//支付信息动态列表
				private void PaymentInfoView(final List<PaymentMO> payment_list){
					// Cleared for the same reason as the arrangement list, so a reload does not
					// duplicate payment rows.
					confirm_payrecord.removeAllViews();
					for(int j=0;j<payment_list.size();j++){
						PaymentMO paymentmo= payment_list.get(j);
						View view = 	LayoutInflater.from(ConfirmOrderNewActivity.this).inflate(R.layout.confirm_payment_info, null);
						paymentinfo_time = (TextView) view.findViewById(R.id.paymentinfo_time);
						paymentinfo_class = (TextView) view.findViewById(R.id.paymentinfo_class);
						paymentinfo_money = (TextView) view.findViewById(R.id.paymentinfo_money);
						// The creation time is formatted by StringUtils.TimeNoPay, the course
						// count gets an hours suffix (3 gives "课时:3小时"), and the amount is shown
						// as returned.
						paymentinfo_time.setText(StringUtils.TimeNoPay(paymentmo.getGmtCreate()));
						paymentinfo_class.setText("课时:"+paymentmo.getCourseCount()+"小时");
						paymentinfo_money.setText(paymentmo.getPaymentAmount());
						confirm_payrecord.addView(view);
					}					
				}

	@Override
	public void getData(int action, int whatRefresh) {
		// Reset on every call so that an error from an earlier action does not block the Update
		// for this one.
		errorMess = null;
			switch (action) {
			case AsyncCfg.REMINDTEACHERPAY://提醒老师代付
				// The remind, contact and cash requests all use the id of the loaded order, so
				// they depend on an earlier successful GET_ORDER_INFO; their buttons only get
				// listeners in Update after such a load.
				NoDataModel remindModel = appContext
				.remindTeacherPay(confirmAppointment.getId());
				if (!remindModel.isSuccess()) {
				errorMess = remindModel.getDesc();
				}
				break;
			case AsyncCfg.GET_ORDER_INFO: //获取订单详情
				// Replaced on every load. On failure the lesson and payment lists keep their
				// previous contents, and the order's desc and result are stored for Update's error
				// branch.
				confirmAppointment = appContext.getOrderInfo(id);
				if (confirmAppointment.isSuccess()) {
					confirmcorese_list=confirmAppointment.getLessons();
					payment_list=confirmAppointment.getPayments();
				}else
				{
					errorMess = confirmAppointment.getDesc();
					// Only a failed load sets result; Update compares it with "3" to decide
					// whether to close the screen.
					result = confirmAppointment.getResult();
				}
				break;
			case AsyncCfg.RECEIVECONTACT: //老师已联系我 确认排课
				NoDataModel receiveModel = appContext
				.receiveContact(confirmAppointment.getId());
				if (!receiveModel.isSuccess()) {
				errorMess = receiveModel.getDesc();
				}
				break;
			case AsyncCfg.CONFIRMCOURSEBYCASH: //现金情况下确认上课
				// Confirms the course for a cash order; on success Update reloads the order so the
				// screen shows the new status.
				NoDataModel cashModel = appContext.confirmCourseByCash(confirmAppointment.getId());
				if(!cashModel.isSuccess()){
					errorMess = cashModel.getDesc();
				}
				break;
			default:
				break;
			}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		// Success path; any action that set errorMess goes to the error branch at the end instead.
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.REMINDTEACHERPAY://提醒老师代付
				// A successful reminder only shows a toast; the order is not reloaded, so the
				// screen keeps its current state.
				ToastUtil.showToast(this, "已通过短信、站内信通知老师");
				break;
			case 28: 
				// This action sets RESULT_OK at once, rather than through IS_RESULT_OK as reloads
				// after child screens do.
				ToastUtils.showToast(this, "确认排课成功");
				setResult(RESULT_OK);//刷新列表
				break;
			case AsyncCfg.GET_ORDER_INFO: //获取订单详情
				// The content containers stay hidden until an order has loaded successfully.
				con_layout.setVisibility(View.VISIBLE);
				con_layout2.setVisibility(View.VISIBLE);
				if(confirmAppointment!=null){
					// Branches on the status string. Each branch sets the same group of views:
					// visibility and text of the cancel, main and secondary buttons, the divider
					// lin, the edit row, the status line money_class and the fee and payment rows.
					// The text set on a hidden button still matters, because the listeners below
					// capture it.
					if(confirmAppointment.getStatus().equals("0")){    								//状态	
						// For status "0", all three trialCourse cases give the same state: every
						// action is hidden and the status line says the student is waiting for the
						// teacher to confirm the trial time.
						if(confirmAppointment.getTrialCourse().equals("0")){					//是否试讲
							item_orderinfo_button2.setVisibility(View.GONE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.GONE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmNewOrderBtn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("催学生确认");
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系确认试讲时间");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						}else if(confirmAppointment.getTrialCourse().equals("1")){					//是否试讲
							item_orderinfo_button2.setVisibility(View.GONE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.GONE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmNewOrderBtn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("催学生确认");
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系确认试讲时间");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						}else{
							item_orderinfo_button2.setVisibility(View.GONE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.GONE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmNewOrderBtn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("催学生确认");
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系确认试讲时间");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
							
						}
						
					}else if(confirmAppointment.getStatus().equals("1")){
						// Status "1": the system review did not pass, and no action is offered.
						item_orderinfo_button2.setVisibility(View.GONE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.GONE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("生成订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmNewOrderBtn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("催学生确认");
						confirmNewOrderBtn.setText("生成订单");
						money_class.setText("系统审核不通过");
						class_layout.setVisibility(View.GONE);
						payway_layout.setVisibility(View.GONE);
					}else if(confirmAppointment.getStatus().equals("2")){
						// Status "2": cancel and generate order are shown. The "老师已联系我" (teacher
						// has contacted me) button appears only when neither timeOut nor
						// teacherContact is "1"; for example timeOut "0" and teacherContact "0"
						// show all three buttons.
						if(confirmAppointment.getTimeOut().equals("1")||confirmAppointment.getTeacherContact().equals("1")){
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("老师已联系我");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系安排上课");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						}else{
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.VISIBLE);
							confirmnew_rushstudent_btn.setText("老师已联系我");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系安排上课");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						}
						
					}else if(confirmAppointment.getStatus().equals("3")){
						// Status "3": the teacher has made contact and the order is waiting to be
						// placed; cancel and generate order are offered.
						item_orderinfo_button2.setVisibility(View.VISIBLE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.VISIBLE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("生成订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("老师已联系我");
						confirmNewOrderBtn.setVisibility(View.VISIBLE);
						confirmNewOrderBtn.setText("生成订单");
						money_class.setText("老师已联系我，待下单");
						class_layout.setVisibility(View.GONE);
						payway_layout.setVisibility(View.GONE);
					}else if(confirmAppointment.getStatus().equals("4")){
						// Status "4": when neither flag is "1", the main button carries "老师已联系我"
						// and a click sends RECEIVECONTACT; otherwise only cancel is available.
						if(!confirmAppointment.getTimeOut().equals("1")&&!confirmAppointment.getTeacherContact().equals("1")){
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("生成订单");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("老师已联系我");
							money_class.setText("等待老师联系确认试讲时间");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						}else{
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("生成订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("老师已联系我");
							confirmNewOrderBtn.setVisibility(View.GONE);
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("等待老师联系确认试讲时间");
							class_layout.setVisibility(View.GONE);
							payway_layout.setVisibility(View.GONE);
						}
						
					}else if(confirmAppointment.getStatus().equals("5")){
						// Status "5": the trial time is confirmed and only cancel is offered.
						item_orderinfo_button2.setVisibility(View.VISIBLE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.VISIBLE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("生成订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("老师已联系我");
						confirmNewOrderBtn.setVisibility(View.GONE);
						confirmNewOrderBtn.setText("生成订单");
						money_class.setText("试讲时间已确认");
						class_layout.setVisibility(View.GONE);
						payway_layout.setVisibility(View.GONE);
					}else if(confirmAppointment.getStatus().equals("6")){
						// Status "6": the trial evaluation button is visible only when
						// trialAppraise is not "1"; cancel and generate order are always shown.
						if(confirmAppointment.getTrialAppraise().equals("1")){
						item_orderinfo_button2.setVisibility(View.VISIBLE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.VISIBLE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("生成订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("试讲评价");
						confirmNewOrderBtn.setVisibility(View.VISIBLE);
						confirmNewOrderBtn.setText("生成订单");
						money_class.setText("已试讲，待下单");
						class_layout.setVisibility(View.GONE);
						payway_layout.setVisibility(View.GONE);
						}else{
						item_orderinfo_button2.setVisibility(View.VISIBLE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.VISIBLE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("生成订单");
						confirmnew_rushstudent_btn.setVisibility(View.VISIBLE);
						confirmnew_rushstudent_btn.setText("试讲评价");
						confirmNewOrderBtn.setVisibility(View.VISIBLE);
						confirmNewOrderBtn.setText("生成订单");
						money_class.setText("已试讲，待下单");
						class_layout.setVisibility(View.GONE);
						payway_layout.setVisibility(View.GONE);
						}
					}else if(confirmAppointment.getStatus().equals("7")){
						// Status "7" splits by payment way and order type. Way "1" with type "1"
						// shows only the edit row; way "1" with type "2" shows "确认订单"; any way
						// other than "1" or "5" shows "支付"; way "5" shows "提醒老师代付". Way "1" with
						// any other type matches no branch, so the views keep the state they had
						// before.
						if(confirmAppointment.getPaymentWay().equals("1")&&confirmAppointment.getCreateOrderType().equals("1")){
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.VISIBLE);
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.GONE);
							confirmNewOrderBtn.setText("生成订单");
							money_class.setText("学生已下单，待老师确认");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						}else if(confirmAppointment.getPaymentWay().equals("1")&&confirmAppointment.getCreateOrderType().equals("2")){
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("确认订单");
							money_class.setText("已下单，待支付");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						}else if(!confirmAppointment.getPaymentWay().equals("1")&&!confirmAppointment.getPaymentWay().equals("5")){
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("支付");
							money_class.setText("已下单，待支付");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						}else if(confirmAppointment.getPaymentWay().equals("5")){//现金老师 在线支付
							item_orderinfo_button2.setVisibility(View.VISIBLE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("提醒老师代付");
							money_class.setText("已下单，待老师代付");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						}
					}else if(confirmAppointment.getStatus().equals("8")){
						// Status "8": a way other than "1" offers "确认结课", which opens the
						// lesson-confirmation screen; way "1" offers "课程已结束", which sends
						// CONFIRMCOURSEBYCASH.
						if(!confirmAppointment.getPaymentWay().equals("1")){
						item_orderinfo_button2.setVisibility(View.GONE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.VISIBLE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("修改订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("试讲评价");
						confirmNewOrderBtn.setVisibility(View.VISIBLE);
						confirmNewOrderBtn.setText("确认结课");
						// For example, orderCourseCount 10 and confirmCourse 4 give
						// "已预支付10课时学费，已确认4课时学费".
						money_class.setText("已预支付"+confirmAppointment.getOrderCourseCount()+"课时学费，已确认"+confirmAppointment.getConfirmCourse()+"课时学费");
						class_layout.setVisibility(View.VISIBLE);
						payway_layout.setVisibility(View.VISIBLE);
						}else if(confirmAppointment.getPaymentWay().equals("1")){
							item_orderinfo_button2.setVisibility(View.GONE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.GONE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.VISIBLE);
							confirmNewOrderBtn.setText("课程已结束");
							money_class.setText("订单已确认");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						}
						}else if(confirmAppointment.getStatus().equals("9")){
						// Status "9" (finished) and "10" (cancelled) offer no action; any status
						// not matched above falls to the last branch, which shows "状态出错".
						item_orderinfo_button2.setVisibility(View.GONE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.GONE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("修改订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("试讲评价");
						confirmNewOrderBtn.setVisibility(View.GONE);
						confirmNewOrderBtn.setText("课程已结束");
						money_class.setText("订单已结束");
						class_layout.setVisibility(View.VISIBLE);
						payway_layout.setVisibility(View.VISIBLE);
						}else if(confirmAppointment.getStatus().equals("10")){
						item_orderinfo_button2.setVisibility(View.GONE);
						item_orderinfo_button2.setText("取消订单");
						lin.setVisibility(View.GONE);
						xiugaidingdan_layout.setVisibility(View.GONE);
						confirm_ordernew_ordertxt.setText("修改订单");
						confirmnew_rushstudent_btn.setVisibility(View.GONE);
						confirmnew_rushstudent_btn.setText("试讲评价");
						confirmNewOrderBtn.setVisibility(View.GONE);
						confirmNewOrderBtn.setText("课程已结束");
						money_class.setText("订单已取消");
						class_layout.setVisibility(View.VISIBLE);
						payway_layout.setVisibility(View.VISIBLE);
						}else {
							item_orderinfo_button2.setVisibility(View.GONE);
							item_orderinfo_button2.setText("取消订单");
							lin.setVisibility(View.VISIBLE);
							xiugaidingdan_layout.setVisibility(View.GONE);
							confirm_ordernew_ordertxt.setText("修改订单");
							confirmnew_rushstudent_btn.setVisibility(View.GONE);
							confirmnew_rushstudent_btn.setText("试讲评价");
							confirmNewOrderBtn.setVisibility(View.GONE);
							confirmNewOrderBtn.setText("课程已结束");
							money_class.setText("状态出错");
							class_layout.setVisibility(View.VISIBLE);
							payway_layout.setVisibility(View.VISIBLE);
						}
					//点击按钮事件
					item_orderinfo_button2.setOnClickListener(new ButClickListener(confirmAppointment,item_orderinfo_button2.getText().toString()));
					// The listeners are rebuilt after each load with the labels just set,
					// replacing the earlier ones. The edit row uses confirm_ordernew_ordertxt,
					// which is "生成订单" for statuses "0" to "6" and "修改订单" otherwise, although the
					// row is visible only for status "7" with way "1" and type "1".
					xiugaidingdan_layout.setOnClickListener(new ButClickListener(confirmAppointment,confirm_ordernew_ordertxt.getText().toString()));
					confirmnew_rushstudent_btn.setOnClickListener(new ButClickListener(confirmAppointment,confirmnew_rushstudent_btn.getText().toString()));
					confirmNewOrderBtn.setOnClickListener(new ButClickListener(confirmAppointment,confirmNewOrderBtn.getText().toString()));
					//付款方式和上课记录操控
					if(confirmAppointment.getStatus().equals("7") || confirmAppointment.getStatus().equals("8") ||confirmAppointment.getStatus().equals("9")){
						if(!confirmAppointment.getPaymentWay().equals("1")){
							confirm_querenkeshi.setVisibility(View.VISIBLE);
							if(confirmAppointment.getPayments()==null||confirmAppointment.getPayments().size()==0){
								keshi_txt.setVisibility(View.VISIBLE);
								keshi_layout.setVisibility(View.GONE);
							}
							else{
								keshi_txt.setVisibility(View.GONE);
								keshi_layout.setVisibility(View.VISIBLE);
							}
						}
						else{
						confirm_querenkeshi.setVisibility(View.GONE);
						}
					}else{
						confirm_querenkeshi.setVisibility(View.GONE);
					}
					//安排 动态文本
					if(confirmAppointment.getLessons()==null||confirmAppointment.getLessons().size()==0){
						anpai_txt.setVisibility(View.VISIBLE);
						anpai_layout.setVisibility(View.GONE);
					}
					else{
						anpai_txt.setVisibility(View.GONE);
						anpai_layout.setVisibility(View.VISIBLE);
					}
					// This field shows the teacher's name, not the student's.
					confirmnew_student_name.setText(confirmAppointment.getTeacherName());
					confirmnew_subject.setText(confirmAppointment.getSubjectName());
					confirmnew_phone.setText(confirmAppointment.getTeacherPhone()); 
					confirmnew_address.setText(confirmAppointment.getTeachingAddress());
					// The course count gets an hours suffix, the start time is formatted by
					// StringUtils.TimeProcessTODAY, and the number of teaching sessions gets a "次"
					// suffix.
					confirmnew_class.setText(confirmAppointment.getOrderCourseCount()+"小时");//课时费
					confirmnew_money.setText(confirmAppointment.getPaymentAmount());
					confirmnew_orderid.setText(confirmAppointment.getOrderNumber()); 
					confirm_starttime.setText(StringUtils.TimeProcessTODAY(confirmAppointment.getCourseStartTime()));
					confirm_number.setText(confirmAppointment.getTeachingTimes()+"  次");
					// The null check protects the equals calls; ways "1", "4" and "5" have labels,
					// and any other value leaves the text as it was.
					if (confirmAppointment.getPaymentWay()!=null) {
					if(confirmAppointment.getPaymentWay().equals("1")){
						confirmnew_payway.setText("现金支付");
					}else if(confirmAppointment.getPaymentWay().equals("4")){
						confirmnew_payway.setText("学生家长在线支付");
					}else if(confirmAppointment.getPaymentWay().equals("5")){//收现金，老师在线付款
						confirmnew_payway.setText("收取现金，老师代为在线支付");
					}
					}

					
					// The lists are rendered last. A null list skips rendering and leaves the
					// container's earlier rows in place.
					if(confirmcorese_list!=null){
						ConfirmCoreseschedulingInfoView(confirmcorese_list);
					}
					if(payment_list!=null){
						PaymentInfoView(payment_list);
					}
				}
				
				break;
			case AsyncCfg.RECEIVECONTACT: //老师已联系我 确认排课
				// After the contact confirmation succeeds, the order is reloaded so that the
				// buttons follow the new status.
				new AsyncLoad(ConfirmOrderNewActivity.this,
						ConfirmOrderNewActivity.this,
						AsyncCfg.GET_ORDER_INFO, 0,
						true).execute( 1);
				break;
			case AsyncCfg.CONFIRMCOURSEBYCASH: //现金情况下确认上课
				// Same reload after the cash confirmation, so "课程已结束" is replaced by whatever the
				// new status offers.
				new AsyncLoad(ConfirmOrderNewActivity.this,
						ConfirmOrderNewActivity.this,
						AsyncCfg.GET_ORDER_INFO, 0,
						true).execute( 1);
				break;
			default:
				break;
			}
		}else 
		{
			// Failure path for every action: the server message is shown. If the last failed load
			// returned result "3", the caller is told to refresh its list and this screen closes.
			ToastUtils.showToast(this, errorMess);
			if(null!=result&&!result.equals("")&&result.equals("3")){
				setResult(RESULT_OK);//刷新上一级列表
				finishs();
			}
		}
	}
	// ***************************************************************************************************************
	// 控件点击处理事件
	public class ButClickListener implements View.OnClickListener {
		/**
		 * The order captured when Update attached this listener; its id is passed to every screen
		 * or request started from here.
		 */
		private OrdeDetail order;
		/**
		 * The label captured when the listener was attached, compared with fixed strings in
		 * onClick. A label with no branch, such as "催学生确认" set for statuses "0" and "1", makes the
		 * click do nothing.
		 */
		private String butstr;
		public ButClickListener(OrdeDetail order 
				,String butstr) {
			this.order=order;
			this.butstr=butstr;
		}
		@Override
		public void onClick(View v) {	
			Intent intent = new Intent();
			// Generate and edit both open GenerationOrderActivity; the two cases differ by the
			// "state" extra ("1" or "2") and by request codes 9 and 10, both of which
			// onActivityResult handles.
			if(butstr.equals("生成订单")){
				intent.setClass(ConfirmOrderNewActivity.this, GenerationOrderActivity.class);
				intent.putExtra("id", order.getId());
				intent.putExtra("state", "1"); 		//1  生成订单
			    startActivityForResult(intent,9);
			    ConfirmOrderNewActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else if(butstr.equals("修改订单")){
				intent.setClass(ConfirmOrderNewActivity.this, GenerationOrderActivity.class);
				intent.putExtra("id", order.getId());
				intent.putExtra("state", "2"); 		//2 修改订单
			    startActivityForResult(intent,10);
			    ConfirmOrderNewActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else if(butstr.equals("支付")){
				intent.setClass(ConfirmOrderNewActivity.this, PaymentActivity.class);
				intent.putExtra("id", order.getId());
				startActivityForResult(intent,11);
				ConfirmOrderNewActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else if(butstr.equals("老师已联系我")){
			// The contact confirmation and the reminder run as requests from this screen instead
			// of opening another; getData and Update handle their outcome.
			new AsyncLoad(ConfirmOrderNewActivity.this,
					ConfirmOrderNewActivity.this,
					AsyncCfg.RECEIVECONTACT, 0,
					true).execute( 1);
			}else if(butstr.equals("提醒老师代付")){
			new AsyncLoad(ConfirmOrderNewActivity.this,
					ConfirmOrderNewActivity.this,
					AsyncCfg.REMINDTEACHERPAY, 0,
					true).execute( 1);
			}else if(butstr.equals("试讲评价")){
				// The trial evaluation screen uses request code 3, which onActivityResult treats
				// as a change.
				intent.setClass(ConfirmOrderNewActivity.this,LectureEvaluationActivity.class);
				intent.putExtra("id", order.getId());
				startActivityForResult(intent,3);
				ConfirmOrderNewActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else if(butstr.equals("课程已结束")){
				// For cash orders in status "8", a click confirms the course directly, and Update
				// reloads the order on success.
				new AsyncLoad(ConfirmOrderNewActivity.this,
						ConfirmOrderNewActivity.this,
						AsyncCfg.CONFIRMCOURSEBYCASH, 0,
						true).execute( 1);
		}else if(butstr.equals("确认订单")){
			// The confirm-order and lesson-confirmation screens use request codes 12 and 13; a
			// RESULT_OK from either triggers a reload.
			intent.setClass(ConfirmOrderNewActivity.this, ConfirmedorderActivity.class); //确认订单
			intent.putExtra("id", order.getId());
    	    startActivityForResult(intent,12);
    	  	ConfirmOrderNewActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else if(butstr.equals("确认结课")){
			intent.setClass(ConfirmOrderNewActivity.this, ConfirmGuitarLessonsActivity.class); //确认结课
			intent.putExtra("id", order.getId());
    	    startActivityForResult(intent,13);
    	  	ConfirmOrderNewActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else if(butstr.equals("取消订单")){
			// Cancelling uses request code 2 and a different pair of transition animations from
			// the other screens.
			intent.setClass(ConfirmOrderNewActivity.this, ChoiceCancelLessonActivity.class); //取消订单
			intent.putExtra("id", order.getId());
    	    startActivityForResult(intent,2);
    	    ConfirmOrderNewActivity.this.overridePendingTransition(R.anim.scale_action_login, R.anim.alpha_action);
		}
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from one of the listed request codes marks the order as changed and
		// reloads it; any other result leaves both the screen and IS_RESULT_OK as they were.
		if(resultCode==RESULT_OK){
			if (requestCode==2||requestCode==3||requestCode==4||requestCode==9||requestCode==10||requestCode==11||requestCode==12||requestCode==13||requestCode==13) {
				// Once set, this stays RESULT_OK for the life of this screen, so leaving still
				// reports a change even if a later reload fails.
				IS_RESULT_OK = RESULT_OK;
				new AsyncLoad(ConfirmOrderNewActivity.this,
						ConfirmOrderNewActivity.this,
						AsyncCfg.GET_ORDER_INFO, 0,
						true).execute( 1);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default back handling so that the caller receives IS_RESULT_OK before
		// finishs closes the screen.
		setResult(IS_RESULT_OK);
		finishs();
	}
}
