/*
 * Renders each ChoiceMO of the adapter's list as a checkbox row and keeps choice_list as the set
 * of checked options, so several rows can be checked at once. getView binds a row through
 * ViewHolder, restores its checked state from choice_list and then attaches a listener that adds
 * or removes that row's option. getChoice_list and setChoice_list read or replace the selection,
 * and a replaced list decides which rows show as checked the next time they are drawn.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elbevia.student.R;
import com.elbevia.t_base.util.ChoiceMO;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类-多选
 * @Description: 老师搜索条件--多选的所有选项
 */
public class RadioChoiceAdapter extends MyBaseAdapter {
	/**
	 * Reassigned for every row drawn, so it holds only the option of the most recent getView call.
	 */
	private ChoiceMO choiceMO;
	private ViewHolder holder = null;
	/**
	 * Membership is tested with contains and remove, so matching options follows ChoiceMO's
	 * equals.
	 */
	private List<ChoiceMO> choice_list = new ArrayList<ChoiceMO>();
	/**
	 * 构造
	 * @param context
	 * @param list
	 */
	public RadioChoiceAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}
	public List<ChoiceMO> getChoice_list() {
		return choice_list;
	}
	public void setChoice_list(List<ChoiceMO> choice_list) {
		this.choice_list = choice_list;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		choiceMO = (ChoiceMO) getList().get(position);
		// 当前行的选项，供监听器使用
		final ChoiceMO choice = choiceMO;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.single_choice_item, null);
			holder.item_search_checkbox =(CheckBox) convertView.findViewById(R.id.item_search_checkbox);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		/** 内容 */
		holder.item_search_checkbox.setText(choiceMO.getValue());
		// 勾选状态随本行选项，先去掉旧行的监听
		holder.item_search_checkbox.setOnCheckedChangeListener(null);
		// Without clearing the listener first, this setChecked on a recycled view would fire the
		// previous row's listener and add or remove that row's option.
		holder.item_search_checkbox.setChecked(choice_list.contains(choice));

		/**
		 * 选择或取消选择
		 */
		holder.item_search_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					/** 如果被选中 */
					if (isChecked) {
						// add appends even when the option is already present; remove deletes only
						// the first matching entry.
						choice_list.add(choice);
					} else {// 移除
						choice_list.remove(choice);						
					}
				}
			});
		return convertView;
	}
	static class ViewHolder{
		public CheckBox item_search_checkbox;
	}
}
