/*
 * Inflates a teacher_course_price_item row for each TeachingExperience element and caches its four
 * text views and divider in a ViewHolder tag. getView looks these views up and returns the row,
 * but writes none of the element's fields into them.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.util.TeachingExperience;

import java.util.List;

public class CoursePriceAdapter extends MyBaseAdapter {

	private ViewHolder holder = null;

	public CoursePriceAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// The cast requires every list element to be a TeachingExperience; any other element
		// throws ClassCastException here.
		TeachingExperience experience = (TeachingExperience) getList().get(position);
		// Lookups run only for a newly inflated row, and a recycled row gets its holder back from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.teacher_course_price_item,
					null);
			convertView.setTag(holder);
			holder.education_experience_time = (TextView) convertView // 时间
					.findViewById(R.id.education_experience_time);
			holder.education_experience_name = (TextView) convertView // 名称
					.findViewById(R.id.education_experience_name);
			holder.education_experience_info = (TextView) convertView // 信息
					.findViewById(R.id.education_experience_info);
			holder.education_experience_year = (TextView) convertView // 年限
					.findViewById(R.id.education_experience_year);
			// The divider is kept as a plain View, so no cast is needed.
			holder.single_line = convertView // 单线
					.findViewById(R.id.view_single_line);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		return convertView;
	}

	static class ViewHolder {
		public TextView education_experience_time;
		public TextView education_experience_name;
		public TextView education_experience_info;
		public TextView education_experience_year;
		public View single_line;
	}

}
