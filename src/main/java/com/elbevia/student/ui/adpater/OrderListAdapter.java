/*
 * Binds each Order in the adapter's list to a recycled row, filling in teacher and course details.
 * The order's status code, plus a few secondary flags, chooses the status text and which of two
 * action buttons appear with which labels. Each button gets a ButClickListener holding the label
 * it was given. The listener maps that label either to an activity started for result with the
 * order id, or to an AsyncLoad request reported to the hosting context, after storing the id in
 * appointmentid. Tapping the avatar opens the teacher profile, and tapping the row opens the order
 * confirmation screen.
 */
package com.elbevia.student.ui.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.ConfirmGuitarLessonsActivity;
import com.elbevia.student.ui.ConfirmOrderActivity;
import com.elbevia.student.ui.ConfirmedorderActivity;
import com.elbevia.student.ui.GenerationOrderActivity;
import com.elbevia.student.ui.LectureEvaluationActivity;
import com.elbevia.student.ui.PaymentActivity;
import com.elbevia.student.ui.TeacherInfoActivity;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.Order;
import com.elbevia.t_base.util.webview.ParamsMap;

import java.util.List;

/**
 * Uses the context, inflater, bmpManager and getList() that it inherits from MyBaseAdapter. Every
 * click handler casts context to Activity, and the network actions also cast it to
 * AsyncLoad.TaskListener, so the hosting screen must be both for those clicks to work.
 */
public class OrderListAdapter extends MyBaseAdapter {
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound, not to
	 * any particular row over time.
	 */
	private ViewHolder holder = null;
	/**
	 * Holds the id of the order whose button last started an AsyncLoad request; each such click
	 * overwrites it, so only the latest id is kept.
	 */
	private String appointmentid;
	
	public String getAppointmentid() {
		return appointmentid;
	}

	public void setAppointmentid(String appointmentid) {
		this.appointmentid = appointmentid;
	}

	/**
	 * Every element of the list must be an Order, because getView casts each element it binds.
	 */
	public OrderListAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched fresh per call and captured as final so the click listeners created below act on
		// this position's order.
		final Order order = (Order) getList().get(position);
		// A new row is inflated once, its child lookups are cached in a ViewHolder, and the holder
		// is stored as the tag; later binds of the recycled view read it back instead of calling
		// findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_list_new_item, null);
			convertView.setTag(holder);
			holder.item_orderdetail = (LinearLayout) convertView.findViewById(R.id.item_orderdetail);
			holder.item_order_time = (TextView) convertView
					.findViewById(R.id.item_order_time);
			holder.item_order_num = (TextView) convertView
					.findViewById(R.id.item_order_num);
			holder.item_order_islecture = (TextView) convertView
					.findViewById(R.id.item_order_islecture);
			holder.item_order_name = (TextView) convertView
					.findViewById(R.id.item_order_name);
			holder.item_order_grade = (TextView) convertView
					.findViewById(R.id.item_order_grade);
			holder.item_order_phone = (TextView) convertView
					.findViewById(R.id.item_order_phone);
			holder.item_order_teachtype = (TextView) convertView
					.findViewById(R.id.item_order_teachtype);
			holder.item_order_address = (TextView) convertView
					.findViewById(R.id.item_order_address);
			holder.item_order_state = (TextView) convertView
					.findViewById(R.id.item_order_state);
			holder.item_order_button1 = (Button) convertView
					.findViewById(R.id.item_order_button1);
			holder.item_order_button2 = (Button) convertView
					.findViewById(R.id.item_order_button2);
			holder.item_order_logo = (ImageView) convertView
					.findViewById(R.id.item_order_logo);
			holder.lin = (TextView) convertView.findViewById(R.id.lin);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The view may have been bound to another order before, so text and visibility are set
		// again on this bind rather than only when the row is created.
		holder.item_order_time.setText(StringUtils.TimeProcess(order.getGmtCreate()));
		holder.item_order_num.setText(order.getOrderNumber());
		// Only a trialCourse value of "0" shows the lecture marker; any other value hides it.
		if (order.getTrialCourse().equals("0")) {
			holder.item_order_islecture.setVisibility(View.VISIBLE);
		} else {
			holder.item_order_islecture.setVisibility(View.GONE);
		}
		
		// A non-empty avatar path is loaded into the logo at 60 by 60 dp, converted through
		// FileUtils.dip2px; a null or empty path shows the bundled default avatar instead.
		if (order.getTeacherAvatar() != null
				&& !order.getTeacherAvatar().equals("")) {
			bmpManager
					.loadBitmap(
							"http://images.example/" + order.getTeacherAvatar(),
							holder.item_order_logo,
							FileUtils.dip2px(context, 60),
							FileUtils.dip2px(context, 60),true);
		} else {
			holder.item_order_logo.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.avatar));
		}
		
		// Recreated on each bind so a recycled row opens the profile of the teacher it now shows,
		// passed as the "teacherId" extra.
		holder.item_order_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(context, TeacherInfoActivity.class);
				intent.putExtra("teacherId", order.getTeacherId());
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(
						R.anim.scale_action_login, R.anim.alpha_action);
			}
		});
		// With callType "1" and a non-empty name, only the first character plus "老师" is shown.
		// Otherwise, an empty name with a valid mobile number shows the number masked: for
		// example, 13800001234 keeps substring(0,3) and substring(7) and becomes "138****1234".
		// Any other case shows the name as is.
		if (order.getCallType().equals("1") && !order.getTeacherName().equals("")) {
			holder.item_order_name.setText(order.getTeacherName().substring(0,1) + "老师");
		} else {
			if(order.getTeacherName().equals("") && !order.getTeacherPhone().equals("") && StringUtils.isMobileNO(order.getTeacherPhone())){
				
				holder.item_order_name.setText(order.getTeacherPhone().substring(0,3)+"****"+order.getTeacherPhone().substring(7));
			}else{
				
				holder.item_order_name.setText(order.getTeacherName());
			}
		}
		// The row tap passes the order id inside a ParamsMap under the extra key "ParamsMap",
		// unlike the buttons, which pass "id" directly.
		holder.item_orderdetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it;
				ParamsMap mp;
				it = new Intent(context, ConfirmOrderActivity.class);
				mp = new ParamsMap();
				mp.put("id", order.getId());
				it.putExtra("ParamsMap", mp);
			    ((Activity) context).startActivityForResult(it, 1);
			    ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
	    });
		holder.item_order_grade.setText(order.getStageSubjectName());
		holder.item_order_phone.setText("手机：" + order.getTeacherPhone());
		holder.item_order_teachtype.setText("授课方式：" + order.getTeachingName());
		holder.item_order_address.setText(order.getTeachingAddress());

		// Each status branch sets the visibility of both buttons and the lin divider, both labels
		// and the state text. Labels are assigned even to hidden buttons, because the listener
		// attached afterwards decides its action from whatever label the button holds.
		if (order.getStatus().equals("0")) {
			// Under status "0", the trialCourse sub-branches differ only in the state text; "1"
			// and every other non-"0" value produce the same row.
			if (order.getTrialCourse().equals("0")) {
				holder.item_order_button1.setVisibility(View.GONE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.GONE);
				holder.item_order_button1.setText("试讲完成");
				holder.item_order_button2.setText("试讲完成");
				holder.item_order_state.setText("等待老师联系确认试讲时间");
			} else if (order.getTrialCourse().equals("1")) {
				holder.item_order_button1.setVisibility(View.GONE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.GONE);
				holder.item_order_button1.setText("试讲完成");
				holder.item_order_button2.setText("试讲完成");
				holder.item_order_state.setText("等待老师联系安排上课");
			} else {
				holder.item_order_button1.setVisibility(View.GONE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.GONE);
				holder.item_order_button1.setText("试讲完成");
				holder.item_order_button2.setText("试讲完成");
				holder.item_order_state.setText("等待老师联系安排上课");
			}
		} else if (order.getStatus().equals("1")) {// 系统审核不通过
			holder.item_order_button1.setVisibility(View.GONE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.GONE);
			holder.item_order_button1.setText("试讲完成");
			holder.item_order_button2.setText("试讲完成");
			holder.item_order_state.setText("系统审核不通过");
		} else if (order.getStatus().equals("2")) {// 已接单
			// When timeOut or teacherContact is "1", the "老师已联系我" button is hidden and only order
			// generation stays available; otherwise both buttons show.
			if (order.getTimeOut().equals("1")
					|| order.getTeacherContact().equals("1")) {
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("生成订单");
				holder.item_order_button2.setText("老师已联系我");
				holder.item_order_state.setText("等待老师联系安排上课");		
			} else {
				
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.VISIBLE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("生成订单");	
				holder.item_order_button2.setText("老师已联系我");
				holder.item_order_state.setText("等待老师联系安排上课");
			}
		} else if (order.getStatus().equals("3")) {// 老师已联系但未下单
			holder.item_order_button1.setVisibility(View.VISIBLE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.VISIBLE);
			holder.item_order_button1.setText("生成订单");
			holder.item_order_button2.setText("老师已联系我");
			holder.item_order_state.setText("老师已联系我，待下单");
			
		} else if (order.getStatus().equals("4")) {
			// Under status "4", either flag being "1" hides both buttons; otherwise only the
			// first, labelled "老师已联系我", is shown.
			if (order.getTimeOut().equals("1")
					|| order.getTeacherContact().equals("1")) {
				holder.item_order_button1.setVisibility(View.GONE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.GONE);
				holder.item_order_button1.setText("老师已联系我");
				holder.item_order_button2.setText("试讲完成");
				holder.item_order_state.setText("等待老师联系确认试讲时间");
			} else {
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("老师已联系我");
				holder.item_order_button2.setText("试讲完成");
				holder.item_order_state.setText("等待老师联系确认试讲时间");
			}
		} else if (order.getStatus().equals("5")) {// 老师确认试讲时间
		
			holder.item_order_button1.setVisibility(View.GONE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.GONE);
			holder.item_order_button1.setText("试讲完成");
			holder.item_order_button2.setText("取消订单");
			holder.item_order_state.setText("试讲时间已确认");
			
		} else if (order.getStatus().equals("6")) {// 已试讲
			// A trialAppraise of "1" hides the evaluation button and leaves only order generation;
			// any other value shows both.
			if (order.getTrialAppraise().equals("1")) {
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("生成订单");
				holder.item_order_button2.setText("试讲评价");
				holder.item_order_state.setText("已试讲，待下单");
			} else {
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.VISIBLE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("生成订单");
				holder.item_order_button2.setText("试讲评价");
				holder.item_order_state.setText("已试讲，待下单");
			}
		} else if (order.getStatus().equals("7")) {// 订单已下单
			// Under status "7", paymentWay and createOrderType pick the label of the single
			// visible button: "1"/"1" gives modify, "1"/"2" gives confirm, "4" gives pay, and "5",
			// "6" or "7" gives remind-teacher-to-pay.
			if (order.getPaymentWay().equals("1")
					&& order.getCreateOrderType().equals("1")) {
				
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("修改订单");
				holder.item_order_button2.setText("修改订单");
				holder.item_order_state.setText("学生已下单，待老师确认");
				
			} else if (order.getPaymentWay().equals("1")
					&& order.getCreateOrderType().equals("2")) {
				
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("确认订单");
				holder.item_order_button2.setText("确认订单");
				holder.item_order_state.setText("已下单，待支付");
				
			} else if (order.getPaymentWay().equals("4")) {
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("支付");
				holder.item_order_button2.setText("支付");
				holder.item_order_state.setText("已下单，待支付");
			} else if (order.getPaymentWay().equals("5")
					|| order.getPaymentWay().equals("6")
					|| order.getPaymentWay().equals("7")) {
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("提醒老师代付");
				holder.item_order_button2.setText("提醒老师代付");
				holder.item_order_state.setText("已下单，待老师代付");
			}
		} else if (order.getStatus().equals("8")) {// 课程已开课
			// A paymentWay other than "1" shows lesson confirmation, with both counts embedded in
			// the state text; for example, orderCourseCount 10 and confirmCourse 3 read
			// "已预支付10课时学费，已确认3课时学费". A paymentWay of "1" instead labels the button "课程已结束", which
			// sends the CONFIRMCOURSEBYCASH request.
			if (!(order.getPaymentWay().equals("1"))) {
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("确认课时");
				holder.item_order_button2.setText("确认课时");
				holder.item_order_state.setText("已预支付"+order.getOrderCourseCount()+"课时学费，已确认"
						+ order.getConfirmCourse() + "课时学费");
			} else if (order.getPaymentWay().equals("1")) {
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("课程已结束");
				holder.item_order_button2.setText("课程已结束");
				holder.item_order_state.setText("订单已确认");
			}
		} else if (order.getStatus().equals("9")) { // 课程结束
		// 0 可续单，1 不可续单
			if (order.getContinuedFinish().equals("0")) {
				// The renewal button "续单" is shown only when continuedFinish is "0" and hidden
				// when it is "1".
				holder.item_order_button1.setVisibility(View.VISIBLE);
			} else if (order.getContinuedFinish().equals("1")) {
				holder.item_order_button1.setVisibility(View.GONE);
			}
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.GONE);
			holder.item_order_button1.setText("续单");
			holder.item_order_button2.setText("关闭约课");
			holder.item_order_state.setText("订单已结束");
		} else if (order.getStatus().equals("10")) {// 课程已取消
			holder.item_order_button1.setVisibility(View.GONE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.GONE);
			holder.item_order_button1.setText("试讲完成");
			holder.item_order_button2.setText("关闭约课");
			holder.item_order_state.setText("订单已取消");
		} else if (order.getStatus().equals("11")) {// 冻结中
			holder.item_order_button1.setVisibility(View.GONE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.GONE);
			holder.item_order_button1.setText("试讲完成");
			holder.item_order_button2.setText("关闭约课");
			holder.item_order_state.setText("冻结中，待审核");
		} else {
			holder.item_order_button1.setVisibility(View.GONE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.GONE);
			holder.item_order_button1.setText("试讲完成");
			holder.item_order_button2.setText("关闭约课");
			holder.item_order_state.setText("状态出错");
		}

		// the button's label decides what a click does
		holder.item_order_button1.setOnClickListener(new ButClickListener(order, holder.item_order_button1.getText().toString()));
		// The label is read after the status branch has set it, so it fixes what the click does.
		// Renaming a label in the branches above needs the same change in ButClickListener, or the
		// click will match nothing.
		holder.item_order_button2.setOnClickListener(new ButClickListener(order, holder.item_order_button2.getText().toString()));
		// Both buttons get the same text colour on each bind, whatever the status.
		holder.item_order_button1.setTextColor(context.getResources().getColor(
				R.color.true_blue));
		holder.item_order_button2.setTextColor(context.getResources().getColor(
				R.color.true_blue));
		return convertView;
	}

	/**
	 * Compares its stored label against a fixed set of strings. Labels with no matching branch,
	 * such as "试讲完成", "取消订单" and "关闭约课", which are only given to hidden buttons, fall through, and
	 * the click does nothing.
	 */
	public class ButClickListener implements View.OnClickListener {
		/**
		 * Captured when the row is bound, so the click acts on that order even if the row is later
		 * recycled for another.
		 */
		private Order order;
		private String butstr;

		public ButClickListener(Order order,  String butstr) {
			this.order = order;
			this.butstr = butstr;
		}

		@Override
		public void onClick(View v) {
			// Created up front but only used by the branches that start an activity; the network
			// branches ignore it.
			Intent intent = new Intent();
			// The "生成订单", "修改订单" and "续单" labels all open GenerationOrderActivity and differ only
			// in the "state" extra: "1", "2" and "3" respectively.
			if (butstr.equals("生成订单")) {

				intent.setClass(context, GenerationOrderActivity.class);
				intent.putExtra("id", order.getId());
				intent.putExtra("state", "1");
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				

			} else if (butstr.equals("修改订单")) {
				
				intent.setClass(context, GenerationOrderActivity.class);
				intent.putExtra("id", order.getId());
				intent.putExtra("state", "2");
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			} else if (butstr.equals("支付")) {

				// Payment only receives the order id; it takes no mode extra.
				intent.setClass(context, PaymentActivity.class);
				intent.putExtra("id", order.getId());
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			} else if (butstr.equals("老师已联系我")) {
				// The id is stored on the adapter before the request starts, so it is in place
				// while the RECEIVECONTACT request runs and reports back to the context.
				setAppointmentid(order.getId());
				new AsyncLoad(context, (AsyncLoad.TaskListener) context,AsyncCfg.RECEIVECONTACT,
						0, true).execute(1);
			} else if (butstr.equals("提醒老师代付")) {
				// Same pattern as the contact action, but sends REMINDTEACHERPAY for the orders
				// whose payment ways are "5", "6" or "7".
				setAppointmentid(order.getId());
				new AsyncLoad(context, (AsyncLoad.TaskListener) context,AsyncCfg.REMINDTEACHERPAY,
						0, true).execute(1);
				
			} else if (butstr.equals("试讲评价")) {
				intent.setClass(context, LectureEvaluationActivity.class);
				intent.putExtra("id", order.getId());
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			} else if (butstr.equals("课程已结束")) {
				// Reached only from status "8" rows with paymentWay "1"; it stores the id and
				// sends CONFIRMCOURSEBYCASH instead of opening a screen.
				setAppointmentid(order.getId());
				new AsyncLoad(context, (AsyncLoad.TaskListener) context,AsyncCfg.CONFIRMCOURSEBYCASH,
						0, true).execute(1);
			} else if (butstr.equals("确认订单")) {// 待支付

				// Shown for status "7" orders with paymentWay "1" and createOrderType "2", and
				// opens the confirmed-order screen for that id.
				intent.setClass(context, ConfirmedorderActivity.class);
				intent.putExtra("id", order.getId());
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			} else if (butstr.equals("确认课时")) {
				// Opens lesson confirmation for status "8" orders not paid with paymentWay "1".
				intent.setClass(context, ConfirmGuitarLessonsActivity.class);
				intent.putExtra("id", order.getId());
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			} else if(butstr.equals("续单")){// 订单结束 	
				// Renewal reuses the order-generation screen in mode "3" for an ended order whose
				// continuedFinish is "0".
				intent.setClass(context, GenerationOrderActivity.class);
				intent.putExtra("id", order.getId());
				intent.putExtra("state", "3");
				((Activity) context).startActivityForResult(intent, 1);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}

		}
	}

	/**
	 * Caches the row's child views so a recycled row is rebound without repeated lookups; one
	 * instance lives in each inflated row's tag.
	 */
	static class ViewHolder {
		public TextView item_order_time;// 订单时间
		public TextView item_order_num;// 订单号
		public TextView item_order_islecture;// 订单不是试讲、待试讲图标
		public ImageView item_order_logo;// 老师头像
		public TextView item_order_name;// 老师名字
		public TextView item_order_grade;// 授课年级
		public TextView item_order_phone;// 手机
		public TextView item_order_teachtype;// 授课方式
		public TextView item_order_address;// 授课地址
		public TextView item_order_state;// 订单状态
		/**
		 * A divider whose visibility is set alongside the two buttons in every status branch,
		 * though not always to match them; status "9" hides it even when the renewal button shows.
		 */
		public TextView lin;
		public Button item_order_button1;
		public Button item_order_button2;
		public LinearLayout item_orderdetail;
	}
}
