/*
 * Lets a student create, change or renew an order for lessons with a teacher. The "state" extra
 * picks the mode (1 create, 2 change, 3 renew), and the "id" extra names the order. On start the
 * order is loaded by id, and Update shows the teacher, subject, phone and address; in modes 2 and
 * 3 it also fills in the hours, price, totals and payment way. The hours move in steps of 0.5, and
 * two text watchers keep the total equal to price times hours. Submitting checks the fields and
 * payment way, sends them through createOrderAgreement or continuedOrder, and on success returns
 * RESULT_OK and closes the screen.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.OrdeDetail;

/**
 * 生成订单的界面
 *
 */
public class GenerationOrderActivity extends BaseActivity implements View.OnClickListener,
AsyncLoad.TaskListener {
	private TextView generation_student_name;//教师名称
	private TextView generation_subject;//科目
	private TextView gengeration_phone;//电话
	private TextView generation_address;//上课地址
	/*** 单价 */
	private EditText generationPrice;
	/*** 课时 */
	private EditText generationClass;
	private TextView generation_totalprice;//生成的总价
	private Button del_btn;//点击按钮
	private Button add_btn;
	private RelativeLayout gener_payment_li;//支付方式
	private TextView generation_payway;// 支付方式
	private final static int CHOICE_PAYMENT = 1;
	private RelativeLayout generation_order_btn;//生成订单
	
	private TextView gener_total_money;// 记录合计金额TextView
	private String state;// 界面状态：1.生成订单状态。2.修改订单状态。3.续单状态
	/**
	 * Order id from the "id" extra, used both to load the order and to submit it.
	 */
	private String id;
	/**
	 * Null after a successful getData, otherwise the server description that Update shows as a
	 * toast.
	 */
	private String errorMess;
	/*** 记录支付方式，"0"表示尚未选择 */
	private String paymentWay = "0";
	
	/**
	 * Order loaded by GET_ORDER_INFO and read only in Update.
	 */
	private OrdeDetail confirmAppointment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generation_order_view);
		initHeader();
		init();
		id = getIntent().getStringExtra("id");
		// id is read before the load starts, because getData passes it to getOrderInfo.
		new AsyncLoad(this, this, AsyncCfg.GET_ORDER_INFO, 0, true).execute(1);
	}
	

	private void initHeader(){
		TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		TextView generation_order_txt = (TextView) findViewById(R.id.generation_order_txt);
		state = getIntent().getStringExtra("state");
		// state picks the title and button text. Modes 1 and 3 share the same wording, and any
		// other value leaves the layout's own text.
		if(state.equals("1") || state.equals("3")){
			head_view_title.setText("生成订单");
			generation_order_txt.setText("确认生成订单");
		}else if(state.equals("2")){
			head_view_title.setText("修改订单");
			generation_order_txt.setText("确认修改订单");
		}
		but_header_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishs();
			}
		});
	}
	private void init(){
		generation_student_name= (TextView) findViewById(R.id.generation_student_name);
		generation_subject = (TextView) findViewById(R.id.generation_subject);
		gengeration_phone = (TextView) findViewById(R.id.gengeration_phone);
		generation_address = (TextView) findViewById(R.id.generation_address);
		generationPrice = (EditText) findViewById(R.id.generation_price);
		generationClass = (EditText) findViewById(R.id.generation_class);
		generation_totalprice = (TextView) findViewById(R.id.generation_totalprice);
		gener_total_money = (TextView) findViewById(R.id.gener_total_money);
		generation_payway = (TextView) findViewById(R.id.generation_payway);
		gener_payment_li = (RelativeLayout) findViewById(R.id.gener_payment_li);
		gener_payment_li.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(GenerationOrderActivity.this, ChoicePaymentActivity.class);
				intent.putExtra("paymentWay", paymentWay);
				// The current paymentWay is passed to the chooser. Its result comes back in
				// onActivityResult under CHOICE_PAYMENT.
				startActivityForResult(intent, CHOICE_PAYMENT);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		del_btn =(Button) findViewById(R.id.del_btn);
		add_btn =(Button) findViewById(R.id.add_btn);
		generation_order_btn = (RelativeLayout) findViewById(R.id.generation_order_btn);
		generation_order_btn.setOnClickListener(this);
		
		del_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String time = generationClass.getText().toString();
				if (!StringUtils.isEmpty(time)) {
					// Subtracts half an hour, and any result at or below zero becomes "0". For
					// example, "1.0" gives "0.5" and "0.5" gives "0". Empty text is left as it is,
					// and non-numeric text throws NumberFormatException.
					float classHour = (float) (Float.valueOf(time) - 0.5);
					if (classHour <= 0) {
						generationClass.setText("0");
					}else {
						generationClass.setText(classHour + "");
					}
				}
			}
		});
		
		add_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String classHour = generationClass.getText().toString();
				if (StringUtils.isEmpty(classHour)) {
					// Empty text starts at 0.5. Otherwise the float plus the double 0.5 is printed
					// as a double, so "1.5" becomes "2.0".
					generationClass.setText("0.5");
				}else {
					generationClass.setText(Float.valueOf(classHour) + 0.5 + "");
				}
			}
		});
		
		generationPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String price = s.toString();
				String classHour = generationClass.getText().toString();
				if (StringUtils.isEmpty(price) || StringUtils.isEmpty(classHour)) {
					generation_totalprice.setText("0");
					gener_total_money.setText("0");
					return;
				}
				// The price and the hours are parsed as floats. For example 120 × 1.5 gives
				// "180.0". Non-numeric text throws NumberFormatException.
				generation_totalprice.setText(Float.valueOf(price)*Float.valueOf(classHour)+"");
				gener_total_money.setText(Float.valueOf(price)*Float.valueOf(classHour)+"");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Any change to the hours, including one made by the add and remove buttons, recomputes
		// both totals the same way the price watcher does. If either field is empty, both totals
		// show 0.
		generationClass.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String classHour = s.toString();
				String price = generationPrice.getText().toString();
				if (StringUtils.isEmpty(price) || StringUtils.isEmpty(classHour)) {
					generation_totalprice.setText("0");
					gener_total_money.setText("0");
					return;
				}
				generation_totalprice.setText(Float.valueOf(price)*Float.valueOf(classHour)+"");
				gener_total_money.setText(Float.valueOf(price)*Float.valueOf(classHour)+"");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		
	}
	
	/**
	 * Maps a payment way code to its label. Codes 5 and 6 share one label, and any other code, "0"
	 * included, gives null.
	 */
	private String getPayment(String paymentId) {
		String payment = null;
		if (paymentId.equals("1")) {//1:线下现金支付
			payment = "现金支付";
		}else if (paymentId.equals("4")) {//4:学生家长在线支付
			payment = "学生家长在线支付";
		}else if (paymentId.equals("5")) {//5:老师收取现金
			payment = "收取现金，老师代为在线支付（按课结算）";
		} else if (paymentId.equals("6")) {// 6：老师代为在线支付
			payment = "收取现金，老师代为在线支付（按课结算）";
		}
		return payment;
	}
	



	@Override
	public void getData(int action, int whatRefresh) {
		errorMess =null;
		switch (action) {
		case AsyncCfg.GET_ORDER_INFO:
			// The result is kept for Update; a failure only stores its description.
			confirmAppointment = appContext.getOrderInfo(id);
			
			if (!confirmAppointment.isSuccess()) {
				errorMess=confirmAppointment.getDesc();
			}
			break;
		case AsyncCfg.CREATEORDERAGREEMENT:
			NoDataModel model = null;
			// Modes 1 and 2 both go through createOrderAgreement, and mode 3 uses continuedOrder.
			// Both send the hours and price as typed, along with the chosen paymentWay.
			if (state.equals("1")|| state.equals("2")) {//生成订单||修改订单
				model = appContext.createOrderAgreement(id, 
						appContext.getUserId_2(),generationClass.getText().toString(),
						generationPrice.getText().toString(), "0",paymentWay);
			} else if (state.equals("3")) {//续单
				model = appContext.continuedOrder(id, appContext.getUserId_2(), 
						generationClass.getText().toString(),generationPrice.getText().toString(), "0", paymentWay);
			}
			if (!model.isSuccess()) {
				errorMess = model.getDesc();
			}
			break;

		}

	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess==null) {
			switch (action) {
			case AsyncCfg.GET_ORDER_INFO:
				if (state.equals("1")) {
					generation_student_name.setText(confirmAppointment.getTeacherName());
					generation_subject.setText(confirmAppointment.getSubjectName());
					gengeration_phone.setText(confirmAppointment.getTeacherPhone());
					generation_address.setText(confirmAppointment.getTeachingAddress());
				}else if (state.equals("2") || state.equals("3")) {// 修改或续单
					generation_student_name.setText(confirmAppointment.getTeacherName());
					generation_subject.setText(confirmAppointment.getSubjectName());
					gengeration_phone.setText(confirmAppointment.getTeacherPhone());
					generation_address.setText(confirmAppointment.getTeachingAddress());
					// The hours and price are set first, which fires the watchers and writes a
					// computed total. The next two lines then replace both totals with the amounts
					// from the loaded order.
					generationClass.setText(confirmAppointment.getOrderCourseCount().toString());
					generationPrice.setText(confirmAppointment.getCoursePrise().toString());
					generation_totalprice.setText(confirmAppointment.getTotalAmount());
					gener_total_money.setText(confirmAppointment.getPaymentAmount());
					if (!StringUtils.isEmpty(confirmAppointment.getPaymentWay())) {
						// A stored way of 5 is kept and shown as 6, which getPayment labels the
						// same. An empty way keeps the current value.
						paymentWay = confirmAppointment.getPaymentWay().equals("5") ? "6" : confirmAppointment.getPaymentWay();
					}
					generation_payway.setText(getPayment(paymentWay));
				}
			break;
			
			case AsyncCfg.CREATEORDERAGREEMENT:
				if (state.equals("1")) {
					ToastUtils.showToast(this, "生成订单成功");
				}else if (state.equals("2")) {
					ToastUtils.showToast(this, "修改订单成功");
				}else if (state.equals("3")) {
					ToastUtils.showToast(this, "续单成功");
				}
				// RESULT_OK lets the calling screen see that the order was saved before this one
				// closes.
				setResult(RESULT_OK);
				finishs();
			break;
			}
		}else {
			// A failure of either request shows the server description and leaves the screen open
			// for another try.
			ToastUtils.showToast(this, errorMess);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.generation_order_btn:
			String money = generationPrice.getText().toString();
			String clas = generationClass.getText().toString();
			// Empty fields and any zero, such as "0.0" or "00", are rejected.
			if (clas.equals("")) {
				ToastUtils.showToast(this, "请填写课时");
				return;
			}else if (Float.valueOf(clas) == 0) {
				ToastUtils.showToast(this, "课时不能为0");
				return;
			}else if (money.equals("")) {
				ToastUtils.showToast(this, "请填写单价");
				return;
			}else if (Float.valueOf(money) == 0) {
				ToastUtils.showToast(this, "单价不能为0");
				return;
			}else if (paymentWay.equals("0")) {
				ToastUtils.showToast(this, "请选择付款方式");
				return;
			}
			
			// The request reads the hours and price from the fields again in getData, so later
			// edits before it runs would be sent instead.
			new AsyncLoad(this, this, AsyncCfg.CREATEORDERAGREEMENT, 0, true).execute(1);
			
			break;

		case R.id.but_header_back:
			finishs();
			break;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回选择的支付方式
		if (requestCode == CHOICE_PAYMENT && resultCode == RESULT_OK) {
			// The chooser returns its pick under the "payment" extra key, and the label is
			// refreshed through getPayment.
			Bundle bundle = data.getExtras();
			paymentWay = bundle.getString("payment");
			generation_payway.setText(getPayment(paymentWay));
		}
	}
}
