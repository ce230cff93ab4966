/*
 * Binds each teaching-experience record from the adapter's list to a recycled row. Each row shows
 * the school name, the description, a date range and a year count. getView reuses the row's
 * ViewHolder when it can. It computes the year count from the start and end dates through
 * DateHelper, then fills the text views. Every row shows its bottom separator except the last one.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.common.DateHelper;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.util.TeachingExperience;

import java.util.Date;
import java.util.List;

public class TeachingExperienceAdapter extends MyBaseAdapter {

	static class ViewHolder {
		public TextView education_experience_info;
		public TextView education_experience_name;
		public TextView education_experience_time;
		public TextView education_experience_year;
		public View single_line;
	}

	/**
	 * Shared by every getView call and rebound on each one, so it only ever points at the holder
	 * of the row being bound right now.
	 */
	private ViewHolder holder = null;

	public TeachingExperienceAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeachingExperience rec = (TeachingExperience) getList().get(position);
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder is stored as the tag. A recycled row gets its holder back from that tag instead
		// of calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_teaching_experience_list_item, null);
			convertView.setTag(holder);
			holder.education_experience_time = (TextView) convertView.findViewById(R.id.education_experience_time);
			holder.education_experience_name = (TextView) convertView.findViewById(R.id.education_experience_name);
			holder.education_experience_info = (TextView) convertView.findViewById(R.id.education_experience_info);
			holder.education_experience_year = (TextView) convertView.findViewById(R.id.education_experience_year);
			holder.single_line = convertView.findViewById(R.id.view_single_line);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		
		// Stays 0 when either date is missing, so such rows show "0.0年".
		float yearNum = 0;
		
		//默认教学年限
		if(rec != null && rec.getEndDate() != null && rec.getStartDate() != null){
			// compareDate subtracts its second date from its first, so the end date goes first.
			Date endDate = DateHelper.strTODate(rec.getEndDate());
			Date startDate = DateHelper.strTODate(rec.getStartDate());
			
			yearNum = DateHelper.Time2Year(DateHelper.compareDate(endDate, startDate));
		}
  			

		// With both dates present, each date string is cut at the index of the first space in the
		// start date. That leaves the part before the time, joined with "-".
		if(!StringUtils.isEmpty(rec.getStartDate()) && !StringUtils.isEmpty(rec.getEndDate())){
			holder.education_experience_time.setText(rec.getStartDate().substring(0, rec.getStartDate().indexOf(" ")) + "-" + rec.getEndDate().substring(0, rec.getStartDate().indexOf(" ")));
		}
		else if(!StringUtils.isEmpty(rec.getStartDate()) && StringUtils.isEmpty(rec.getEndDate())){
			// A start date with no end date counts as an ongoing post, so the range ends with
			// "至今".
			holder.education_experience_time.setText(rec.getStartDate().substring(0, rec.getStartDate().indexOf(" ")) + "-" + "至今");
		}
		else
			holder.education_experience_time.setText("");

		holder.education_experience_name.setText(rec.getSchoolName());
		holder.education_experience_info.setText(rec.getDescription());
		// The float is turned into text by Java's default float formatting, so a value of 2 shows
		// as "2.0年" and 2.5 shows as "2.5年".
		holder.education_experience_year.setText(yearNum + "年");

		// Recycled rows may still have the separator hidden from an earlier last-row binding, so
		// it is made visible first on every bind.
		holder.single_line.setVisibility(View.VISIBLE);

		// Only the row at index size() - 1 hides its separator. With 3 items, only position 2
		// does.
		if (position == getList().size() - 1) {
			System.out.println("position:" + position + " list.size() - 1" + (getList().size() - 1));
			holder.single_line.setVisibility(View.GONE);
		}

		return convertView;
	}

}
