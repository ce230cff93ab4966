/*
 * Binds each PaymentMO in the base adapter's list to a row of the finish-class history layout,
 * showing its creation time, its course count with an hours suffix and its payment amount with a
 * yuan suffix; rows are recycled through a ViewHolder stored as the view tag, so findViewById runs
 * only when a new row is inflated.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.t_base.util.PaymentMO;

import java.util.List;

public class FinishClassHistroyStudentAdapter extends MyBaseAdapter {
	/**
	 * Points at the holder of the row being bound; getView reassigns it on every call, so it
	 * carries no state from one row to the next.
	 */
	private ViewHolder holder = null;

	public FinishClassHistroyStudentAdapter(Context context,
			List<? extends Object> list) {
		super(context, list);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentMO recordMO = (PaymentMO) getList().get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.finish_class_histroy_item, null);
			convertView.setTag(holder);

			holder.finish_gmttime = (TextView) convertView
					.findViewById(R.id.finish_gmttime);
			holder.finish_time = (TextView) convertView
					.findViewById(R.id.finish_time);
			holder.finish_money = (TextView) convertView
					.findViewById(R.id.finish_money);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.finish_gmttime.setText(recordMO.getGmtCreate());
		// Concatenating the suffix turns the value into a String, so the CharSequence overload of
		// setText is used, not the resource-id one; a count of 2 shows as 2小时.
		holder.finish_time.setText(recordMO.getCourseCount() + "小时");
		holder.finish_money.setText(recordMO.getPaymentAmount() + "元");

		return convertView;
	}

	static class ViewHolder {
		public TextView finish_gmttime;
		public TextView finish_time;
		public TextView finish_money;

	}
}
