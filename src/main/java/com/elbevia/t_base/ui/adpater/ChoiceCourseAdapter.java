/*
 * Binds a list of Order items to rows that each show a check box, a subject name and an order
 * number, and keeps a single chosen row through the box listeners. The choice lives in two fields:
 * temp, the chosen row's position, which is also the id given to its box, and chioceOrder, that
 * row's Order. getView reads temp to draw each box and name colour, and the listener writes both
 * fields. Callers read or preset the choice through the getters and setters.
 */
package com.elbevia.t_base.ui.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.elbevia.t_base.R;
import com.elbevia.t_base.util.Order;

import java.util.List;

public class ChoiceCourseAdapter extends MyBaseAdapter {
	
	/**
	 * -1 means no row is chosen; any other value is the position of the chosen row, which equals
	 * the id of its check box.
	 */
	private int temp = -1;
	private Order chioceOrder;
	
	static class ViewHolder{
		CheckBox cb_choice_box;
		TextView tv_course_name;
		TextView tv_course_num;
	}
	
	/**
	 * Shared across getView calls; it only points at the holder of the row being bound at that
	 * moment.
	 */
	private ViewHolder holder = null;
	
	public ChoiceCourseAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}
	
	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public Order getChioceOrder() {
		return chioceOrder;
	}

	public void setChioceOrder(Order chioceOrder) {
		this.chioceOrder = chioceOrder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the listener below can store this row's Order when its box gets checked.
		final Order order = (Order) getList().get(position);
		if(convertView==null){
			holder = new ViewHolder();
			convertView  = inflater.inflate(R.layout.choice_course_item, null);
			
			holder.cb_choice_box = (CheckBox) convertView.findViewById(R.id.cb_choice_box);
			holder.tv_course_name = (TextView) convertView.findViewById(R.id.tv_course_name);
			holder.tv_course_num = (TextView) convertView.findViewById(R.id.tv_course_num);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the checked row gets checked and blue; other rows are unchecked. The old listener is
		// dropped first, so a recycled box does not report the row it showed.
		holder.cb_choice_box.setOnCheckedChangeListener(null);
		if(temp==position){
			holder.cb_choice_box.setChecked(true);
			holder.tv_course_name.setTextColor(context.getResources().getColor(R.color.text_blue));
		}else{
			holder.cb_choice_box.setChecked(false);
			holder.cb_choice_box.setClickable(false);
			holder.tv_course_name.setTextColor(context.getResources().getColor(R.color.black));
		}
		// The position doubles as the box id, so a later check can find the previously chosen box
		// by looking up temp in the activity.
		holder.cb_choice_box.setId(position);
		holder.cb_choice_box
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						if(isChecked){
							//只能选择一个课程上课!!!
							if (temp != -1) {
								CheckBox checkbox;
								// The context must be an Activity for this cast; when no view with
								// id temp is on screen the lookup gives null and only the fields
								// are changed.
								checkbox = (CheckBox)((Activity) context).findViewById(temp);
								if(checkbox!=null){
									checkbox.setChecked(false);
								}
							}
							// Example: checking row 3 while row 1 is chosen first unchecks box 1,
							// whose own listener sets temp to -1 and the order to null; then temp
							// becomes 3 and chioceOrder this row's Order.
							ChoiceCourseAdapter.this.temp = buttonView.getId();
							ChoiceCourseAdapter.this.chioceOrder=order;
						}else{
							ChoiceCourseAdapter.this.temp = -1;
							ChoiceCourseAdapter.this.chioceOrder=null;
						}
					}
				});
		holder.tv_course_name.setText(order.getStageSubjectName());
		// The order number is wrapped in a fixed label and parentheses.
		holder.tv_course_num.setText("(订单号："+order.getOrderNumber()+")");
		return convertView;
	}
	
	
	

}
