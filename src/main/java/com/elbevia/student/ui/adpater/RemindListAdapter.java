/*
 * Lists reminder records with their time, course count, amount and handling limit, and gives each
 * row a pay and a refuse button. Pay opens a confirmation dialog, and its confirm button stores
 * the row's id in recordId and starts an AsyncLoad task with the AGREEREMIND config. Refuse does
 * the same at once with REFUSEREMIND. In both cases the hosting context is passed as the task's
 * AsyncLoad.TaskListener and getRecordId exposes the id of the record last acted on. The context
 * must be an Activity implementing AsyncLoad.TaskListener, because both casts run when a button is
 * pressed.
 */
package com.elbevia.student.ui.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.t_base.common.DialogUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.RemindRecordMO;

import java.text.SimpleDateFormat;
import java.util.List;

/** 
 * @Description: 老师可申诉列表
 */
public class RemindListAdapter extends MyBaseAdapter {
	private ViewHolder holder = null;
	/**
	 * Id of the record whose pay or refuse action was last triggered; 0 until a button is used,
	 * and set only inside the click handlers.
	 */
	private long recordId;
	
	public long getRecordId() {
		return recordId;
	}
	
	private void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param list
	 */
	public RemindListAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	/**
	 * 获取item内容
	 */
	@SuppressLint("SimpleDateFormat") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 该项的实体对象
		final RemindRecordMO remindRecord = (RemindRecordMO) getList().get(position);
		
		if (convertView == null) {
			holder = new ViewHolder();

			/** 获取每一行view对象 */
			convertView = inflater.inflate(R.layout.remind_list_item, null);

			// The tag is set before the holder's fields are filled, which works because the tag
			// refers to this same holder object.
			convertView.setTag(holder);

			/** 提醒时间 */
			holder.item_remind_send_time = (TextView) convertView.findViewById(R.id.txt_remind_send_time);
			/** 优惠课时数 */
			holder.item_remind_course_count = (TextView) convertView.findViewById(R.id.txt_remind_course_count);
			/** 优惠后实际金额数 */
			holder.item_remind_course_amount = (TextView) convertView.findViewById(R.id.txt_remind_course_amount);
			/** 老师处理时间限制 */
			holder.item_remind_studetn_resolve_time = (TextView)convertView.findViewById(R.id.txt_remind_studetn_resolve_time);
			
			holder.item_remind_layout_line = (TextView)convertView.findViewById(R.id.layout_buttom_line);
			
			holder.item_remind_agree_btn = (Button)convertView.findViewById(R.id.item_order_button2);
			holder.item_remind_nagtive_btn = (Button)convertView.findViewById(R.id.item_order_button1);
			
			holder.item_layout_bottom = (RelativeLayout)convertView.findViewById(R.id.layout_buttom);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/** 设置内容值 */
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// SimpleDateFormat.format accepts a Date or a Number, so getRemindTime must return one of
		// these or format throws IllegalArgumentException.
		holder.item_remind_send_time.setText(format.format(remindRecord.getRemindTime()));
		holder.item_remind_course_count.setText(String.valueOf(remindRecord.getCourseCount()));
		holder.item_remind_course_amount.setText(String.valueOf(remindRecord.getCourseAmount()));
		holder.item_remind_studetn_resolve_time.setText(remindRecord.getHandleTimeLimit());
		
		final StringBuffer dialogStr = new StringBuffer();
		// Built per bind and captured by the listener, so the dialog always shows the values of
		// the row the button now belongs to. For example, course count 2 and amount 300 ask to pay
		// 2 hours of fees, 300 yuan in total, to the teacher.
		dialogStr.append("您确定要将"+remindRecord.getCourseCount()+"小时课时费，共"+remindRecord.getCourseAmount()+"元支付给老师吗？");
		
		// Listeners are replaced on every bind, so a recycled button always acts on the current
		// remindRecord.
		holder.item_remind_agree_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				/** 弹出对话框 */
				DialogUtils.customDialog((Activity) context, "支付确认", "确认", "取消", dialogStr.toString(), new DialogUtils.DialogCallback() {

					@Override
					public void PositiveButton(int pOperation) {
						// Only BUTTON_POSITIVE starts the agree request; any other operation code
						// leaves everything unchanged.
						switch (pOperation) {
						case DialogInterface.BUTTON_POSITIVE:
							//点击 确定
							setRecordId(Long.valueOf(remindRecord.getId()));
							// A host that does not implement AsyncLoad.TaskListener fails here
							// with ClassCastException when the button is confirmed.
							new AsyncLoad(context, (AsyncLoad.TaskListener) context, AsyncCfg.AGREEREMIND, 0, true).execute(1);
							break;
						default:
							break;
						}
					}
				}, true, true);
				
			}
		});
		
		holder.item_remind_nagtive_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Refuse has no confirmation step: it stores the id and starts the REFUSEREMIND
				// task straight away.
				setRecordId(Long.valueOf(remindRecord.getId()));
				new AsyncLoad(context, (AsyncLoad.TaskListener) context, AsyncCfg.REFUSEREMIND, 0, true).execute(1);

			}
		});
		
		
		
		/** 处理时限类型为"1"时隐藏底部操作按钮 */
		if("1".equals(remindRecord.getTimeLimitType())){
			holder.item_remind_layout_line.setVisibility(View.GONE);
			holder.item_layout_bottom.setVisibility(View.GONE);
			holder.item_remind_agree_btn.setVisibility(View.GONE);
			holder.item_remind_nagtive_btn.setVisibility(View.GONE);
		}else{
			// Visibility is restored explicitly because a recycled row may have been hidden while
			// bound to a record of type "1".
			holder.item_remind_layout_line.setVisibility(View.VISIBLE);
			holder.item_layout_bottom.setVisibility(View.VISIBLE);
			holder.item_remind_agree_btn.setVisibility(View.VISIBLE);
			holder.item_remind_nagtive_btn.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the looked-up views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {

		/** 提醒老师时间 */
		public TextView item_remind_send_time;
		/** 优惠课时数 */
		public TextView item_remind_course_count;
		
		/** 实际支付金额 */
		public TextView item_remind_course_amount;
		
		/** 老师处理时限 */
		public TextView item_remind_studetn_resolve_time;
		
		/** 底下的横线 显示隐藏 */
		public TextView item_remind_layout_line;
		/** 支付费用 */
		public Button item_remind_agree_btn;
		/** 不支付 */
		public Button item_remind_nagtive_btn;
		
		public RelativeLayout item_layout_bottom;

	}
}
