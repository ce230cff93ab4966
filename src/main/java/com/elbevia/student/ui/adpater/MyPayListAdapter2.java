/*
 * Binds one row of a tuition payment list for each TeachingPayMents item in the list held by
 * MyBaseAdpater, whose inflater and context fields it uses. getView reads the item at the
 * position, reuses or builds a ViewHolder, and then fills three groups of views in turn: the
 * project name from dealName, the payment method from paymentWay, and the amount and state from
 * paymentWay together with status. Each branch sets the text, colour and yuan-label visibility it
 * uses, so a reused row never keeps values from the item it showed before. The creation time is
 * copied as given.
 */
package com.elbevia.student.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.util.TeachingPayMents;
import com.elbevia.t_base.common.StringUtils;

import java.util.List;

/**
 * 教学信息中的学费明细适配器
 * 
 */
public class MyPayListAdapter2 extends MyBaseAdpater
{

	/**
	 * Caches the seven TextViews of one row so that reuse skips the findViewById lookups.
	 */
	static class ViewHolder
	{
		public TextView itemTransactionObjectid;// 订单、项目编号
		public TextView itemProjectName;// 项目名称
		public TextView itemPayName;// 付款方式
		public TextView itemPayMoney;// 首付款
		public TextView item_pay_money_yuan;// 元
		public TextView itemTransactionState;// 交易状态
		public TextView itemTransactionTime;// 交易时间
	}

	private ViewHolder holder = null;
	/**
	 * Holds only the item being bound by the current getView call; each call overwrites it.
	 */
	TeachingPayMents teachingpayments;

	public MyPayListAdapter2(Context context, List<? extends Object> list)
	{
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// The list is typed loosely, so each element must be a TeachingPayMents or this cast
		// throws.
		teachingpayments = (TeachingPayMents) getList().get(position);
		if (null == convertView)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mypay_list_item2, null);
			// Setting the tag before the lookups is harmless, because the holder object is the
			// same one whose fields are filled next.
			convertView.setTag(holder);
			holder.itemTransactionObjectid = (TextView) convertView
					.findViewById(R.id.item_transaction_objectid);
			holder.itemProjectName = (TextView) convertView
					.findViewById(R.id.item_project_name);
			holder.itemPayName = (TextView) convertView
					.findViewById(R.id.item_pay_name);
			holder.itemPayMoney = (TextView) convertView
					.findViewById(R.id.item_pay_money);
			holder.item_pay_money_yuan = (TextView) convertView
					.findViewById(R.id.item_pay_money_yuan);
			holder.itemTransactionState = (TextView) convertView
					.findViewById(R.id.item_transaction_state);
			holder.itemTransactionTime = (TextView) convertView
					.findViewById(R.id.item_transaction_time);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// 详情中的项目名称
		if (teachingpayments.getDealName().equals("0"))
		{// 新服务订单
			// An empty stageSubject shows "-" instead of a bare "订单确认" suffix.
			if (teachingpayments.getStageSubject().equals(""))
			{
				holder.itemProjectName.setText("-");
			}
			else
			{
				holder.itemProjectName.setText(teachingpayments
						.getStageSubject() + "订单确认");
			}
		}
		else if (teachingpayments.getDealName().equals("1"))
		{// 学费结算单
			// For a settlement bill, the text is the day formatted from startTime by
			// StringUtils.CourseDetailDay, followed by the subject.
			holder.itemProjectName
					.setText(StringUtils.CourseDetailDay(teachingpayments
							.getStartTime())
							+ teachingpayments.getStageSubject());
		}
		else
		{
			holder.itemProjectName.setText("-");
		}

		// 详情中的付款方式
		if (teachingpayments.getPaymentWay().equals("0"))
		{// 担保预付（支付宝）
			holder.itemPayName.setText("担保预付(支付宝)");
		}
		else if (teachingpayments.getPaymentWay().equals("1"))
		{// 现金支付
			holder.itemPayName.setText("现金支付");
		}
		else if (teachingpayments.getPaymentWay().equals("2"))
		{// 学费宝(按课支付)
			holder.itemPayName.setText("学费宝(按课支付)");
		}
		else if (teachingpayments.getPaymentWay().equals("3"))
		{// 学费宝(一次性付)
			holder.itemPayName.setText("学费宝(一次性付)");
		}
		else
		{
			holder.itemPayName.setText("-");
		}

		// 详情中的金额、学费托管状态
		if (teachingpayments.getPaymentWay().equals("1"))
		{// 现金支付
			// Cash payment is checked before status, so any cash row shows dashes and hides the
			// yuan label whatever its status is.
			holder.itemTransactionState.setText("-");
			holder.itemTransactionState.setTextColor(context.getResources()
					.getColor(R.color.true_black));
			holder.itemPayMoney.setText("-");
			holder.item_pay_money_yuan.setVisibility(View.GONE);
			holder.itemPayMoney.setTextColor(context.getResources().getColor(
					R.color.true_black));
		}
		else if (teachingpayments.getStatus().equals("1"))
		{// 学费已支付
			// A paid amount gets a leading minus sign and is shown in red.
			holder.itemTransactionState.setText("学费已支付");
			holder.itemTransactionState.setTextColor(context.getResources()
					.getColor(R.color.order_stat_orange));
			holder.itemPayMoney.setText("-" + teachingpayments.getPaymentAmount());
			holder.item_pay_money_yuan.setVisibility(View.VISIBLE);
			holder.itemPayMoney.setTextColor(context.getResources().getColor(
					R.color.red));
		}
		else if (teachingpayments.getStatus().equals("2"))
		{// 学费已托管
			// A held fee is shown only for Alipay guarantee (0) and per-lesson (2) payment; those
			// amounts carry no minus and are shown in blue.
			if (teachingpayments.getPaymentWay().equals("0"))
			{// 担保预付支付宝时
				
				holder.itemTransactionState.setText("学费已托管");
				holder.itemTransactionState.setTextColor(context.getResources().getColor(
						R.color.order_stat_orange));
				holder.itemPayMoney.setText(teachingpayments.getPaymentAmount());
				holder.item_pay_money_yuan.setVisibility(View.VISIBLE);
				holder.itemPayMoney.setTextColor(context.getResources().getColor(
						R.color.true_blue));
				
			}
			else if (teachingpayments.getPaymentWay().equals("2"))
			{// 学费宝（按课支付）时
				
				holder.itemTransactionState.setText("学费已托管");
				holder.itemTransactionState.setTextColor(context.getResources().getColor(
						R.color.order_stat_orange));
				holder.itemPayMoney.setText(teachingpayments.getPaymentAmount());
				holder.item_pay_money_yuan.setVisibility(View.VISIBLE);
				holder.itemPayMoney.setTextColor(context.getResources().getColor(
						R.color.true_blue));
				
			}
			else{
				// Example: paymentWay "3" with status "2" falls through to here and shows dashes
				// with the yuan label hidden.
				holder.itemTransactionState.setText("-");
				holder.itemTransactionState.setTextColor(context.getResources()
						.getColor(R.color.true_black));
				holder.itemPayMoney.setText("-");
				holder.item_pay_money_yuan.setVisibility(View.GONE);
				holder.itemPayMoney.setTextColor(context.getResources().getColor(
						R.color.true_black));
			}
			
		}
		else if (teachingpayments.getStatus().equals("3"))
		{// 学费订单已支付
			// Status 3 counts as paid for ways 0, 2 and 3; way 1 never gets here because of the
			// cash check above.
			if (teachingpayments.getPaymentWay().equals("0"))
			{// 担保预付支付宝时
				
				holder.itemTransactionState.setText("学费已支付");
				holder.itemTransactionState.setTextColor(context.getResources().getColor(
						R.color.order_stat_orange));
				holder.itemPayMoney.setText("-"+teachingpayments.getPaymentAmount());
				holder.item_pay_money_yuan.setVisibility(View.VISIBLE);
				holder.itemPayMoney.setTextColor(context.getResources().getColor(
						R.color.red));
				
			}
			else if (teachingpayments.getPaymentWay().equals("2"))
			{// 学费宝（按课支付）时
				
				holder.itemTransactionState.setText("学费已支付");
				holder.itemTransactionState.setTextColor(context.getResources().getColor(
						R.color.order_stat_orange));
				holder.itemPayMoney.setText("-"+teachingpayments.getPaymentAmount());
				holder.item_pay_money_yuan.setVisibility(View.VISIBLE);
				holder.itemPayMoney.setTextColor(context.getResources().getColor(
						R.color.red));
				
			}
			else if(teachingpayments.getPaymentWay().equals("3"))//学费宝(一次性付)
			{
				holder.itemTransactionState.setText("学费已支付");
				holder.itemTransactionState.setTextColor(context.getResources().getColor(
						R.color.order_stat_orange));
				holder.itemPayMoney.setText("-"+teachingpayments.getPaymentAmount());
				holder.item_pay_money_yuan.setVisibility(View.VISIBLE);
				holder.itemPayMoney.setTextColor(context.getResources().getColor(
						R.color.red));
			}
			else
			{
				holder.itemTransactionState.setText("-");
				holder.itemTransactionState.setTextColor(context.getResources()
						.getColor(R.color.true_black));
				holder.itemPayMoney.setText("-");
				holder.item_pay_money_yuan.setVisibility(View.GONE);
				holder.itemPayMoney.setTextColor(context.getResources().getColor(
						R.color.true_black));
			}
		}
		else
		{
			// Any status other than 1, 2 or 3 (for example "0") gets the same dashes, black text
			// and hidden yuan label as cash.
			holder.itemTransactionState.setText("-");
			holder.itemTransactionState.setTextColor(context.getResources()
					.getColor(R.color.true_black));
			holder.itemPayMoney.setText("-");
			holder.item_pay_money_yuan.setVisibility(View.GONE);
			holder.itemPayMoney.setTextColor(context.getResources().getColor(
					R.color.true_black));
		}

		// 详情中的交易时间
		holder.itemTransactionTime.setText(teachingpayments.getGmtCreate());

		// When a reused view is returned, holder is the cached instance read from its tag.
		return convertView;
	}

}
