/*
 * Shows each Calendars item as a grid cell with its day number. Cells where getIsthismouth() is
 * true get the normal background, and all others get the grey one.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.util.Calendars;

import java.util.List;

public class CalendarAdapter extends MyBaseAdapter {

	private ViewHolder holder = null;

	public CalendarAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Calendars item = (Calendars) getList().get(position);
		// Views are inflated and looked up only for a new row. A recycled row carries its
		// ViewHolder in its tag, so after either branch holder points at the views of the row
		// being filled.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.calendar_item, null);
			convertView.setTag(holder);
			holder.item_calendar_bg = (RelativeLayout) convertView
					.findViewById(R.id.item_calendar_bg);
			holder.item_calendar_text = (TextView) convertView
					.findViewById(R.id.item_calendar_text);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set a background, so a recycled cell never keeps the shade of the day it
		// showed before.
		if(item.getIsthismouth()){
			holder.item_calendar_bg.setBackgroundResource(R.drawable.bg_calendar_grid_normal);
		}else {
			holder.item_calendar_bg.setBackgroundResource(R.drawable.bg_calendar_grid_grey);
		}
		// Concatenating with "" turns the day value into text, so a day of 7 shows as "7".
		holder.item_calendar_text.setText(item.getDay() + "");
		
		return convertView;
	}

	static class ViewHolder {
		private RelativeLayout item_calendar_bg;
		private TextView item_calendar_text;
	}
}
