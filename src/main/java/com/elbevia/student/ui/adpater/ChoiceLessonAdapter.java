/*
 * Lists remind records as single-choice rows. Each row has a checkbox, the reminder time with its
 * weekday, and a lesson count. The selection lives in two fields: temp holds the position of the
 * checked row (-1 for none) and chioceLessaon holds that row's record, and callers read or preset
 * both through the accessors. Each checkbox takes its position as its view id, so a newly checked
 * box can find the previously checked one in the activity, uncheck it, and then record itself.
 */
package com.elbevia.student.ui.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.common.DateHelper;
import com.elbevia.t_base.util.RemindRecordMO;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChoiceLessonAdapter extends MyBaseAdapter {


	private ViewHolder holder = null;
	
/**
 * 初始化 table=-1 因为没有等于-1的id  防止出现第一个id=0 时  多个控件产生相同问题
 */
private int temp=-1; 


public int getTemp() {
	return temp;
}


public void setTemp(int temp) {
	this.temp = temp;
}



/**
 * Returns the record of the checked row, or null once the checked box is unchecked or when nothing
 * has been chosen.
 */
public RemindRecordMO getChioceLessaon() {
	return chioceLessaon;
}


public void setChioceLessaon(RemindRecordMO chioceLessaon) {
	this.chioceLessaon = chioceLessaon;
}


/**
 * 选中的对象
 */
private RemindRecordMO chioceLessaon;


	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RemindRecordMO remindRecord = (RemindRecordMO) getList().get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.choice_lesson_item, null);
			holder.cb_choice_box=(CheckBox) convertView.findViewById(R.id.cb_choice_box);
			holder.tv_lesson_time=(TextView) convertView.findViewById(R.id.tv_lesson_time);
			holder.tv_lesson_num=(TextView) convertView.findViewById(R.id.tv_lesson_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the row at temp is checked and shown blue; other rows are unchecked and shown black.
		// The old listener is dropped first, so a recycled box does not report the row it showed.
		holder.cb_choice_box.setOnCheckedChangeListener(null);
		// Because temp is compared with the position on every redraw, a value given to setTemp
		// decides which row appears checked the next time the list draws.
		if(temp==position){
			holder.cb_choice_box.setChecked(true);
			holder.tv_lesson_time.setTextColor(context.getResources().getColor(R.color.text_blue));
			holder.tv_lesson_num.setTextColor(context.getResources().getColor(R.color.text_blue));
		}else{
			holder.cb_choice_box.setChecked(false);
			holder.cb_choice_box.setClickable(false);
			holder.tv_lesson_time.setTextColor(context.getResources().getColor(R.color.black));
			holder.tv_lesson_num.setTextColor(context.getResources().getColor(R.color.black));
		}
		//这个setId是关键，通过id跟temp传值去判断 
		holder.cb_choice_box.setId(position);
		holder.cb_choice_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				// Unchecking the old box fires that box's own listener, which sets temp to -1 and
				// the choice to null. The new id and record are written only after that, so they
				// are the values that remain.
				if(isChecked){
			//先取消上一个选中的复选框
							if(temp!=-1){
								 // The lookup searches the activity's view tree by the stored
								 // position. It needs context to be an Activity, and when no view
								 // has that id the null check skips the uncheck.
								 CheckBox temp_checkbox=(CheckBox)((Activity) context).findViewById(temp);
								if (temp_checkbox != null)
									temp_checkbox.setChecked(false);
								
						}
							
							//得到checkBox    id
							int id=buttonView.getId();
							//赋值
							temp = id;
							chioceLessaon=remindRecord;
				}else{
							temp=-1;
							chioceLessaon=null;
							}
			}
		});
		// The time is formatted to "yyyy-MM-dd HH:mm:ss" and that same string is parsed back by
		// DateHelper, so the weekday in the full-width brackets comes from the text shown.
		SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ); 
		String date = sdf.format(remindRecord.getRemindTime());
		holder.tv_lesson_time.setText(date+"（"+DateHelper.getWeekOfDate(DateHelper.strTODate(date))+"）");
		// The count is followed by the lesson unit, so a count of 2 shows "2课时".
		holder.tv_lesson_num.setText(remindRecord.getCourseCount()+"课时");
		return convertView;

	}
	
	static class ViewHolder {
		CheckBox cb_choice_box;
		TextView tv_lesson_time;
		TextView tv_lesson_num;
	}

	public ChoiceLessonAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

}
