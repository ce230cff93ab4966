/*
 * Shows a paged list of tuition payments with a loading view, pull-to-refresh and load-more when
 * the footer scrolls into view. Each request is an AsyncLoad whose getData fetches page `page` and
 * fills teach_list, isDataFull or errorMess, and whose Update then reads those fields to refresh
 * the adapter and footer. The list's tag carries the load state (1 more, 2 loading, 3 full) that
 * gates load-more.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.MyPayListAdapter2;
import com.elbevia.student.util.TeachingPayMents;
import com.elbevia.student.util.TeachingPayMentsModel;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的学费宝
 */
public class MyPayActivity2 extends BaseActivity implements AsyncLoad.TaskListener {

	/**
	 * One-based page sent to getPaymentList: raised before a load-more, reset to 1 on refresh and
	 * lowered again when a load-more fails.
	 */
	private int page = 1;
	private TextView income, tuition_treasure_money, nopay_money;
	private RelativeLayout order_loading;
	private LinearLayout myincomlistview_LI;
	private PullToRefreshListView inComeLv;
	private View lvTeacher_footer;
	private TextView lvTeacher_footer_more;
	private ProgressBar lvTeacher_footer_progress;
	private MyPayListAdapter2 myPayListAdapter2;
	private String errorMess;
	private String totalmenoy;
	private String nopaymoney;
	private List<TeachingPayMents> teach_list = new ArrayList<TeachingPayMents>();
	/**
	 * Set in getData when a page has fewer than 10 items; Update turns it into tag 3 so no further
	 * pages are requested.
	 */
	private Boolean isDataFull = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypay_list_view2);
		initHeader();
		initListview();
		// Action 63 is the payment list request; whatRefresh 0 marks the first load.
		new AsyncLoad(MyPayActivity2.this, MyPayActivity2.this,
				AsyncCfg.GETPAYMENTLIST, 0, false).execute(1);
	}

	private void initHeader() {
		TextView headview = (TextView) findViewById(R.id.head_view_title);
		headview.setText("学费宝钱包");
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		but_header_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishs();
			}
		});
	}

	private void initListview() {
		income = (TextView) findViewById(R.id.income);
		order_loading = (RelativeLayout) findViewById(R.id.order_loading);
		myincomlistview_LI = (LinearLayout) findViewById(R.id.myincomlistview_LI);

		myPayListAdapter2 = new MyPayListAdapter2(MyPayActivity2.this, teach_list);
		lvTeacher_footer = getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		lvTeacher_footer_more = (TextView) lvTeacher_footer
				.findViewById(R.id.listview_foot_more);
		lvTeacher_footer_progress = (ProgressBar) lvTeacher_footer
				.findViewById(R.id.listview_foot_progress);

		inComeLv = (PullToRefreshListView) findViewById(R.id.myincom_pullListView);
		// The footer is added before setAdapter, which older ListView versions require.
		inComeLv.addFooterView(lvTeacher_footer); // 添加底部视图
		inComeLv.setAdapter(myPayListAdapter2);
		inComeLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				inComeLv.onScrollStateChanged(view, scrollState);

				// 数据为空--不用继续下面代码了
				if (teach_list.isEmpty())
					return;

				// 判断是否滚动到底部
				boolean scrollEnd = false;
				// Any exception here leaves scrollEnd false, so no page is requested.
				try {

					if (view.getPositionForView(lvTeacher_footer) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}

				// 列表状态：1 可加载更多，2 加载中，3 已全部加载
				int lvDataState = StringUtils.toInt(inComeLv.getTag());
				// Setting tag 2 at once stops repeated scroll events from starting more requests
				// until Update sets 1 or 3. Example: page 1 gave 10 items and tag 1, so reaching
				// the footer sets tag 2 and asks for page 2.
				if (scrollEnd && lvDataState == 1) {
					inComeLv.setTag(2);
					lvTeacher_footer_more.setText(R.string.load_ing);
					lvTeacher_footer_progress.setVisibility(View.VISIBLE);
					page = page + 1;
					new AsyncLoad(MyPayActivity2.this, MyPayActivity2.this,
							AsyncCfg.GETPAYMENTLIST, 1, false).execute(1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				inComeLv.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});

		// 设置监听器
		inComeLv.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh goes back to page 1; whatRefresh 2 tells Update to finish the
				// pull-to-refresh header and jump to the top.
				page = 1;// 第一次加载
				new AsyncLoad(MyPayActivity2.this, MyPayActivity2.this,
						AsyncCfg.GETPAYMENTLIST, 2, false)
						.execute(1);
			}
		});
	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Cleared first so Update only sees a failure from this request.
		errorMess = null;
		switch (action) {
		case AsyncCfg.GETPAYMENTLIST:
			TeachingPayMentsModel teachmentmodel = appContext
					.getPaymentList(page + "");
			if (teachmentmodel.isSuccess()) {
				// whatRefresh 1 means this load was started from the scroll listener, so the new page
				// is appended, to a copy, as the adapter shows the old list until Update; any other
				// load (first load or pull-to-refresh) replaces the list.
				if (whatRefresh == 1) {
					teach_list = new ArrayList<TeachingPayMents>(teach_list);
					teach_list.addAll(teachmentmodel.getList());
				} else
					teach_list = teachmentmodel.getList();
				// Fewer than 10 items marks the last page: 7 items give true, while exactly 10
				// give false, so the next scroll asks for another page that may come back empty.
				if (teachmentmodel.getList().size() < Integer
						.valueOf("10")) {
					isDataFull = true;
				} else {
					isDataFull = false;
				}
			} else {
				// On failure teach_list is left as it was, so the adapter keeps the rows it
				// already had.
				errorMess = teachmentmodel.getDesc();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void Update(int action, int whatRefresh) {

		if (errorMess == null) {

			switch (action) {

			case AsyncCfg.GETPAYMENTLIST:
				order_loading.setVisibility(View.GONE);
				myincomlistview_LI.setVisibility(View.VISIBLE);
				// The adapter is handed the list again because getData may have replaced the
				// reference rather than changing the old list.
				myPayListAdapter2.setList(teach_list);
				myPayListAdapter2.notifyDataSetChanged();
				lvTeacher_footer_progress.setVisibility(View.GONE);
				// Only a pull-to-refresh closes the refresh header and jumps back to the first
				// row; first loads and load-more keep the scroll position.
				if (whatRefresh == 2) {
					inComeLv.onRefreshComplete(getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
					inComeLv.setSelection(0);
				}
				// This is where tag 2 from the scroll listener ends, re-enabling load-more with 1
				// or stopping it with 3.
				if (isDataFull) {
					inComeLv.setTag(3);
					lvTeacher_footer_more.setText(R.string.load_full);
				} else {
					inComeLv.setTag(1);
					lvTeacher_footer_more.setText(R.string.load_more);
				}
				break;

			}

		}else{
			// The loading view is not hidden here, so a failed first load leaves it showing. A
			// failed refresh only closes the header and keeps page at 1.
			ToastUtils.showToast(MyPayActivity2.this, errorMess);
			if (whatRefresh == 2) {
				inComeLv.onRefreshComplete(getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
			}
			// A failed load-more lowers the page and puts the tag back to 1, so scrolling retries
			// the same page.
			if (whatRefresh == 1) {
				page--;
				inComeLv.setTag(1);
				lvTeacher_footer_more.setText(R.string.load_more);
				lvTeacher_footer_progress.setVisibility(View.GONE);
			}
		}

	}
}
