/*
 * Shows ChoiceMO items as check boxes and keeps the chosen ones in choice_list. Each row's box is
 * drawn checked when the list contains its item, and the listener adds or removes the item as the
 * box changes. Callers read the selection with getChoice_list or preset it with setChoice_list.
 * The setter stores the caller's list itself, so later picks are added to that same list.
 */
package com.elbevia.t_base.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import com.elbevia.t_base.R;
import com.elbevia.t_base.util.ChoiceMO;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceAdapter extends MyBaseAdapter {
	
	
	/**
	 * Defaults to 0, which makes the box ids equal the positions.
	 */
	private int mark = 0;// 加到位置上作为复选框id的偏移量
	
	public MultipleChoiceAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}
	
	public MultipleChoiceAdapter(Context context, List<? extends Object> list, int mark) {
		super(context, list);
		this.mark = mark;
	}
	
	/**
	 * contains and remove compare items using ChoiceMO's equals.
	 */
	private List<ChoiceMO> choice_list = new ArrayList<ChoiceMO>();

	public List<ChoiceMO> getChoice_list() {
		return choice_list;
	}


	public void setChoice_list(List<ChoiceMO> choice_list) {
		this.choice_list = choice_list;
	}
	
	static class ViewHolder{
		public LinearLayout item_search_checkbox_lila;
		public CheckBox item_search_checkbox;
	}
	
	private ViewHolder holder = null;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChoiceMO choice = (ChoiceMO) getList().get(position);

		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.single_choice_item, null);
			holder.item_search_checkbox_lila = (LinearLayout) convertView.findViewById(R.id.item_search_checkbox_lila);
			holder.item_search_checkbox = (CheckBox) convertView.findViewById(R.id.item_search_checkbox);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Background and the non-clickable state are applied on every bind, so the box does not
		// react to touches on its own.
		holder.item_search_checkbox_lila.setBackgroundColor(context.getResources().getColor(R.color.radio_bg));
		holder.item_search_checkbox.setClickable(false);
		// The box shows whether its own item is chosen; the old listener is dropped first.
		holder.item_search_checkbox.setOnCheckedChangeListener(null);
		// The state is set before the new listener is attached, so drawing the row neither adds
		// nor removes anything.
		holder.item_search_checkbox.setChecked(choice_list.contains(choice));
		holder.item_search_checkbox.setText(choice.getValue());
		// Example: with mark 100, the box at position 2 gets id 102.
		holder.item_search_checkbox.setId(mark + position);
		holder.item_search_checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The listener fires only on a real change, so each check adds the item once and
				// each uncheck removes one copy.
				if(isChecked){
					choice_list.add(choice);
				}else{
					choice_list.remove(choice);
				}
			}
		});
		return convertView;
	}
	
}
