/*
 * Binds one row of the system message list for each SystemNew item: it shows the time, the sender
 * (or a default label), an unread marker and the content with HTML stripped. The delete icon
 * records the message's id in messageid and then starts an AsyncLoad DELETEMESSAGE task, with the
 * hosting context acting as the task listener.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.util.SystemNew;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;

import java.util.List;

/**
 * 系统消息适配器
 * 
 */
public class SystemAdapter extends MyBaseAdpater
{

	static class ViewHolder
	{
		public TextView sinfor_time;// 操作时间
		public TextView sinfor_waitingprocess;// 待处理事件（名称）
		public TextView sinfor_waitingprocess_info;// 待处理事件（所有）
		public ImageView sysinfo_delete;//删除
		public ImageView image_isread;//是否已读
	}

	private ViewHolder holder = null;

	/**
	 * Holds the id from the most recent delete tap; getMessageId lets code outside the adapter
	 * read which message was chosen.
	 */
	private String messageid;

	public String getMessageId()
	{
		return messageid;
	}

	public void setMessageId(String messageid)
	{
		this.messageid = messageid;
	}

	public SystemAdapter(Context context, List<? extends Object> list)
	{
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final SystemNew system = (SystemNew) getList().get(position);
		if (null == convertView)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.systeminfomation_list_item,
					null);
			holder.sinfor_time = (TextView) convertView
					.findViewById(R.id.sinfor_time);
			holder.sinfor_waitingprocess = (TextView) convertView
					.findViewById(R.id.sinfor_waitingprocess);
			holder.sinfor_waitingprocess_info = (TextView) convertView
					.findViewById(R.id.sinfor_waitingprocess_info);
			holder.sysinfo_delete = (ImageView) convertView
			.findViewById(R.id.sysinfo_delete);
			holder.image_isread = (ImageView) convertView
					.findViewById(R.id.image_isread);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.sinfor_time.setText(system.getGmtCreate());
		// An empty sender name is shown as "系统信息" instead.
		if(system.getSenderName().equals("")){
			holder.sinfor_waitingprocess.setText("系统信息");
		}else{
			holder.sinfor_waitingprocess.setText(system.getSenderName());
		}
		// A readFlag of 1 hides the unread marker and 0 shows it; any other value leaves the
		// visibility a reused row already had.
		if(system.getReadFlag().equals("1")){
			holder.image_isread.setVisibility(View.GONE);
			
		}else if(system.getReadFlag().equals("0")){
			holder.image_isread.setVisibility(View.VISIBLE);
		}
		holder.sinfor_waitingprocess_info.setText(StringUtils.replaceHTML(system
				.getContent()).toString());
		// A new listener is attached on every bind, so a click deletes the message now in this row
		// and not the one a reused view showed before.
		holder.sysinfo_delete.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// remember which message to delete, then start the delete task
				messageid = system.getId();
				// The context is cast to AsyncLoad.TaskListener, so it must implement that
				// interface or the click throws ClassCastException.
				new AsyncLoad(context,
						(AsyncLoad.TaskListener) context, AsyncCfg.DELETEMESSAGE)
						.execute(1);
			}
		});
		return convertView;
	}

}
