/*
 * Shows teaching cases as rows with the student's name, the scores before and after, the subject
 * and a growth note. getView inflates or reuses the row through ViewHolder and rewrites these five
 * fields on each bind. The scores get a "分" suffix when both parse as integers and are otherwise
 * shown as raw text.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.util.TeachingCase;

import java.util.List;

/** 
 * @Description: 教学案例列表
 */
public class TeachingCaseListAdapter extends MyBaseAdapter {
	private ViewHolder holder = null;

	/**
	 * 构造
	 * @param context
	 * @param list
	 */
	public TeachingCaseListAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	/**
	 * 获取item内容
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//取出该项列表
		TeachingCase teachingCase = (TeachingCase) getList().get(position);
		if (convertView == null) {
			//初始化holder
			holder = new ViewHolder();
			//加载列表项view
			convertView = inflater.inflate(R.layout.activity_teaching_case_list_item, null);
			// The tag is the same holder object filled below, so later lookups still land in the
			// tagged holder.
			convertView.setTag(holder);
		    /*** 姓名 */
			 holder.successcase_name =(TextView)convertView.findViewById(R.id.successcase_name);
			 /*** 提升前分数 */
			 holder.successcase_fraction_before =(TextView)convertView.findViewById(R.id.successcase_fraction_before);
			 /*** 提升后分数 */
			 holder.successcase_fraction_after =  (TextView)convertView.findViewById(R.id.successcase_fraction_after);
			 /*** 科目 */
			 holder.successcase_course =  (TextView)convertView.findViewById(R.id.successcase_course);
			 /*** 成长记 */
			 holder.successcase_grownote =  (TextView)convertView.findViewById(R.id.successcase_grownote);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		 /*** 姓名 */
		 holder.successcase_name.setText(teachingCase.getStudentName());
		 /*** 提升前分数 */
		 try {
			// A score of "85" is shown as "85分"; text such as "85.5" or an empty string makes
			// Integer.valueOf throw and sends control to the catch.
			holder.successcase_fraction_before.setText(Integer.valueOf(teachingCase.getBeforeScore())+"分");
			/*** 提升后分数 */
			 holder.successcase_fraction_after.setText(Integer.valueOf(teachingCase.getAfterScore())+"分"); 
		} catch (Exception e) {
			// Both scores are rewritten without suffix, even if the before score parsed. For
			// example, before "80" and after "n/a" end up as "80" and "n/a".
			holder.successcase_fraction_before.setText(teachingCase.getBeforeScore());
			/*** 提升后分数 */
			 holder.successcase_fraction_after.setText(teachingCase.getAfterScore());
		}
		
		 /*** 科目 */
		 holder.successcase_course.setText(teachingCase.getSubject());
		 
		 /*** 成长记 */
		 holder.successcase_grownote.setText(teachingCase.getNote());
		 
		 return convertView;
	}

	 /**
	  * Only the name, the two scores, the subject and the note are looked up and filled by
	  * getView.
	  */
	 static class ViewHolder{
		 /** 姓名 */
		 public TextView successcase_name;
		 /** 学校 */
		 public TextView successcase_school;
		 /** 年级 */
		 public TextView successcase_grade;
		 /** 提升前分数*/
		 public TextView successcase_fraction_before;
		 /** 提升后分数*/
		 public TextView successcase_fraction_after;
		 /** 科目*/
		 public TextView successcase_course;
		 /** 提升前情况*/
		 public TextView successcase_beforesituation;
		 /** 成长记*/
		 public TextView successcase_grownote;
	}
}
