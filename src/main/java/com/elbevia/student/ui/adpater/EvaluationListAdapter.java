/*
 * Shows TeacherEvaluateMO evaluations as rows. Each row has the student's name, the comment, the
 * stage and subject, the source type followed by "评价", the creation time and a star rating. Views
 * are found once per inflated row and kept in a ViewHolder tag, and every getView call refills all
 * six fields, so a recycled row shows only the current evaluation. ViewUtils.StarsViewNew draws
 * the stars into the row's star container from the rating.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.common.ViewUtils;
import com.elbevia.t_base.util.TeacherEvaluateMO;

import java.util.List;

public class EvaluationListAdapter extends MyBaseAdapter {

	private ViewHolder holder = null;

	public EvaluationListAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires every list element to be a TeacherEvaluateMO.
		TeacherEvaluateMO evaluation = (TeacherEvaluateMO) getList().get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.finish_class_evaluation, null);
			convertView.setTag(holder);
			holder.evaluationListItemName = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_name);
			holder.evaluationListItemContent = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_content);
			holder.evaluationListItemCourse = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_course);
			holder.evaluationListItemType = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_type);
			holder.evaluationListItemTime = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_time);
			holder.evaluationListItemStar = (LinearLayout) convertView
					.findViewById(R.id.evaluation_list_item_star);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.evaluationListItemName.setText(evaluation.getStudentName());
		holder.evaluationListItemContent.setText(evaluation.getContent());
		// The stage and subject names are joined with no separator after the "科目：" label.
		holder.evaluationListItemCourse.setText("科目："+evaluation.getStageName()+evaluation.getSubjectName());
		holder.evaluationListItemType.setText(evaluation.getSourceTypeName()+"评价");
		// The time shown is whatever getGmtCreate's toString returns, and a null creation time
		// throws here.
		holder.evaluationListItemTime.setText(evaluation.getGmtCreate().toString());
		// The stars are rebuilt on every call, so a recycled row shows the current rating in the
		// same container.
		ViewUtils.StarsViewNew(context, evaluation.getStarRating(), holder.evaluationListItemStar, 1);
		return convertView;
	}

	static class ViewHolder {
		public TextView evaluationListItemName;
		public TextView evaluationListItemContent;
		public TextView evaluationListItemCourse;
		public TextView evaluationListItemType;
		public TextView evaluationListItemTime;
		public LinearLayout evaluationListItemStar;
	}
}
