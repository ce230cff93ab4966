/*
 * Fills each item view with the subject name of the TeachingSubject at that position;
 * items_home_gradeview is inflated only when no recycled view is passed in, and otherwise the
 * ViewHolder kept in the view tag is reused.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.util.TeachingSubject;

import java.util.List;

public class HomeGradeAdapter extends MyBaseAdapter {
	private ViewHolder holder = null;

	public HomeGradeAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TeachingSubject teachingSubject = (TeachingSubject) getList().get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.items_home_gradeview, null);
			convertView.setTag(holder);
			holder.item_home_gv_te = (TextView) convertView.findViewById(R.id.item_home_gv_te);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list must hold only TeachingSubject objects, because the cast at the top of getView
		// throws on anything else.
		holder.item_home_gv_te.setText(teachingSubject.getSubjectName());

		return convertView;
	}

	static class ViewHolder {
		public TextView item_home_gv_te;

	}

}
