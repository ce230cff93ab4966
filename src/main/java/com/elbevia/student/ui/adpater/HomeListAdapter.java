/*
 * Renders each TeacherRecommendMO as a teacher row showing avatar, name, teaching age, subject,
 * signature and before and after scores. The avatar is loaded through the base adapter's
 * bmpManager from a URL made of a fixed storage host plus the item's avatar path, and a bundled
 * drawable is shown when that path is empty. Row views are recycled through a ViewHolder kept in
 * the view tag, so lookups happen only on inflation.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.util.TeacherRecommendMO;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;

import java.util.List;

public class HomeListAdapter extends MyBaseAdapter {
	private ViewHolder holder = null;

	public HomeListAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherRecommendMO teacherRecommendMO = (TeacherRecommendMO) getList()
				.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.home_teacher_list_item, null);
			convertView.setTag(holder);
			holder.searchListItemLogo = (ImageView) convertView
					.findViewById(R.id.search_list_item_logo);
			holder.searchListItemName = (TextView) convertView
					.findViewById(R.id.search_list_item_name);
			holder.searchListItemYear = (TextView) convertView
					.findViewById(R.id.search_list_item_year);
			holder.searchListItemCourse = (TextView) convertView
					.findViewById(R.id.search_list_item_course);
			holder.searchListItemSignature = (TextView) convertView
					.findViewById(R.id.search_list_item_signature);
			holder.searchListItemBestBefore = (TextView) convertView
					.findViewById(R.id.search_list_item_best_before);
			holder.searchListItemBestAfter = (TextView) convertView
					.findViewById(R.id.search_list_item_best_after);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty avatar path goes to the fallback drawable, so no request is made for the bare
		// host URL.
		if (!StringUtils.isEmpty(teacherRecommendMO.getAvator())) {
			// The target size is 114 by 95 dip, converted to pixels for this context by
			// FileUtils.dip2px, and the request is aimed at the row's ImageView.
			bmpManager.loadBitmap("http://s3.storage.example/"
					+ teacherRecommendMO.getAvator(), holder.searchListItemLogo,
					FileUtils.dip2px(context, 114), FileUtils.dip2px(context,
							95), false);
		} else {
			// Setting the fallback explicitly matters on recycled rows, which would otherwise keep
			// the previous teacher's avatar.
			holder.searchListItemLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.test_img));
		}
		// Each text field is overwritten on every bind, so a recycled row shows only the current
		// teacher's data.
		holder.searchListItemName.setText(teacherRecommendMO.getName());
		holder.searchListItemYear.setText(teacherRecommendMO.getTeachingAge());
		holder.searchListItemCourse.setText(teacherRecommendMO.getSubjectName());
		holder.searchListItemSignature.setText(teacherRecommendMO.getSignature());
		holder.searchListItemBestBefore.setText(teacherRecommendMO.getBeforeScore());
		holder.searchListItemBestAfter.setText(teacherRecommendMO.getAfterScore());

		return convertView;
	}

	static class ViewHolder {
		public ImageView searchListItemLogo;
		public TextView searchListItemName;
		public TextView searchListItemPresentprice;
		public TextView searchListItemYear;
		public TextView searchListItemCourse;
		public TextView searchListItemSignature;
		public TextView searchListItemBestBefore;
		public TextView searchListItemBestAfter;

	}
}
