/*
 * Shows each SelfComment as a single text row holding its content. Row views are reused through
 * ViewHolder, so the TextView is looked up only when a row is first inflated.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.util.SelfComment;

import java.util.List;

/** 
 * @Description: 自我评价列表
 */
public class SelfCommentAdapter extends MyBaseAdapter {
	/**
	 * Reassigned on every getView call, so it refers to the row being bound only during that call.
	 */
	private ViewHolder holder = null;

	/**
	 * 构造
	 * @param context
	 * @param list
	 */
	public SelfCommentAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}

	/**
	 * 获取item内容
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any list element that is not a SelfComment throws ClassCastException when its row is
		// drawn.
		SelfComment selfComment = (SelfComment) getList().get(position);
		//没有可复用的列表项时新建
		if (convertView == null) {
			//初始化holder
			holder = new ViewHolder();
			//加载列表项
			convertView = inflater.inflate(R.layout.activity_teacherinfo_comnon_item, null);
			//设置标记
			convertView.setTag(holder);
			 /** 内容 */
			 holder.ItemContent = (TextView) convertView.findViewById(R.id.item_content);
			
		}else{
			 /*** 复用*/
			 holder = (ViewHolder) convertView.getTag();
		}
		/** 内容 */
		 holder.ItemContent.setText(selfComment.getContent());
		return convertView;
	}

	 static class ViewHolder{
		 public TextView ItemContent;/** 内容*/
	}
}
