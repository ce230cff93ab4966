/*
 * Shows ChoiceMO items as check boxes of which at most one stays chosen. The choice is kept three
 * ways: temp (the chosen box id, mark + position, or -1), choiceMO, and a choice_list holding just
 * that item. The listener updates all three together, and getView reads temp to draw each box.
 * setTemp therefore takes an id that includes mark, not a bare position.
 */
package com.elbevia.t_base.ui.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.elbevia.t_base.R;
import com.elbevia.t_base.util.ChoiceMO;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends MyBaseAdapter {

	private int mark = 0;// 加到位置上作为复选框id的偏移量

	private int temp = -1;// 标记选中的位置
	
	/**
	 * Null when nothing is chosen.
	 */
	private ChoiceMO choiceMO;

	public SingleChoiceAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	public SingleChoiceAdapter(Context context, List<? extends Object> list,
			int mark) {
		super(context, list);
		this.mark = mark;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}
	
	

	public ChoiceMO getChoiceMO() {
		return choiceMO;
	}

	public void setChoiceMO(ChoiceMO choiceMO) {
		this.choiceMO = choiceMO;
	}

	/**
	 * Either empty or holding only the chosen item.
	 */
	private List<ChoiceMO> choice_list = new ArrayList<ChoiceMO>();

	public List<ChoiceMO> getChoice_list() {
		return choice_list;
	}

	public void setChoice_list(List<ChoiceMO> choice_list) {
		this.choice_list = choice_list;
	}

	static class ViewHolder {
		public CheckBox item_search_checkbox;
	}

	private ViewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChoiceMO choice = (ChoiceMO) getList().get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.single_choice_item, null);
			holder.item_search_checkbox = (CheckBox) convertView
					.findViewById(R.id.item_search_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// temp holds mark + position, so the row is compared with the same offset. The old
		// listener is dropped first, so unchecking a recycled box does not clear the selection.
		holder.item_search_checkbox.setOnCheckedChangeListener(null);
		if (temp == mark + position) {
			holder.item_search_checkbox.setChecked(true);
		} else {
			holder.item_search_checkbox.setChecked(false);
		}
		// The box is not clickable, so it does not toggle on a touch of its own.
		holder.item_search_checkbox.setClickable(false);

		holder.item_search_checkbox.setText(choice.getValue());
		// The id carries the offset, so temp can be looked up as a view id in the activity.
		holder.item_search_checkbox.setId(mark + position);
		holder.item_search_checkbox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							//只能选择一项
							if (temp != -1) {
								CheckBox checkbox;
									// The context must be an Activity. Unchecking the old box
									// fires its own listener, which clears all three fields before
									// this call fills them again; if the box is not on screen the
									// lookup gives null.
									checkbox = (CheckBox)((Activity) context).findViewById(temp);
									// Prints the found box and temp to standard output.
									System.out.println("~~~~~~checkbox~~~~"+checkbox );
									System.out.println("~~~~~~temp~~~~"+temp );
									if(checkbox!=null){
										checkbox.setChecked(false);
									}
							}
							// Example with mark 10: choosing position 2 while position 0 is chosen
							// unchecks box 10, then sets temp to 12, choiceMO to item 2 and
							// choice_list to a new list holding it.
							temp = buttonView.getId();
							choiceMO=choice;
							// A new list is made on every change, so a list fetched earlier
							// through getChoice_list no longer follows the choice.
							choice_list = new ArrayList<ChoiceMO>();
							choice_list.add(choice);
						} else {
							temp = -1;
							choiceMO=null;
							choice_list = new ArrayList<ChoiceMO>();
						}
					}
				});
		return convertView;
	}

}
