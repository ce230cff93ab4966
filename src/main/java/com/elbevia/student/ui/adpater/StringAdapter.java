/*
 * Fills one row layout per list item, putting the item's text into its item_hot_txt view.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.R;

import java.util.List;

/**
 * Shows each String of the list as one text cell.
 */
public class StringAdapter extends MyBaseAdapter {

	public StringAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; a reused row just gets new text.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.items_recommend_view, null);
		}
		((TextView) convertView.findViewById(R.id.item_hot_txt)).setText((String) getList().get(position));
		return convertView;
	}
}
