/*
 * Feeds a list of TeachingSubject items to a list or wheel widget, showing each subject's name in
 * a recycled row. It uses the same pattern as the other adapters: inflate and tag a holder once,
 * then reuse it.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.util.TeachingSubject;

import java.util.List;

public class subjectWheelAdapter extends MyBaseAdapter {

	static class ViewHolder {
		public TextView item_txt;
	}

	private ViewHolder holder = null;

	public subjectWheelAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list must hold TeachingSubject objects, or this cast throws ClassCastException.
		TeachingSubject teachingSubject = (TeachingSubject) getList().get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.items_recommend_view, null);
			convertView.setTag(holder);

			holder.item_txt = (TextView) convertView.findViewById(R.id.item_hot_txt);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the subject name is shown. No other field of the subject reaches the row.
		holder.item_txt.setText(teachingSubject.getSubjectName());

		return convertView;
	}

}
