/*
 * Shows each teaching-feature record as a one-line row, putting its content text into a recycled
 * view. The view is inflated once per row and found again through the ViewHolder kept in its tag.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.util.TeachingFeature;

import java.util.List;

public class TeachingFeatureAdapter extends MyBaseAdapter {

	static class ViewHolder {
		public TextView ItemContent;
	}

	/**
	 * Rebound on every getView call to the holder of the row being bound.
	 */
	private ViewHolder holder = null;

	public TeachingFeatureAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeachingFeature rec = (TeachingFeature) getList().get(position);
		// Inflates and tags a new row only when no recycled view is passed in. Otherwise it reads
		// the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_teacherinfo_comnon_item, null);
			convertView.setTag(holder);
			holder.ItemContent = (TextView) convertView.findViewById(R.id.item_content);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.ItemContent.setText(rec.getContent());
		return convertView;
	}

}
