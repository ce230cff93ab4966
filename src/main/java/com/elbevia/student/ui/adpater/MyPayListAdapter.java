/*
 * Displays payment history as MyPayNew records, one row per record with subject, payee, signed
 * amount, transaction state, deal label and time. The sign, the state text and whether the amount
 * is shown all branch on the string codes in dealName, status and paymentWay. Rows are grouped by
 * day: needTitle compares each record's day, as formatted by StringUtils.MyIncomeDay, with that of
 * the previous record and shows the date header only on the first row of each day, so records of
 * one day must be adjacent in the list.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.util.MyPayNew;
import com.elbevia.t_base.common.StringUtils;

import java.util.List;

public class MyPayListAdapter extends MyBaseAdapter {
	
	public MyPayListAdapter(Context context, List<? extends Object> list) {
		super(context, list);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder vh = null;
		MyPayNew mypay = (MyPayNew) getList().get(position);
		
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the layout params of the row's root
			// without adding it to the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.my_pay_item_view, parent, false);

			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		String dealName = mypay.getDealName();
		String status = mypay.getStatus();
		String paymentWay = mypay.getPaymentWay();
		
		//0: 订单确认 1: 课程确认 3:余额支付  7 学生红包  9 学生余额支付
		
		vh.itemProjectName.setText(mypay.getStageSubject());
		vh.itemPayName.setText(mypay.getPayeeName());
		
		
		//支付方式为 1 且不是学生红包 7 时不显示金额
		
		vh.itemTransactionState.setText("-");// 没有交易状态时
		// The "-" state set just above stays for this branch and for any status no branch below
		// matches, so recycled rows never keep old text; for example paymentWay "1" with dealName
		// "0" shows "-" both as amount and state and hides the yuan label.
		if("1".equals(paymentWay) && !"7".equals(dealName)){
			vh.itemPayMoney.setText("-");
			vh.item_pay_money_yuan.setVisibility(View.GONE);
		}else{
			vh.item_pay_money_yuan.setVisibility(View.VISIBLE);
			String sign = null;
	        
			// Statuses 1, 3 and 4 are outgoing unless the deal is a red packet (7), and every
			// other status gets "+"; status "2" with dealName "0" therefore shows "+" before the
			// amount.
			if("1".equals(status) || "3".equals(status) || "4".equals(status)){
				if("7".equals(dealName)){
					 sign = "+";
				 }else{
					 sign = "-";
				 }
			}else{
				 sign = "+";
			}
			
			//学生交易状态
			if("1".equals(status) || "3".equals(status) || "6".equals(status) || ("7".equals(status) && !"3".equals(dealName))){
				if("7".equals(dealName))
					 vh.itemTransactionState.setText("红包已发放");
				 else if("3".equals(dealName) && "3".equals(status))
					 vh.itemTransactionState.setText("正在结算");
				 else
					 vh.itemTransactionState.setText("学费已支付");
	         }else if("2".equals(status)){
	        	 vh.itemTransactionState.setText("学费已托管");
	         }else if("4".equals(status)){
	        	 vh.itemTransactionState.setText("冻结中，待审核");
	         }else if("7".equals(status) && "3".equals(dealName)){
	        	 vh.itemTransactionState.setText("交易取消，余额退还");
	         }
			// The leading empty string forces String concatenation, so sign "-" and an amount of
			// 100 give "-100".
			vh.itemPayMoney.setText(""+sign + mypay.getPaymentAmount());
		}
		
		
        // Codes outside 0, 1, 3, 7 and 9 are labelled as other.
        if("0".equals(dealName)){
        	vh.dealName.setText("订单确认");
        }else if("1".equals(dealName)){
        	vh.dealName.setText("课程确认");
        }else if("3".equals(dealName)){
        	vh.dealName.setText("余额支付");
        }else if("7".equals(dealName)){
        	vh.dealName.setText("学生红包");
        }else if("9".equals(dealName)){
        	vh.dealName.setText("学生余额支付");
        }else{
        	vh.dealName.setText("其他");
        }
		
		// Shows the creation time from index 5 onward, so a 16-character value shows its last 11
		// characters; values of length 5 or less are not written, and getGmtCreate must not be
		// null.
		if(mypay.getGmtCreate().length()>5){
			vh.itemTransactionTime.setText(mypay.getGmtCreate().substring(5, mypay.getGmtCreate().length()));
		}
		
		// The header text and its container are shown or hidden together on each bind, so recycled
		// rows never keep a header from another position.
		if (needTitle(position)) {
			vh.itemDate.setText(StringUtils.MyIncomeDay(mypay.getGmtCreate()));
			vh.itemDate.setVisibility(View.VISIBLE);
			vh.item_date_li.setVisibility(View.VISIBLE);
		} else {
			vh.itemDate.setVisibility(View.GONE);
			vh.item_date_li.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Returns true when the row at postion starts a new day: position 0 always does, and any later
	 * row does when its MyIncomeDay string differs from that of the row before it; a null item or
	 * a null day string on either side gives false.
	 */
	private boolean needTitle(int postion) {
		if (postion == 0)
			return true;  
		if (postion < 0) {
			return false;
		} else {
			MyPayNew currentEntity = (MyPayNew) getItem(postion);
			MyPayNew previousEntity = (MyPayNew) getItem(postion - 1);
			
			if (currentEntity == null || previousEntity == null) {
				return false;
			}
			String currentTitle = StringUtils.MyIncomeDay(currentEntity.getGmtCreate());
			String previousTitle = StringUtils.MyIncomeDay(previousEntity.getGmtCreate());
			
			if (previousTitle == null || currentTitle == null) {
				return false;
			} else if (currentTitle.equals(previousTitle)) {
				return false;
			} else {
				return true;
			}
		}
	}
	/**
	 * Looks up all of its views once in the constructor, and getView stores it in the row's tag
	 * for reuse.
	 */
	class ViewHolder {
		TextView itemDate;
		LinearLayout item_date_li;
		TextView itemProjectName;
		TextView itemPayName;
		TextView itemPayMoney;
		TextView item_pay_money_yuan;
		TextView itemTransactionState;
		TextView dealName;
		TextView itemTransactionTime;
		
        public ViewHolder(View convertView){
        	itemDate =  (TextView) convertView.findViewById(R.id.item_date);
        	item_date_li =  (LinearLayout) convertView.findViewById(R.id.item_date_li);
        	itemProjectName =  (TextView) convertView.findViewById(R.id.item_project_name);
            itemPayName =  (TextView) convertView.findViewById(R.id.item_pay_name);
            itemPayMoney =  (TextView) convertView.findViewById(R.id.item_pay_money);
            item_pay_money_yuan =  (TextView) convertView.findViewById(R.id.item_pay_money_yuan);
            itemTransactionState =  (TextView) convertView.findViewById(R.id.item_transaction_state);
            dealName = (TextView) convertView.findViewById(R.id.my_pay_dealName);
            itemTransactionTime =  (TextView) convertView.findViewById(R.id.item_transaction_time);
		}
	}

}
