/*
 * Binds TeachingCase items to rows showing the student name, the scores before and after, the
 * subject and a note. The scores get a unit suffix when both go through Integer.valueOf; otherwise
 * the raw values are shown.
 */
package com.elbevia.t_base.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.t_base.R;
import com.elbevia.t_base.util.TeachingCase;

import java.util.List;

public class TeachingCaseListAdapter extends MyBaseAdapter {

	public TeachingCaseListAdapter(Context context,
			List<? extends Object> list) {
		super(context, list);

	}

	static class ViewHolder {
		public TextView successcase_grade;// 年级
		public TextView successcase_school;// 学校
		public TextView successcase_name;// 姓名
		public TextView successcase_beforesituation;// 提升前情况
		public TextView successcase_fraction_before;// 提升情况前分数
		public TextView successcase_fraction_after;// 提升情况后分数
		public TextView successcase_course;// 课程
		public TextView successcase_grownote;// 成长心得

	}

	/**
	 * Shared across calls; it points at the holder of the row being bound.
	 */
	private ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeachingCase teacher = (TeachingCase) getList().get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_teaching_case_list_item, null);

			convertView.setTag(holder);
			holder.successcase_name = (TextView) convertView
					.findViewById(R.id.successcase_name);// 用户名
			holder.successcase_fraction_before = (TextView) convertView
					.findViewById(R.id.successcase_fraction_before);// 提升情况前分数
			holder.successcase_fraction_after = (TextView) convertView
					.findViewById(R.id.successcase_fraction_after);// 提升情况后分数
			holder.successcase_course = (TextView) convertView
					.findViewById(R.id.successcase_course);// 课程
			holder.successcase_grownote = (TextView) convertView
					.findViewById(R.id.successcase_grownote);// 成长心得
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.successcase_name.setText(teacher.getStudentName());
		// When Integer.valueOf succeeds for both scores, each gets the 分 suffix, e.g. 85 becomes
		// "85分". If either call throws, both fields are set to the raw values with no suffix,
		// which overwrites a before score already written.
		try {
			holder.successcase_fraction_before.setText(Integer.valueOf(teacher.getBeforeScore()).toString()+"分");
			holder.successcase_fraction_after.setText(Integer.valueOf(teacher.getAfterScore()).toString()+"分");
		} catch (Exception e) {
			holder.successcase_fraction_before.setText(teacher.getBeforeScore());
			holder.successcase_fraction_after.setText(teacher.getAfterScore());
		}
		
		// Subject and note are set on every bind, replacing whatever a recycled view showed.
		holder.successcase_course.setText(teacher.getSubject());
		holder.successcase_grownote.setText(teacher.getNote());

		return convertView;
	}

}
