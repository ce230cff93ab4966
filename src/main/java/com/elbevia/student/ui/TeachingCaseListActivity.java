/*
 * Shows a teacher's teaching cases in a pull-to-refresh list that loads pages of ten. Three kinds
 * of load share one AsyncLoad action and are told apart by whatRefresh: 0 for the first load, 1
 * for the next page when the footer comes into view, and 2 for pull-to-refresh. getData fetches
 * page `page` for teacherId and fills teachingcases, isDataFull and errorMess. Update then passes
 * the list to the adapter and sets the list's tag and footer text. The tag is the state shared
 * with the scroll listener, and it keeps a second page load from starting while one is still
 * running.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.TeachingCaseListAdapter;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;
import com.elbevia.t_base.util.TeacherCaselistModel;
import com.elbevia.t_base.util.TeachingCase;

import java.util.ArrayList;
import java.util.Date;

public class TeachingCaseListActivity extends BaseActivity implements AsyncLoad.TaskListener{
	private View lv_footer;
	private PullToRefreshListView teaching_case_list;
	private TeachingCaseListAdapter teachingCaseListAdapter;
	private TextView lv_footer_more;
	private ProgressBar lv_footer_progress;
	/**
	 * Backing list for the adapter; getData assigns a new list object rather than changing this
	 * one in place, and Update hands that new object to the adapter.
	 */
	private ArrayList<TeachingCase> teachingcases=new ArrayList<TeachingCase>();
	private TeacherCaselistModel teacherCaseList;
	private String errorMess;
	/**
	 * One-based page sent to the server: a scroll load raises it, a refresh resets it to 1, and a
	 * failed scroll load lowers it again.
	 */
	private int page=1;
	/**
	 * Set when the last page came back with fewer than ten rows; Update turns this into tag 3 so
	 * that no further pages are requested.
	 */
	private Boolean isDataFull=false;
	/**
	 * Used as the teacher id when the launching intent has no "teacherId" extra.
	 */
	private String teacherId="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teaching_case_list);
		Intent intent=getIntent();
		if(intent!=null){
			if(intent.getStringExtra("teacherId")!=null){
				teacherId=intent.getStringExtra("teacherId");
			}
		}
		initHeader();
		initListview();
		// Action 82 with whatRefresh 0 is the initial load, so getData replaces the list rather
		// than appending.
		new AsyncLoad(this,this,AsyncCfg.GETTEACHINGCASELIST,0,false).execute(0);
	}

	//初始化ListView
	private void initListview() {
		teachingCaseListAdapter= new TeachingCaseListAdapter(this, teachingcases);
		
		// Footer holding the load-more text and spinner; scrolling it into view is what starts the
		// next page.
		lv_footer=getLayoutInflater().inflate(R.layout.listview_footer, null);
		lv_footer_more=(TextView)lv_footer.findViewById(R.id.listview_foot_more);
		lv_footer_progress=(ProgressBar)lv_footer.findViewById(R.id.listview_foot_progress);
		
		teaching_case_list=(PullToRefreshListView)findViewById(R.id.teaching_case_list);
		teaching_case_list.addFooterView(lv_footer);//添加底部视图 必须在setAdapter前
		teaching_case_list.setAdapter(teachingCaseListAdapter);
		
		//添加滚动监听器
		teaching_case_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				teaching_case_list.onScrollStateChanged(view, scrollState);
				// With no rows, as after a failed first load, no page load is started.
				if(teachingcases.isEmpty()) return;
				
				boolean isEnd;
				try {
					// The end is reached when the footer's position is the last visible one; if
					// the lookup throws, the list counts as not at the end.
					isEnd=view.getPositionForView(lv_footer)==view.getLastVisiblePosition();
				} catch (Exception e) {
					isEnd=false;
				}				
				// Setting the tag to 2 below blocks a second load while this one runs, since only
				// Update moves the tag off 2.
				int lvDataState=StringUtils.toInt(teaching_case_list.getTag());
				// tag 1: more data available, 2: loading, 3: all loaded
				if((isEnd) && (lvDataState==1))
				{
					teaching_case_list.setTag(2);
					lv_footer_more.setText(R.string.load_ing);
					lv_footer_progress.setVisibility(View.VISIBLE);
					// page is incremented before the request because getData reads it; a failed
					// load lowers it again in Update.
					page++;
					new AsyncLoad(TeachingCaseListActivity.this,TeachingCaseListActivity.this,AsyncCfg.GETTEACHINGCASELIST,1,false).execute(1);
				}
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				teaching_case_list.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		
		//点击刷新
		teaching_case_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){
			public void onRefresh() {
				// Resetting page to 1 pairs with whatRefresh 2, so the refreshed first page
				// replaces the list.
				page=1;
				new AsyncLoad(TeachingCaseListActivity.this,TeachingCaseListActivity.this,AsyncCfg.GETTEACHINGCASELIST,2,false).execute(0);
			}
		});
		
	}
	
	private void initHeader() {
		ImageView but_header_back=(ImageView)findViewById(R.id.but_header_back);
		but_header_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishs();
			}
		});
		TextView head_view_title=(TextView)findViewById(R.id.head_view_title);
		head_view_title.setText("成功案例");
		Button header_right_btn=(Button)findViewById(R.id.header_right_btn);
	}

	public void getData(int action,int whatRefresh) {
		errorMess=null;
		switch (action) {
		case AsyncCfg.GETTEACHINGCASELIST:
			teacherCaseList=appContext.getTeachingCaseList(page+"", teacherId);
			if(teacherCaseList.isSuccess()){
				// Only a scroll-triggered load (whatRefresh 1) appends, to a copy, as the adapter
				// shows the old list until Update; refresh and initial load replace.
				if(whatRefresh==1){
					teachingcases=new ArrayList<TeachingCase>(teachingcases);
					teachingcases.addAll(teacherCaseList.getTeachCase_list());
				}else{
					teachingcases=teacherCaseList.getTeachCase_list();
				}
				// Ten is taken as the page size. A page of 7 rows marks the data as complete,
				// while exactly 10 leaves loading open, so the next scroll may return an empty
				// page before the footer shows full.
				if(teacherCaseList.getTeachCase_list().size()<Integer.valueOf("10")){
					isDataFull=true;
				}else{
					isDataFull=false;
				}
			}else{
				// On failure teachingcases and isDataFull keep their earlier values and only
				// errorMess is set.
				errorMess=teacherCaseList.getDesc();
			}
			break;
		}
	}
	
	public void Update(int action,int whatRefresh) {
		if(errorMess==null){
			switch (action) {
			case AsyncCfg.GETTEACHINGCASELIST:
				teachingCaseListAdapter.setList(teachingcases);
				teachingCaseListAdapter.notifyDataSetChanged();
				lv_footer_progress.setVisibility(View.GONE);
				if(whatRefresh==2){
					// Ends the pull with a label that appends the current local time, then scrolls
					// back to the first row.
					teaching_case_list.onRefreshComplete(getString(R.string.pull_to_refresh_update)+new Date().toLocaleString());
					teaching_case_list.setSelection(0);
				}
				if(isDataFull){
					teaching_case_list.setTag(3);
					lv_footer_more.setText(R.string.load_full);
				}else{
					teaching_case_list.setTag(1);
					lv_footer_more.setText(R.string.load_more);
				}
				break;
			}
		}else{
			ToastUtils.showToast(this, errorMess);
			// A failed first load (whatRefresh 0) only shows the toast; the tag and the footer
			// stay as they were.
			if(whatRefresh==2){
				teaching_case_list.onRefreshComplete(getString(R.string.pull_to_refresh_update)+new Date().toLocaleString());
			}
			// A failed scroll load lowers page and sets the tag back to 1, so the next scroll
			// asks for the same page.
			if(whatRefresh==1){
				page--;
				teaching_case_list.setTag(1);
				lv_footer_more.setText(R.string.load_more);
				lv_footer_progress.setVisibility(View.GONE);
			}
		}
	}
	
	
}
