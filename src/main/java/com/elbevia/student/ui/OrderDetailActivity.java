/*
 * Shows the user's orders in a pull-to-refresh list, filtered by a row of status radio buttons and
 * loaded one page at a time. All server work goes through AsyncLoad with this activity as
 * TaskListener: getData runs the request for an action and leaves its results in fields
 * (orders_list, isDataFull, errorMess), then Update reads them to change the UI. Action 12 loads
 * the list, and its "what" argument marks the load kind: 0 for the first load, 1 for the next page
 * and 2 for a pull refresh. The list view's tag holds the paging state: 1 means more can load, 2
 * means a page is loading, 3 means everything is loaded.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.OrderListAdapter;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;
import com.elbevia.t_base.util.Order;
import com.elbevia.t_base.util.OrderListModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements AsyncLoad.TaskListener {

	private RadioGroup choice_group;
	private RadioButton choice_qb;
	private RadioButton choice_dxd;
	private RadioButton choice_dfk;
	private RadioButton choice_jxz;
	private RadioButton choice_yjs;

	private PullToRefreshListView orderListView;
	private ImageView order_loading;
	private LinearLayout order_li_view;
	private OrderListAdapter orderListAdapter;
	/**
	 * Set when the last page came back with fewer than 10 orders; Update then stops further
	 * paging.
	 */
	public static Boolean isDataFull = false;
	/**
	 * Cleared at the start of each getData; a null value tells Update the action succeeded.
	 */
	private String errorMess;
	public final static int REFRESH_ORDER_LISTVIEW = 1;
	// listview related===========
	private View lvOrder_footer;
	private TextView lvOrder_footer_more;
	private ProgressBar lvOrder_footer_progress;

	private String status = "0";  //0:全部订单  ，1:待下单，2:待付款，3:进行中，4:已结束
	/**
	 * Starts at 1, goes up before each next-page load, comes back down if that load fails, and is
	 * reset to 1 by a pull refresh.
	 */
	private int order_page = 1;

	private List<Order> orders_list = new ArrayList<Order>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_view);
		initHeader();
		initOrderListView();
		// First load of page 1 for the default status, with "what" 0.
		new AsyncLoad(this, this, 12, 0, false).execute(1);
	}

	private void initHeader() {
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		head_view_title.setText("我的订单");
		but_header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishs();
			}
		});
	}

	private void initOrderListView() {
		choice_group = (RadioGroup) findViewById(R.id.choice_group);
		choice_qb = (RadioButton) findViewById(R.id.choice_qb);
		choice_dxd = (RadioButton) findViewById(R.id.choice_dxd);
		choice_dfk = (RadioButton) findViewById(R.id.choice_dfk);
		choice_jxz = (RadioButton) findViewById(R.id.choice_jxz);
		choice_yjs = (RadioButton) findViewById(R.id.choice_yjs);

		choice_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An unknown id leaves status unchanged; in every case the list is asked to
				// refresh so it reloads under the current status.
				if (checkedId == choice_qb.getId()) {
					status = "0";
				} else if (checkedId == choice_dxd.getId()) {
					status = "1";
				} else if (checkedId == choice_dfk.getId()) {
					status = "2";
				} else if (checkedId == choice_jxz.getId()) {
					status = "3";
				} else if (checkedId == choice_yjs.getId()) {
					status = "4";
				}
				orderListView.clickRefresh();
			}
		});

		orderListView = (PullToRefreshListView) findViewById(R.id.order_list_view);
		order_li_view = (LinearLayout) findViewById(R.id.order_li_view);
		order_loading = (ImageView) findViewById(R.id.order_loading);
		orderListAdapter = new OrderListAdapter(this, orders_list);

		lvOrder_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lvOrder_footer_more = (TextView) lvOrder_footer.findViewById(R.id.listview_foot_more);
		lvOrder_footer_progress = (ProgressBar) lvOrder_footer.findViewById(R.id.listview_foot_progress);

		orderListView.addFooterView(lvOrder_footer);// 添加底部视图
		orderListView.setAdapter(orderListAdapter);
		orderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				orderListView.onScrollStateChanged(view, scrollState);

				//数据为空--不用处理
				if (orders_list.isEmpty())
					return;

				// 判断是否滚动到底部
				boolean scrollEnd = false;
				try {
					// The end counts as reached only when the footer is the last visible row; if
					// its position cannot be found, paging is skipped.
					if (view.getPositionForView(lvOrder_footer) == view.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}

				int lvDataState = StringUtils.toInt(orderListView.getTag());
				// Only state 1 starts a load; setting 2 right away stops more scroll events from
				// requesting the same page again before Update resets the tag.
				if (scrollEnd && lvDataState == 1) {
					orderListView.setTag(2);
					lvOrder_footer_more.setText(R.string.load_ing);
					lvOrder_footer_progress.setVisibility(View.VISIBLE);
					order_page++;
					new AsyncLoad(OrderDetailActivity.this, OrderDetailActivity.this,
							12, 1, false).execute(1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				orderListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		orderListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				// A refresh starts again from page 1, and its result replaces the list instead of
				// being appended.
				order_page = 1;
				new AsyncLoad(OrderDetailActivity.this, OrderDetailActivity.this, 12, 2, false).execute(1);
			}
		});
	}

	@Override
	public void getData(int action, int what) {
		errorMess = null;
		switch (action) {
		case 12:
			// 0:全部订单  ，1:待下单，2:待付款，3:进行中，4:已结束
			OrderListModel info = appContext.getOrderList(order_page+"", status);
			if (info.isSuccess()) {
				if (what == 1) {
					// Appends to a new list, so the list referenced before this call is not
					// modified; Update later hands the new list to the adapter.
					orders_list = new ArrayList<Order>(orders_list);
					orders_list.addAll(info.getAppointment_list());
				} else {
					orders_list = info.getAppointment_list();
				}
				// For example, a page of 7 orders sets isDataFull and the footer shows the
				// load_full text. A full page of 10 keeps paging open, even if the next page turns
				// out to be empty.
				if (info.getAppointment_list().size() < 10) {
					isDataFull = true;
				} else {
					isDataFull = false;
				}
			} else {
				errorMess = info.getDesc();
			}
			break;
		case AsyncCfg.REMINDTEACHERPAY:
			//提醒老师付款
			NoDataModel orderStatus = appContext.remindTeacherPay(orderListAdapter.getAppointmentid());
			if (!orderStatus.isSuccess()) {
				errorMess = orderStatus.getDesc();
			}
			break;
		case AsyncCfg.RECEIVECONTACT:
			//确认已联系老师
			NoDataModel receiveContact = appContext.receiveContact(orderListAdapter.getAppointmentid());
			if (!receiveContact.isSuccess()) {
				errorMess = receiveContact.getDesc();
			}
			break;
		case AsyncCfg.CONFIRMCOURSEBYCASH:
			//已现金支付
			NoDataModel cashPayment = appContext.confirmCourseByCash(orderListAdapter.getAppointmentid());
			if (!cashPayment.isSuccess()) {
				errorMess = cashPayment.getDesc();
			}
			break;
		}
	}

	@Override
	public void Update(int action, int what) {
		if (errorMess == null) {

			switch (action) {
			case 12:
				order_li_view.setVisibility(View.VISIBLE);
				order_loading.setVisibility(View.GONE);
				orderListAdapter.setList(orders_list);
				orderListAdapter.notifyDataSetChanged();
				lvOrder_footer_progress.setVisibility(View.GONE);
				// Only a pull refresh closes the refresh header and scrolls back to the top; the
				// first load and next-page loads keep the scroll position.
				if (what == 2) {
					orderListView.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
					orderListView.setSelection(0);
				}
				// Paging state comes from the page just loaded: 3 blocks further loads, and 1 lets
				// the next scroll to the footer request another page.
				if (isDataFull) {
					orderListView.setTag(3);
					lvOrder_footer_more.setText(R.string.load_full);
				} else {
					orderListView.setTag(1);
					lvOrder_footer_more.setText(R.string.load_more);
				}
				break;
			case AsyncCfg.REMINDTEACHERPAY:
				//提醒老师付款
				orderListView.clickRefresh();
				ToastUtils.showToast(this, "已通过短信、站内信通知老师");
				break;
			case AsyncCfg.RECEIVECONTACT:
				//确认已联系老师
				orderListView.clickRefresh();
				break;
			case AsyncCfg.CONFIRMCOURSEBYCASH:
				//已现金支付
				orderListView.clickRefresh();
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
			// A failed refresh or first load still closes the refresh header, so the list is not
			// stuck in its loading state.
			if (action == 12 && what == 2) {
				orderListView.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
				orderListView.setSelection(0);
			}
			if (action == 12 && what == 0) {
				orderListView.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
				orderListView.setSelection(0);
				lvOrder_footer_more.setText(R.string.load_error);
				lvOrder_footer_progress.setVisibility(View.GONE);
			}
			// Undoes the page step taken before the request; for example, if page 3 fails,
			// order_page returns to 2 and the tag goes back to 1, so the next scroll to the footer
			// asks for page 3 again.
			if (action == 12 && what == 1) {
				order_page--;
				orderListView.setTag(1);
				lvOrder_footer_more.setText(R.string.load_more);
				lvOrder_footer_progress.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code 1 and RESULT_OK reloads the list from page 1.
		if (resultCode == RESULT_OK && requestCode == 1) {
			orderListView.clickRefresh();
		}
	}
}
