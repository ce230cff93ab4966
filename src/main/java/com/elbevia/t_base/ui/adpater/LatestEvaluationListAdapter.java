/*
 * Binds TeacherEvaluateMO items to rows showing the student name, content, creation date, subject,
 * source type label and star rating. Reply text is shown only for replyed 2. Unlike
 * EvaluationListAdapter, these rows have no avatar, no anonymous label and no reply button.
 */
package com.elbevia.t_base.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.t_base.R;
import com.elbevia.t_base.common.ViewUtils;
import com.elbevia.t_base.util.TeacherEvaluateMO;

import java.util.List;

public class LatestEvaluationListAdapter extends MyBaseAdapter {

	public LatestEvaluationListAdapter(Context context,
			List<? extends Object> list) {
		super(context, list);

	}

	static class ViewHolder {
		public TextView evaluationListItemName;// 用户名称
		public TextView evaluationListItemContent;// 说说内容
		public TextView evaluationListItemTime;// 时间
		public LinearLayout eval_star_layout;// 星级
		
		public TextView eval_course;//课程
		public TextView evaltion_type;//评教类型
		
		public LinearLayout evaluation_list_reploy_layout;//回复评教的布局
		public TextView evaluation_list_reploy_content;//回复内容
		
		

	}

	private ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherEvaluateMO evaluation = (TeacherEvaluateMO) getList()
				.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_teacherinfo_evaluation_item, null);
			convertView.setTag(holder);
			holder.evaluationListItemName = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_name);// 用户名称
			holder.evaluationListItemContent = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_content);// 说说内容
			holder.evaluationListItemTime = (TextView) convertView
					.findViewById(R.id.evaluation_list_item_time);// 时间
			holder.eval_star_layout = (LinearLayout) convertView
					.findViewById(R.id.eval_star_layout);// 星级
			
			
			holder.eval_course=(TextView) convertView.findViewById(R.id.eval_course);//科目

			holder.evaltion_type = (TextView) convertView.findViewById(R.id.evaltion_type);

			holder.evaluation_list_reploy_layout=(LinearLayout) convertView.findViewById(R.id.evaluation_list_reploy_layout);
			holder.evaluation_list_reploy_content=(TextView) convertView.findViewById(R.id.evaluation_list_reploy_content);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// toString of the creation time, cut to the date part below.
		String creatTime = evaluation.getGmtCreate().toString();
		
		holder.evaluationListItemName.setText(evaluation.getStudentName());
		holder.evaluationListItemContent.setText(evaluation.getContent());
		// Keeps the text before the first space, e.g. "A B" gives "A". The value must contain a
		// space; with none, indexOf returns -1 and substring throws.
		holder.evaluationListItemTime.setText(creatTime.substring(0,
				creatTime.indexOf(" ")));
		
		holder.eval_course.setText("科目："+evaluation.getStageName()+evaluation.getSubjectName());
		// Adds 评价 only when the source type name does not already contain it.
		holder.evaltion_type.setText(evaluation.getSourceTypeName()+(evaluation.getSourceTypeName().contains("评价")?"":"评价"));
		
		// Only replyed 2 shows the reply text; every other value hides the reply layout.
		if(evaluation.getReplyed()==2){
			holder.evaluation_list_reploy_layout.setVisibility(View.VISIBLE);
			holder.evaluation_list_reploy_content.setText(evaluation.getReplyContent());
		}else{
			// 复用的条目可能仍显示上一条的回复
			holder.evaluation_list_reploy_layout.setVisibility(View.GONE);
		}
		
		// Rebuilds the star views for this row's rating on every bind.
		ViewUtils.StarsViewNew(context, evaluation.getStarRating(),
				holder.eval_star_layout, 1);

		return convertView;
	}

	

}
