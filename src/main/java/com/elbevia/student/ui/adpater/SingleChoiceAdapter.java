/*
 * Presents each ChoiceMO as a checkbox row where checking one row unchecks the previously checked
 * one. The selection lives in three fields: temp holds the view id of the checked box (mark plus
 * position), choiceMO the chosen option, and choice_list a new one-element list, or an empty one
 * after unchecking. The previous box is found with Activity.findViewById, so adapters in the same
 * Activity given different mark values keep their checkbox ids apart.
 */
package com.elbevia.student.ui.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.elbevia.student.R;
import com.elbevia.t_base.util.ChoiceMO;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选：-名称item
 * @Description: 单选：-名称item
 */
public class SingleChoiceAdapter extends MyBaseAdapter {
	private ChoiceMO choiceMO;
	/**
	 * Offset added to each position to form the checkbox's view id; 0 with the first constructor.
	 */
	private int mark = 0;
	private int temp = -1;// 上一次选中的checkbox的id，-1表示没有
	private List<ChoiceMO> choice_list = new ArrayList<ChoiceMO>();
	private ViewHolder holder = null;

	/**
	 * 构造
	 * 
	 * @param context
	 * @param list
	 */
	public SingleChoiceAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	/**
	 * 构造 2
	 * 
	 * @param context
	 * @param list
	 * @param mark
	 */
	public SingleChoiceAdapter(Context context, List<? extends Object> list,
			int mark) {
		super(context, list);
		this.mark = mark;
	}

	public ChoiceMO getChoiceMO() {
		return choiceMO;
	}

	public void setChoiceMO(ChoiceMO choiceMO) {
		this.choiceMO = choiceMO;
	}

	public List<ChoiceMO> getChoice_list() {
		return choice_list;
	}

	public void setChoice_list(List<ChoiceMO> choice_list) {
		this.choice_list = choice_list;
	}

	/**
	 * 获取item内容
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChoiceMO choice = (ChoiceMO) getList().get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.single_choice_item, null);
			holder.item_search_checkbox_lila = (LinearLayout) convertView.findViewById(R.id.item_search_checkbox_lila);
			holder.item_search_checkbox = (CheckBox) convertView.findViewById(R.id.item_search_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.item_search_checkbox.setOnCheckedChangeListener(null);// 旧行的监听不再响应
		// A row counts as selected when mark + position equals temp, e.g. with mark 100, row 3 is
		// checked when temp is 103.
		if (temp == mark + position) {//之前被选中
			holder.item_search_checkbox.setChecked(true);
		} else {
			holder.item_search_checkbox.setChecked(false);
			holder.item_search_checkbox.setClickable(false);//变成不可点击！
		}
		holder.item_search_checkbox_lila.setBackgroundColor(context.getResources().getColor(R.color.radio_bg));
		/** 内容 */
		holder.item_search_checkbox.setText(choice.getValue());
		// The id is rewritten on every bind, so findViewById(temp) finds whichever view currently
		// shows that row.
		holder.item_search_checkbox.setId(mark + position);
		/**
		 * 选择或取消选择
		 */
		holder.item_search_checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						/** 如果被选中 */
						if (isChecked) {
							if (temp != -1) {// 说明上一个之前有checkbox被点击了
								// The context must be an Activity, and the lookup searches its
								// whole window for the id held in temp.
								CheckBox cb = (CheckBox) ((Activity) context).findViewById(temp);// 找到上一次选中的checkbox
								if (cb !=null){// 该View可能已不在当前页面
									// Unchecking fires that box's own listener, which resets temp,
									// choiceMO and choice_list before the lines below record the
									// new choice.
									cb.setChecked(false);//找到之后，设置cb的状态为false
								}
							}
							temp = buttonView.getId();// 这个id是当前改选项
							choiceMO = choice;
							// A new list is assigned instead of clearing the old one, so a list
							// obtained earlier from getChoice_list keeps its previous contents.
							choice_list = new ArrayList<ChoiceMO>();
							choice_list.add(choice);
						} else {// 移除
							// Unchecking resets all three selection fields to "nothing chosen".
							temp = -1;
							choiceMO = null;
							choice_list = new ArrayList<ChoiceMO>();
						}
					}
				});
		return convertView;
	}

	static class ViewHolder {
		public LinearLayout item_search_checkbox_lila;
		public CheckBox item_search_checkbox;
	}
}
