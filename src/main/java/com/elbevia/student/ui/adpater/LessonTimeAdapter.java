/*
 * Lists LessonArrangementMO entries as rows showing weekday, start time and end time, each with a
 * delete icon. A delete removes the entry from the base list, refreshes the rows, and once the
 * list is empty swaps the HarmoniousListView for the given empty-state LinearLayout. It then
 * starts an AsyncLoad that uses the adapter's context as both the Activity and the task listener,
 * so that context must be an Activity that implements AsyncLoad.TaskListener.
 */
package com.elbevia.student.ui.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.HarmoniousListView;
import com.elbevia.t_base.util.LessonArrangementMO;

import java.util.List;

public class LessonTimeAdapter extends MyBaseAdapter {

	/**
	 * Shown in place of the list once the last entry is deleted; the caller owns both this layout
	 * and the list view.
	 */
	private LinearLayout linearlayout;
	private HarmoniousListView listview;
	private ViewHolder holder = null;


	public LessonTimeAdapter(Context context, List<? extends Object> list,
			HarmoniousListView listview, LinearLayout linearlayout) {
		super(context, list);
		this.listview = listview;
		this.linearlayout = linearlayout;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final LessonArrangementMO time = (LessonArrangementMO) getList().get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_lesson_time, null);
			holder.lesson_time_week = (TextView) convertView.findViewById(R.id.lesson_time_week);
			holder.lesson_time_start = (TextView) convertView.findViewById(R.id.lesson_time_start);
			holder.lesson_time_end = (TextView) convertView.findViewById(R.id.lesson_time_end);
			holder.lesson_time_delete = (ImageView) convertView.findViewById(R.id.lesson_time_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.lesson_time_week.setText(time.getWeek());
		holder.lesson_time_start.setText(time.getStartTime());
		holder.lesson_time_end.setText(time.getEndTime());
		// A new listener is attached on every bind, so a recycled row deletes the entry it shows
		// now, captured as the final local time.
		holder.lesson_time_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removal is by object, so the list returned by getList must support remove, and
				// the first equal element is the one dropped.
				getList().remove(time);
				notifyDataSetChanged();
				// The empty-state switch runs only when the last entry goes; from two entries to
				// one, the list stays visible.
				if(getList().size()==0){
					listview.setVisibility(View.GONE);
					linearlayout.setVisibility(View.VISIBLE);
				}
				// The task starts after the local removal and refresh, so the row is already gone
				// before the asynchronous load finishes, whatever its result.
				new AsyncLoad((Activity)context, (AsyncLoad.TaskListener) context, 5, 0, false).execute(1);

			}
		});

		return convertView;
	}


	static class ViewHolder {
		public TextView lesson_time_week;
		public TextView lesson_time_start;
		public TextView lesson_time_end;
		public ImageView lesson_time_delete;

	}
}
