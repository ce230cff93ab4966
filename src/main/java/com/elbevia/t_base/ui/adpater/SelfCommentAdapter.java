/*
 * Shows each SelfComment's content in a single-TextView row, reusing recycled views through a
 * holder kept in the view tag.
 */
package com.elbevia.t_base.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.t_base.R;
import com.elbevia.t_base.util.SelfComment;

import java.util.List;

public class SelfCommentAdapter extends MyBaseAdapter {

	public SelfCommentAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	static class ViewHolder {
		public TextView ItemContent;
	}

	/**
	 * Shared across calls; it points at the holder of the row being bound.
	 */
	private ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelfComment selfComment = (SelfComment) getList().get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_teacherinfo_comnon_item, null);
			convertView.setTag(holder);
			holder.ItemContent = (TextView) convertView
					.findViewById(R.id.item_content);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind so a recycled view never keeps the previous item's text.
		holder.ItemContent.setText(selfComment.getContent());

		return convertView;
	}

}
