/*
 * Shows payment records as rows of amount, hours and date, with a header layout visible on the
 * first row only. setPaymentWay applies to every row. When it is "7", each amount is shown as
 * "--". The value is read while binding, so rows already drawn change only when they are bound
 * again.
 */
package com.elbevia.t_base.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.t_base.R;
import com.elbevia.t_base.util.PaymentMO;

import java.util.List;

public class FinishHistoryListAdapter extends MyBaseAdapter {
	
	/**
	 * Null until setPaymentWay is called; null and any value other than "7" show the real amounts.
	 */
	private String paymentWay;


	public FinishHistoryListAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}
	
	static class ViewHolder {
		public TextView item_payment_amount;// 金额
		public TextView item_time;// 时间
		public TextView item_gmt_time;// 交易日期
		private LinearLayout title_List;

	}
	
	
	private ViewHolder holder = null;
	
	public void setPaymentWay(String paymentWay) {
		this.paymentWay = paymentWay;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentMO paymentMO = (PaymentMO) getList().get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(
					R.layout.finish_class_histroy_list_item, null);

			convertView.setTag(holder);
			holder.title_List = (LinearLayout) convertView
					.findViewById(R.id.title_List);
			holder.item_payment_amount = (TextView) convertView
					.findViewById(R.id.item_payment_amount);// 金额
			holder.item_time = (TextView) convertView.findViewById(R.id.item_time);// 时间
			holder.item_gmt_time = (TextView) convertView
					.findViewById(R.id.item_gmt_time);// 交易日期

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The header is set both ways because a recycled view that served row 0 may still have it
		// visible.
		if(position==0){
			holder.title_List.setVisibility(View.VISIBLE);
		}else{
			holder.title_List.setVisibility(View.GONE);
		}
		// The null check comes first so equals is never called on a null value.
		if(paymentWay!=null&& paymentWay.equals("7")){
			holder.item_payment_amount.setText("--");
		}else{
			holder.item_payment_amount.setText(paymentMO.getPaymentAmount()+"元");
		}
		// Course count followed by the hour suffix, e.g. 2 becomes "2小时".
		holder.item_time.setText(paymentMO.getCourseCount()+"小时");
		holder.item_gmt_time.setText(paymentMO.getGmtCreate());
		return convertView;
	}
	
	

}
