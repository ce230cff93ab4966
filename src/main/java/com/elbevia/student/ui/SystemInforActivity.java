/*
 * Shows a paged list of system messages with pull-to-refresh, load-more at the bottom and a
 * clear-all action. Every load goes through AsyncLoad with this activity as the listener. getData
 * fetches into info_list, isDataFull and errorMess, and Update then pushes those into the adapter,
 * the footer and the list's tag. The whatRefresh argument marks the kind of load: 0 for the first
 * load, 1 for load-more and 2 for pull-to-refresh. It decides whether results append or replace,
 * and how the footer is reset. The list's tag holds the load-more state that the scroll listener
 * checks.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.SystemAdapter;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.student.util.SystemNew;
import com.elbevia.student.util.SystemNewListMO;
import com.elbevia.t_base.common.DialogUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.http.AsyncLoad.TaskListener;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;

public class SystemInforActivity extends BaseActivity implements
		TaskListener {
	/**
	 * page is the 1-based page requested next from getMessageList; load-more raises it before
	 * fetching, and a refresh sets it back to 1.
	 */
	private int page = 1;
	/**
	 * Set in getData when the last fetched page had fewer than 10 items; Update turns it into tag
	 * 3 and the full-footer text.
	 */
	private Boolean isDataFull = false;
	private String errorMess;
	private ArrayList<SystemNew> info_list = new ArrayList<SystemNew>();
	private SystemAdapter systemAdp;
	// 底部加载更多
	private View lvSystem_footer;
	private TextView lvSystem_footer_more;
	private ProgressBar lvSystem_footer_progress;
	// 系统消息列表
	private PullToRefreshListView lvSystem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.system_info_view);
		initHeader();
		initListview();
		// The first load uses whatRefresh 0 and fetches page 1.
		new AsyncLoad(SystemInforActivity.this, SystemInforActivity.this,
				AsyncCfg.MESSAGELIST, 0, false)
				.execute(1);
	}

	/**
	 * 初始化标题栏
	 */
	private void initHeader() {
		ImageView header_right_map = (ImageView) findViewById(R.id.header_right_map);
		header_right_map.setImageDrawable(getResources().getDrawable(R.drawable.clearall));
		header_right_map.setVisibility(View.VISIBLE);
		header_right_map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty list only a toast is shown; otherwise a confirm dialog runs the
				// delete.
				if(info_list.size()==0){
					ToastUtils.showToast(SystemInforActivity.this,"没有系统信息可清除");
				}else{
					DialogUtils.showDialog(SystemInforActivity.this, "确定清除全部系统信息？",
							new DialogUtils.DialogCallback(){
						@Override
						public void PositiveButton(int which) {
							// The id is stored on the adapter because getData reads it back from
							// there for the DELETEMESSAGE call.
							systemAdp.setMessageId("-1");	
							new AsyncLoad(SystemInforActivity.this, SystemInforActivity.this,AsyncCfg.DELETEMESSAGE).execute(1);
						}
					});
				}
			}
		});
		
		 ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		 TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		 head_view_title.setText("消息");
		 but_header_back.setOnClickListener(new OnClickListener() {
		 @Override
		 public void onClick(View v) {
		 finishs();
		 }
		 });
	}
	/**
	 * 初始化ListView
	 */
	private void initListview() {
		systemAdp = new SystemAdapter(SystemInforActivity.this,info_list);
		lvSystem_footer = getLayoutInflater().inflate(R.layout.listview_footer,null);
		lvSystem_footer_more = (TextView) lvSystem_footer.findViewById(R.id.listview_foot_more);
		lvSystem_footer_progress = (ProgressBar) lvSystem_footer.findViewById(R.id.listview_foot_progress);
		lvSystem = (PullToRefreshListView) findViewById(R.id.system_listview);
		lvSystem.addFooterView(lvSystem_footer);// 在设置adapter之前添加底部视图
		lvSystem.setAdapter(systemAdp);
		lvSystem.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				lvSystem.onScrollStateChanged(view, scrollState);
				// 没有数据时不加载更多
				if (info_list.isEmpty()) {
					return;
				}
				// 是否滚动到底部
				boolean scrollEnd = false;
				// Any exception while locating the footer counts as not being at the end.
				try {
					if (view.getPositionForView(lvSystem_footer) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}

				// Load-more starts only when the tag is 1, which Update sets after a load that
				// left more pages. Setting the tag to 2 at once stops repeated scroll events from
				// starting a second request until Update sets the tag again.
				int lvDataState = StringUtils.toInt(lvSystem.getTag());
				if (scrollEnd && lvDataState == 1) {
					lvSystem.setTag(2);
					lvSystem_footer_more
							.setText(R.string.load_ing);
					lvSystem_footer_progress.setVisibility(View.VISIBLE);
					// 加载下一页
					page++;
					new AsyncLoad(SystemInforActivity.this,
							SystemInforActivity.this, AsyncCfg.MESSAGELIST, 1, false)
							.execute(1);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lvSystem.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		lvSystem.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					public void onRefresh() {
						// A refresh restarts from page 1, and getData replaces the list with it
						// instead of appending.
						page = 1;
						new AsyncLoad(SystemInforActivity.this,
								SystemInforActivity.this,AsyncCfg.MESSAGELIST,2,false)
								.execute(1);
					}
				});
	}

	@Override
	public void getData(int action, int whatRefresh) {
		errorMess = null;
		switch (action) {
		case AsyncCfg.MESSAGELIST:
			SystemNewListMO messageListMO = appContext
					.getMessageList(page + "");

			if (messageListMO.isSuccess()) {
				// A load-more (whatRefresh 1) appends to a copy of the list, since the adapter shows
				// the old one until Update; any other load replaces the whole list.
				if (whatRefresh == 1) {
					info_list = new ArrayList<SystemNew>(info_list);
					info_list.addAll(messageListMO.getInfo_list());
				} else {
					info_list = messageListMO.getInfo_list();
				}
				// 不足一页时数据已全部加载
				if (messageListMO.getInfo_list().size() < 10) {
					isDataFull = true;
				} else {
					isDataFull = false;
				}
			} else {
				errorMess = messageListMO.getDesc();
			}
			break;
		case AsyncCfg.DELETEMESSAGE:
			//删除消息
			NoDataModel mNoDataModel = appContext.DeleteMessage(systemAdp.getMessageId());
			// Only a failure sets errorMess; success leaves it null, so Update shows the success
			// toast.
			if(!mNoDataModel.isSuccess()){
				this.errorMess=mNoDataModel.getDesc();
			}
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.MESSAGELIST:
				systemAdp.setList(info_list);
				systemAdp.notifyDataSetChanged();
				// Every successful list load hides the footer spinner that load-more showed.
				lvSystem_footer_progress.setVisibility(View.GONE);
				// 下拉刷新
				if (whatRefresh == 2) {
					lvSystem.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
					lvSystem.setSelection(0);
				}
				// 是否还有更多数据
				if (isDataFull) {
					lvSystem.setTag(3);
					lvSystem_footer_more.setText(R.string.load_full);
				} else {
					lvSystem.setTag(1);
					lvSystem_footer_more.setText(R.string.load_more);
				}
				break;
			case AsyncCfg.DELETEMESSAGE:
				ToastUtils.showToast(this, "删除成功");
				lvSystem.clickRefresh();
				break;
			}
		} else {
			// On any failure the error is shown, and the checks below then reset list state
			// according to which kind of load failed.
			ToastUtils.showToast(SystemInforActivity.this,errorMess);
			// 下拉刷新失败
			if (action == AsyncCfg.MESSAGELIST
					&& whatRefresh == 2) {
				lvSystem.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
				lvSystem.setSelection(0);
			}
			// 首次加载失败
			if (action == AsyncCfg.MESSAGELIST
					&& whatRefresh == 0) {
				lvSystem.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
				lvSystem.setSelection(0);
				// After a failed first load, info_list stays empty and the tag is not set here, so
				// the scroll listener returns before it can try load-more.
				lvSystem_footer_more.setText(R.string.load_error);
				lvSystem_footer_progress.setVisibility(View.GONE);
			}
			if (action == AsyncCfg.MESSAGELIST
					&& whatRefresh == 1) {
				// A failed load-more lowers page and puts the tag back to 1, so scrolling to the
				// bottom retries the same page.
				page--;
				lvSystem.setTag(1);
				lvSystem_footer_more.setText(R.string.load_more);
				lvSystem_footer_progress.setVisibility(View.GONE);
			}
		}
	}
}
