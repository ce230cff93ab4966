/*
 * Shows the teachers the user follows in a pull-to-refresh list, with a footer that reports the
 * loading state. Each load is an AsyncLoad for FOLLOWTEACHERLIST, and its whatRefresh gives the
 * kind of load: 0 for the first load, 1 for the next page once the list is scrolled to the footer,
 * and 2 for a pull-to-refresh. getData fetches the page held in page into teach_list and sets
 * errorMess. Update reads both to refresh the adapter, the footer and the list tag. The tag holds
 * the paging state: 1 means more can load, 2 means a page is loading, and 3 means everything is
 * loaded.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.FavoriteTeachListAdapter;
import com.elbevia.student.util.TeacherListMO;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;
import com.elbevia.t_base.util.Teacher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoritesTeacherActivity extends BaseActivity implements AsyncLoad.TaskListener {
	private PullToRefreshListView lvTeachers;
	private FavoriteTeachListAdapter TeacherAdapter;
	private View lvTeacher_footer;
	private TextView lvTeacher_footer_more;
	private ProgressBar lvTeacher_footer_progress;
	/**
	 * One-based page number sent to followTeacherList. It goes up before a next-page load, comes
	 * back down if that load fails, and is reset to 1 on pull-to-refresh.
	 */
	private int page = 1;
	/**
	 * Set by getData when the last page returned fewer than ten teachers. Update then sets the tag
	 * to 3 and shows the load-full footer text.
	 */
	private Boolean isDataFull = false;
	private List<Teacher> teach_list = new ArrayList<Teacher>();;
	/**
	 * Null after a successful getData, otherwise the server's description. Update chooses its
	 * success or failure branch on it.
	 */
	private String errorMess;
	public static Boolean isReflash = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites_teacher_list_view);
		initHeader();
		initListview();
		// The first load uses whatRefresh 0 and fetches page 1.
		new AsyncLoad(this, this, AsyncCfg.FOLLOWTEACHERLIST, 0, false).execute(1);
	}

	private void initHeader() {
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		head_view_title.setText("关注的老师");
		but_header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishs();
			}
		});
	}

	private void initListview() {
		TeacherAdapter = new FavoriteTeachListAdapter(this, teach_list);
		lvTeacher_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		lvTeacher_footer_more = (TextView) lvTeacher_footer.findViewById(R.id.listview_foot_more);
		lvTeacher_footer_progress = (ProgressBar) lvTeacher_footer.findViewById(R.id.listview_foot_progress);
		lvTeachers = (PullToRefreshListView) findViewById(R.id.favoritesTeacher_pullListView);
		lvTeachers.addFooterView(lvTeacher_footer);// 添加底部视图 必须在setAdapter前
		lvTeachers.setAdapter(TeacherAdapter);
		lvTeachers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击头部、底部栏无效
				int _position = position - 1;
				// Positions count the header row as 0, so position 1 is teach_list index 0. Index
				// -1 (the header) and any index at or past the list size (the footer) are ignored.
				if (teach_list.size() > _position && _position != -1) {
					Intent intent = new Intent(FavoritesTeacherActivity.this, TeacherInfoActivity.class);
					intent.putExtra("teacherId", teach_list.get(_position).getId());
					startActivity(intent);
				}
			}
		});
		lvTeachers.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				lvTeachers.onScrollStateChanged(view, scrollState);
				if (teach_list.isEmpty()) {
					return;
				}
				// 判断是否滚动到底部
				boolean scrollEnd = false;
				// Any exception here leaves scrollEnd false, so no page is requested.
				try {
					if (view.getPositionForView(lvTeacher_footer) == view.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}
				// Only tag 1 starts a next-page load. The tag is set to 2 at once, so further
				// scroll events cannot start a second request until Update sets the tag again.
				// Only Update and the failure path set it back to 1.
				int lvDataState = StringUtils.toInt(lvTeachers.getTag());
				if (scrollEnd && lvDataState == 1) {
					lvTeachers.setTag(2);
					lvTeacher_footer_more.setText(R.string.load_ing);
					lvTeacher_footer_progress.setVisibility(View.VISIBLE);
					// 当前pageIndex
					page++;
					// whatRefresh 1 marks a next-page load, which getData appends to the list
					// instead of replacing it.
					new AsyncLoad(FavoritesTeacherActivity.this, FavoritesTeacherActivity.this, AsyncCfg.FOLLOWTEACHERLIST,
							1, false).execute(1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lvTeachers.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		lvTeachers.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh starts again from page 1 with whatRefresh 2, and the returned
				// page replaces the whole list.
				page = 1;
				new AsyncLoad(FavoritesTeacherActivity.this, FavoritesTeacherActivity.this, AsyncCfg.FOLLOWTEACHERLIST,
						2, false).execute(1);
			}
		});
	}

	@Override
	public void getData(int action, int whatRefresh) {
		errorMess = null;
		switch (action) {
		case AsyncCfg.FOLLOWTEACHERLIST:
			TeacherListMO listInfo = appContext.followTeacherList(String.valueOf(page));

			if (listInfo.isSuccess()) {
				// A next-page load (whatRefresh 1) adds the results to a copy of the list, as the
				// adapter still shows the old one until Update. Any other load puts the returned
				// list in place of the old one.
				if (whatRefresh == 1) {
					teach_list = new ArrayList<Teacher>(teach_list);
					teach_list.addAll(listInfo.getTeachnew_list());
				} else {
					teach_list = listInfo.getTeachnew_list();
				}
				// Fewer than ten teachers in this page means there is no later page. For example,
				// a page of 7 sets isDataFull and a page of 10 clears it.
				if (listInfo.getTeachnew_list().size() < Integer.valueOf("10")) {
					isDataFull = true;
				} else {
					isDataFull = false;
				}
			} else {
				errorMess = listInfo.getDesc();
			}
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			switch (action) {
			case AsyncCfg.FOLLOWTEACHERLIST:
				// The adapter is given the current teach_list, which getData may have replaced
				// with a new list object.
				TeacherAdapter.setList(teach_list);
				TeacherAdapter.notifyDataSetChanged();
				lvTeacher_footer_progress.setVisibility(View.GONE);
				// Only a pull-to-refresh closes the refresh header and scrolls back to the top.
				if (whatRefresh == 2) {
					lvTeachers.onRefreshComplete(getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
					lvTeachers.setSelection(0);
				}
				if (isDataFull) {
					lvTeachers.setTag(3);
					lvTeacher_footer_more.setText(R.string.load_full);
				} else {
					lvTeachers.setTag(1);
					lvTeacher_footer_more.setText(R.string.load_more);
				}
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
			// On failure, each kind of load restores its own part of the UI; the toast is shown
			// for all of them.
			if (action == AsyncCfg.FOLLOWTEACHERLIST && whatRefresh == 2) {
				lvTeachers.onRefreshComplete(getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				lvTeachers.setSelection(0);
			}
			// A failed first load also closes the refresh header and shows the load-error footer
			// text. No tag is set here.
			if (action == AsyncCfg.FOLLOWTEACHERLIST && whatRefresh == 0) {
				lvTeachers.onRefreshComplete(getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				lvTeachers.setSelection(0);
				lvTeacher_footer_more.setText(R.string.load_error);
				lvTeacher_footer_progress.setVisibility(View.GONE);
			}
			// A failed next-page load lowers the page number and sets the tag back to 1, so that
			// scrolling asks for the same page again.
			if (action == AsyncCfg.FOLLOWTEACHERLIST && whatRefresh == 1) {
				page--;
				lvTeachers.setTag(1);
				lvTeacher_footer_more.setText(R.string.load_more);
				lvTeacher_footer_progress.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
