/*
 * Binds a list of Order records to rows of an order list and routes each row's buttons to
 * follow-up screens or server calls. getView reuses a recycled row through ViewHolder and fills
 * the fixed fields. It then branches on the order's status string and a few secondary flags to
 * choose the status text, the two button labels, and which buttons and separator are visible.
 * Every button gets a ButClickListener that keeps the label text set at bind time, and onClick
 * matches that label either to start an Activity for result or to run an AsyncLoad request. The
 * hosting Context must be an Activity that also implements AsyncLoad.TaskListener; for the
 * server-call labels the order id is left in appointmentid, where getAppointmentid() returns it.
 */
package com.elbevia.student.ui.adpater;

import android.annotation.SuppressLint;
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
import com.elbevia.student.ui.ConfirmOrderNewActivity;
import com.elbevia.student.ui.ConfirmedorderActivity;
import com.elbevia.student.ui.GenerationOrderActivity;
import com.elbevia.student.ui.LectureEvaluationActivity;
import com.elbevia.student.ui.Main;
import com.elbevia.student.ui.PaymentActivity;
import com.elbevia.student.ui.TeacherInfoActivity;
import com.elbevia.t_base.util.Order;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;

import java.util.List;

public class OrderListNewAdapter extends MyBaseAdpater {

	/**
	 * Id of the order whose button last started an AsyncLoad request. ButClickListener writes it
	 * just before starting the request, and it keeps that value until another such click.
	 */
	private String appointmentid;

	/**
	 * Holder of the row being bound by the current getView call. It is reassigned on every call,
	 * so it refers to the right row only while that call runs.
	 */
	private ViewHolder holder = null;
	int REQUEST_CODE = 0;

	public OrderListNewAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	/**
	 * Returns the id stored by the last RECEIVECONTACT, REMINDTEACHERPAY or CONFIRMCOURSEBYCASH
	 * click, or null before any such click.
	 */
	public String getAppointmentid() {
		return appointmentid;
	}

	public void setAppointmentid(String appointmentid) {
		this.appointmentid = appointmentid;
	}

	/**
	 * Builds or reuses the row for the order at position. Because convertView may still show
	 * another order, each value has to be set on every path; a branch that leaves a text,
	 * visibility or listener untouched keeps what the previous order left. Rows are inflated with
	 * a null parent, so no parent layout parameters are applied at inflation.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The list must hold Order objects; any other element type throws ClassCastException here.
		final Order order = (Order) getList().get(position);
		// Only a fresh row runs findViewById; the tag stores the holder so later reuses skip the
		// lookups. Setting the tag before the holder is filled works because the tag refers to the
		// same holder object that is filled afterwards.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_list_new_item, null);
			convertView.setTag(holder);
			holder.item_orderdetail = (LinearLayout) convertView
					.findViewById(R.id.item_orderdetail);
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
		holder.item_order_time.setText(StringUtils.TimeProcess(order
				.getGmtCreate()));
		holder.item_order_num.setText(order.getOrderNumber());
		// A trialCourse of "0" shows the trial-lesson marker; every other value, including "1",
		// hides it. Like the other flags compared with equals below, the value must not be null,
		// or binding throws NullPointerException.
		if (order.getTrialCourse().equals("0")) {
			holder.item_order_islecture.setVisibility(View.VISIBLE);
		} else {
			holder.item_order_islecture.setVisibility(View.GONE);
		}

		// With a non-empty avatar path, the image is loaded through bmpManager at 60dp by 60dp,
		// converted to pixels for this screen. Otherwise the default avatar is set explicitly,
		// which also replaces a picture left by a recycled row.
		if (order.getTeacherAvatar() != null
				&& !order.getTeacherAvatar().equals("")) {
			bmpManager.loadBitmap("http://images.example/"
					+ order.getTeacherAvatar(), holder.item_order_logo,
					FileUtils.dip2px(context, 60),
					FileUtils.dip2px(context, 60), true);
		} else {
			holder.item_order_logo
					.setImageDrawable(context.getResources().getDrawable(
							R.drawable.avatar));
		}
		// Tapping the avatar opens TeacherInfoActivity for this order's teacherId with request
		// code 2. The listener captures this call's final order, so a recycled row gets a new
		// listener pointing at its new order.
		holder.item_order_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, TeacherInfoActivity.class);
				intent.putExtra("teacherId", order.getTeacherId());
				((Activity) context).startActivityForResult(intent, 2);
				((Activity) context).overridePendingTransition(
						R.anim.scale_action_login, R.anim.alpha_action);
			}
		});

		// Display-name rule: with callType "1" and a non-empty name, only the first character plus
		// "老师" is shown, so "张三" becomes "张老师". With no name but a number that
		// StringUtils.isMobileNO accepts, the number is masked by keeping the first three
		// characters and everything from index 7, so "13800001234" becomes "138****1234".
		// Otherwise the name is shown as is, which may be empty.
		if (order.getCallType().equals("1")
				&& !order.getTeacherName().equals("")) {
			holder.item_order_name.setText(order.getTeacherName().substring(0,
					1) + "老师");
		} else if (order.getTeacherName().equals("")
				&& !order.getTeacherPhone().equals("")
				&& StringUtils.isMobileNO(order.getTeacherPhone())) {
			holder.item_order_name.setText(order.getTeacherPhone().substring(0,
					3)
					+ "****"
					+ order.getTeacherPhone().substring(7));
		} else {
			holder.item_order_name.setText(order.getTeacherName());
		}

		// Tapping the detail area opens ConfirmOrderNewActivity with the order id, and the result
		// comes back under Main.GO_CONFIRMORDERNEW. overridePendingTransition is called right
		// after the start so the slide animation applies to that transition.
		holder.item_orderdetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ConfirmOrderNewActivity.class);
				intent.putExtra("id", order.getId());
				((Activity) context).startActivityForResult(intent, Main.GO_CONFIRMORDERNEW);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);

			}
		});

		holder.item_order_grade.setText(order.getStageSubjectName());

		// Phone and teaching mode get fixed prefixes; the address is shown without one.
		holder.item_order_phone.setText("手机：" + order.getTeacherPhone());
		holder.item_order_teachtype.setText("授课方式：" + order.getTeachingName());
		holder.item_order_address.setText(order.getTeachingAddress());
		// Status dispatch: the strings "0" to "10" each pick a layout, and anything else falls to
		// the last branch with "状态出错". In each branch the labels are set before the listeners are
		// built, because ButClickListener reads the label from the button when it is constructed.
		// Changing a label here without changing the matching string in ButClickListener.onClick
		// leaves that button without an action.
		if (order.getStatus().equals("0")) {// 等待跟新，点击状态变化
			// Status "0" has three sub-branches by trialCourse that differ only in the status
			// text. "0" waits for the trial time to be confirmed, while "1" and any other value
			// wait for classes to be arranged. Both buttons and the separator are hidden, so the
			// "试讲完成" listeners cannot be reached.
			if (order.getTrialCourse().equals("0")) {// 要试讲
				holder.item_order_button1.setVisibility(View.GONE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.GONE);
				holder.item_order_button1.setText("试讲完成");
				holder.item_order_button2.setText("试讲完成");
				holder.item_order_state.setText("等待老师联系确认试讲时间");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			} else if (order.getTrialCourse().equals("1"))// 不试讲
			{
				holder.item_order_button1.setVisibility(View.GONE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.GONE);
				holder.item_order_button1.setText("试讲完成");
				holder.item_order_button2.setText("试讲完成");
				holder.item_order_state.setText("等待老师联系安排上课");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			} else {
				holder.item_order_button1.setVisibility(View.GONE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.GONE);
				holder.item_order_button1.setText("试讲完成");
				holder.item_order_button2.setText("试讲完成");
				holder.item_order_state.setText("等待老师联系安排上课");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			}

		} else if (order.getStatus().equals("1"))// 等待更新，点击状态变化
		{
			// Status "1" shows only the rejection text; buttons and separator are hidden.
			holder.item_order_button1.setVisibility(View.GONE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.GONE);
			holder.item_order_button1.setText("试讲完成");
			holder.item_order_button2.setText("试讲完成");
			holder.item_order_state.setText("系统审核不通过");
			holder.item_order_button1.setOnClickListener(new ButClickListener(
					order, holder.item_order_button1.getText().toString()));
			holder.item_order_button2.setOnClickListener(new ButClickListener(
					order, holder.item_order_button2.getText().toString()));
			holder.item_order_button1.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
			holder.item_order_button2.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
		} else if (order.getStatus().equals("2"))// 等待跟新，点击状态变化
		{
			// For status "2", a timeOut or teacherContact of "1" hides the "老师已联系我" button and
			// leaves only "生成订单"; otherwise both are offered. For example, timeOut "0" with
			// teacherContact "0" shows two buttons, while teacherContact "1" shows one. The
			// separator stays visible either way.
			if (order.getTimeOut().equals("1")
					|| order.getTeacherContact().equals("1"))// 是否超时，不超时
			{
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("生成订单");
				holder.item_order_button2.setText("老师已联系我");
				holder.item_order_state.setText("等待老师联系安排上课");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			} else {
				// Both buttons are shown: "生成订单" opens GenerationOrderActivity, and "老师已联系我" sends
				// RECEIVECONTACT.
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.VISIBLE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("生成订单");
				holder.item_order_button2.setText("老师已联系我");
				holder.item_order_state.setText("等待老师联系安排上课");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			}

		} else if (order.getStatus().equals("3"))// 等待跟新，点击状态变化
		{
			// Status "3" shows only "生成订单"; button2 keeps the "老师已联系我" label but is hidden.
			holder.item_order_button1.setVisibility(View.VISIBLE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.VISIBLE);
			holder.item_order_button1.setText("生成订单");
			holder.item_order_button2.setText("老师已联系我");
			holder.item_order_state.setText("老师已联系我，待下单");
			holder.item_order_button1.setOnClickListener(new ButClickListener(
					order, holder.item_order_button1.getText().toString()));
			holder.item_order_button2.setOnClickListener(new ButClickListener(
					order, holder.item_order_button2.getText().toString()));
			holder.item_order_button1.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
			holder.item_order_button2.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
		} else if (order.getStatus().equals("4"))// 等待跟新，点击状态变化
		{
			// For status "4", a timeOut or teacherContact of "1" hides every button. Otherwise
			// only button1, "老师已联系我", is shown, and it sends RECEIVECONTACT when tapped.
			if (order.getTimeOut().equals("1")
					|| order.getTeacherContact().equals("1"))// 是否超时（1，超时），（0，不超时）
			{
				holder.item_order_button1.setVisibility(View.GONE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.GONE);
				holder.item_order_button1.setText("老师已联系我");
				holder.item_order_button2.setText("试讲完成");
				holder.item_order_state.setText("等待老师联系确认试讲时间");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			} else {
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("老师已联系我");
				holder.item_order_button2.setText("试讲完成");
				holder.item_order_state.setText("等待老师联系确认试讲时间");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			}

		} else if (order.getStatus().equals("5"))// 等待更新，点击状态变化
		{
			// Status "5" shows the confirmed-trial text and offers no action from the list.
			holder.item_order_button1.setVisibility(View.GONE);// 隐藏异常关闭按钮
			holder.item_order_button2.setVisibility(View.GONE);// 隐藏异常关闭按钮
			holder.lin.setVisibility(View.GONE);// 隐藏异常关闭按钮线条
			holder.item_order_button1.setText("试讲完成");
			holder.item_order_button2.setText("取消订单");
			holder.item_order_state.setText("试讲时间已确认");

			holder.item_order_button1.setOnClickListener(new ButClickListener(
					order, holder.item_order_button1.getText().toString()));
			holder.item_order_button2.setOnClickListener(new ButClickListener(
					order, holder.item_order_button2.getText().toString()));
			holder.item_order_button1.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
			holder.item_order_button2.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
		} else if (order.getStatus().equals("6"))// 等待跟新，点击状态变化
		{
			// For status "6", a trialAppraise of "1" hides the "试讲评价" button and leaves only
			// "生成订单". Any other value shows both, so the trial can still be rated from the list.
			if (order.getTrialAppraise().equals("1")) {// 是否评价（1，评价过）（0，去评价）
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("生成订单");
				holder.item_order_button2.setText("试讲评价");
				holder.item_order_state.setText("已试讲，待下单");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			} else {
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.VISIBLE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("生成订单");
				holder.item_order_button2.setText("试讲评价");
				holder.item_order_state.setText("已试讲，待下单");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			}

		} else if (order.getStatus().equals("7"))// 等待跟新，点击状态变化
		{
			// Status "7" picks the action from paymentWay and createOrderType, checked in this
			// order. "1" with "1" gives "修改订单", "1" with "2" gives "确认订单", "5" gives "提醒老师代付", and
			// any paymentWay other than "1" or "5" gives "支付".
			if (order.getPaymentWay().equals("1")
					&& order.getCreateOrderType().equals("1"))// 我下单
			{
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("修改订单");
				holder.item_order_button2.setText("修改订单");
				holder.item_order_state.setText("学生已下单，待老师确认");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			} else if (order.getPaymentWay().equals("1")
					&& order.getCreateOrderType().equals("2"))// 老师下单
			{
				// A createOrderType of "2" leads to ConfirmedorderActivity through the "确认订单"
				// label.
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("确认订单");
				holder.item_order_button2.setText("确认订单");
				holder.item_order_state.setText("已下单，待支付");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			} else if (order.getPaymentWay().equals("1")
					|| order.getPaymentWay().equals("5")) {
				// A paymentWay of "5" offers "提醒老师代付", which sends REMINDTEACHERPAY instead of
				// opening a screen.
				if (order.getPaymentWay().equals("5")) {
					holder.item_order_button1.setVisibility(View.VISIBLE);
					holder.item_order_button2.setVisibility(View.GONE);
					holder.lin.setVisibility(View.VISIBLE);
					holder.item_order_button1.setText("提醒老师代付");
					holder.item_order_button2.setText("提醒老师代付");
					holder.item_order_state.setText("已下单，待老师代付");
					holder.item_order_button1
							.setOnClickListener(new ButClickListener(order,
									holder.item_order_button1.getText()
											.toString()));
					holder.item_order_button2
							.setOnClickListener(new ButClickListener(order,
									holder.item_order_button2.getText()
											.toString()));
					holder.item_order_button1.setTextColor(context
							.getResources().getColor(R.color.true_blue));
					holder.item_order_button2.setTextColor(context
							.getResources().getColor(R.color.true_blue));
				}

			} else {
				// Any remaining paymentWay leads to PaymentActivity through the "支付" label.
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("支付");
				holder.item_order_button2.setText("支付");
				holder.item_order_state.setText("已下单，待支付");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			}

		} else if (order.getStatus().equals("8"))// 等待更新，点击状态变化
		{
			// For status "8", any paymentWay except "1" offers "确认结课" and builds the status from
			// two counts: orderCourseCount 10 and confirmCourse 3 give "已预支付10课时学费，已确认3课时学费". The
			// else-if below covers exactly the remaining "1" case.
			if (!order.getPaymentWay().equals("1"))// 代付
			{
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("确认结课");
				holder.item_order_button2.setText("确认结课");
				holder.item_order_state.setText("已预支付"
						+ order.getOrderCourseCount() + "课时学费，已确认"
						+ order.getConfirmCourse() + "课时学费");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			} else if (order.getPaymentWay().equals("1")) {
				// A paymentWay of "1" offers "课程已结束", which sends CONFIRMCOURSEBYCASH.
				holder.item_order_button1.setVisibility(View.VISIBLE);
				holder.item_order_button2.setVisibility(View.GONE);
				holder.lin.setVisibility(View.VISIBLE);
				holder.item_order_button1.setText("课程已结束");
				holder.item_order_button2.setText("课程已结束");
				holder.item_order_state.setText("订单已确认");
				holder.item_order_button1
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button1.getText().toString()));
				holder.item_order_button2
						.setOnClickListener(new ButClickListener(order,
								holder.item_order_button2.getText().toString()));
				holder.item_order_button1.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
				holder.item_order_button2.setTextColor(context.getResources()
						.getColor(R.color.true_blue));
			}

		} else if (order.getStatus().equals("9"))// 等待更新，点击状态变化
		{
			// Status "9", like "10" below, shows only its end text. The "续单" and "关闭约课" labels are
			// set on hidden buttons and have no matching branch in ButClickListener.onClick.
			holder.item_order_button1.setVisibility(View.GONE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.GONE);
			holder.item_order_button1.setText("续单");
			holder.item_order_button2.setText("关闭约课");
			holder.item_order_state.setText("订单已结束");
			holder.item_order_button1.setOnClickListener(new ButClickListener(
					order, holder.item_order_button1.getText().toString()));
			holder.item_order_button2.setOnClickListener(new ButClickListener(
					order, holder.item_order_button2.getText().toString()));

			holder.item_order_button1.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
			holder.item_order_button2.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
		} else if (order.getStatus().equals("10"))// 等待更新，点击状态变化
		{
			holder.item_order_button1.setVisibility(View.GONE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.GONE);
			holder.item_order_button1.setText("试讲完成");
			holder.item_order_button2.setText("关闭约课");
			holder.item_order_state.setText("订单已取消");
			holder.item_order_button1.setOnClickListener(new ButClickListener(
					order, holder.item_order_button1.getText().toString()));
			holder.item_order_button2.setOnClickListener(new ButClickListener(
					order, holder.item_order_button2.getText().toString()));
			holder.item_order_button1.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
			holder.item_order_button2.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
		} else {
			// Any unknown status value, including an empty string, lands here and hides every
			// action.
			holder.item_order_button1.setVisibility(View.GONE);
			holder.item_order_button2.setVisibility(View.GONE);
			holder.lin.setVisibility(View.GONE);
			holder.item_order_button1.setText("试讲完成");
			holder.item_order_button2.setText("关闭约课");
			holder.item_order_state.setText("状态出错");
			holder.item_order_button1.setOnClickListener(new ButClickListener(
					order, holder.item_order_button1.getText().toString()));
			holder.item_order_button2.setOnClickListener(new ButClickListener(
					order, holder.item_order_button2.getText().toString()));
			holder.item_order_button1.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
			holder.item_order_button2.setTextColor(context.getResources()
					.getColor(R.color.true_blue));
		}

		// The same view is returned whether it was inflated or reused, with its holder still
		// attached as the tag.
		return convertView;
	}

	/**
	 * Maps a teaching-mode code string to a label. Empty input returns "未选择", "1", "2" and "3" map
	 * to the three modes (for example, "2" gives "学生上门"), and any other number keeps "未选择".
	 * Integer.valueOf throws NumberFormatException for non-numeric text such as "a".
	 */
	public String getSchoolMode(String skfs) {
		String result = "未选择";
		if (StringUtils.isEmpty(skfs)) {
			return result;
		}
		switch (Integer.valueOf(skfs)) {
		case 1:
			result = "教师上门";
			break;
		case 2:
			result = "学生上门";
			break;
		case 3:
			result = "公共场所";
			break;
		}
		return result;
	}

	/**
	 * Click handler for the two row buttons. It is an inner class so it can reach the adapter's
	 * context and setAppointmentid. The label is fixed when the listener is built, so onClick acts
	 * on the state the row had at bind time.
	 */
	public class ButClickListener implements View.OnClickListener {
		private Order order;
		private String butstr;

		/**
		 * butstr must be non-null, since onClick calls equals on it; the call sites pass
		 * getText().toString().
		 */
		public ButClickListener(Order order, String butstr) {
			this.order = order;
			this.butstr = butstr;
		}

		/**
		 * Dispatches on the exact label text, and unmatched labels do nothing. The screen branches
		 * pass the order id as "id" and start the Activity for result with a request code from
		 * Main, so the host's onActivityResult can tell which screen returned. The AsyncLoad
		 * branches cast context to AsyncLoad.TaskListener, which throws ClassCastException if the
		 * host does not implement it.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			if (butstr.equals("生成订单"))// 生成订单，调转到下单页面
			{
				intent.setClass(context, GenerationOrderActivity.class);
				intent.putExtra("id", order.getId());
				// GenerationOrderActivity serves both creating and changing an order: "state" is
				// "1" here with GO_TAKE_LESSON, and "2" in the next branch with
				// GO_MODIFY_TAKE_LESSON.
				intent.putExtra("state", "1");
				((Activity) context).startActivityForResult(intent, Main.GO_TAKE_LESSON);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("修改订单")) // 修改订单
			{
				intent.setClass(context, GenerationOrderActivity.class);
				intent.putExtra("id", order.getId());
				intent.putExtra("state", "2");
				((Activity) context).startActivityForResult(intent, Main.GO_MODIFY_TAKE_LESSON);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("支付")) { // 支付
				intent.setClass(context, PaymentActivity.class);
				intent.putExtra("id", order.getId());

				((Activity) context).startActivityForResult(intent, Main.GO_PAY);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("老师已联系我")) { // 老师已联系我，
				// AsyncLoad is given no order data, so the id is stored on the adapter first,
				// where getAppointmentid() returns it.
				setAppointmentid(order.getId());
				new AsyncLoad(context, (AsyncLoad.TaskListener) context,
						AsyncCfg.RECEIVECONTACT, 0, true)
						.execute(1);

			} else if (butstr.equals("提醒老师代付")) { // 提醒老师代付，
				// Same pattern as above, with REMINDTEACHERPAY as the request.
				setAppointmentid(order.getId());
				new AsyncLoad(context, (AsyncLoad.TaskListener) context,
						AsyncCfg.REMINDTEACHERPAY, 0,
						true).execute(1);

			} else if (butstr.equals("试讲评价")) { // 试讲评价，
				intent.setClass(context, LectureEvaluationActivity.class);
				intent.putExtra("id", order.getId());

				((Activity) context).startActivityForResult(intent, Main.LECTURE_EVALUATE);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("课程已结束")) { // 课程已结束，
				// Same pattern again, with CONFIRMCOURSEBYCASH as the request.
				setAppointmentid(order.getId());
				new AsyncLoad(context, (AsyncLoad.TaskListener) context,
						AsyncCfg.CONFIRMCOURSEBYCASH, 0, true).execute(1);
			} else if (butstr.equals("确认订单")) { // 确认订单
				intent.setClass(context, ConfirmedorderActivity.class);
				intent.putExtra("id", order.getId());

				((Activity) context).startActivityForResult(intent, Main.GO_CONFIRMEDORDER);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			} else if (butstr.equals("确认结课")) { // 确认结课
				// "确认结课" opens ConfirmGuitarLessonsActivity with the order id, and the result
				// returns under GO_CONFIRMGUITARLESSONS.
				intent.setClass(context, ConfirmGuitarLessonsActivity.class);
				intent.putExtra("id", order.getId());

				((Activity) context).startActivityForResult(intent, Main.GO_CONFIRMGUITARLESSONS);
				((Activity) context).overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}

		}
	}

	/**
	 * Caches the views of one inflated row. It is static, so it holds no reference to the adapter.
	 */
	static class ViewHolder {
		public LinearLayout item_orderdetail;
		public TextView item_order_time;
		public TextView item_order_num;
		public TextView item_order_islecture;
		public TextView item_order_name;
		public TextView item_order_grade;
		public TextView item_order_phone;
		public TextView item_order_teachtype;
		public TextView item_order_address;
		public TextView item_order_state;
		/**
		 * Separator that is shown or hidden together with the buttons; it is looked up as a
		 * TextView.
		 */
		public TextView lin;
		public Button item_order_button1, item_order_button2;
		public ImageView item_order_logo;

	}
}
