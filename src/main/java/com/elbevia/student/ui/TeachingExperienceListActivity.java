/*
 * Lists a teacher's teaching experiences with pull-to-refresh and paging when the footer is
 * reached. The initial load, the footer-triggered page load and the refresh all run AsyncLoad with
 * the same action and differ only in whatRefresh (0, 1, 2). getData requests page `page` for
 * teacherId, then either replaces or extends teachingExperiences and sets isDataFull, or records
 * errorMess. Update pushes the result to the adapter and updates the list tag and footer text. The
 * scroll listener checks that tag before it starts another page.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.TeachingExperienceAdapter;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;
import com.elbevia.t_base.util.TeachingExperience;
import com.elbevia.t_base.util.TeachingExperienceModel;

import java.util.ArrayList;
import java.util.Date;

public class TeachingExperienceListActivity extends BaseActivity implements AsyncLoad.TaskListener{
	private String errorMess;
	private View lv_footer;
	private PullToRefreshListView teaching_experience_list;
	private TeachingExperienceAdapter teachingExperienceAdapter;
	private TextView lv_footer_more;
	private ProgressBar lv_footer_progress;
	/**
	 * Each successful getData assigns a fresh list here, so the adapter keeps showing its old rows
	 * until Update passes this one in.
	 */
	private ArrayList<TeachingExperience> teachingExperiences=new ArrayList<TeachingExperience>();
	/**
	 * Becomes true once a page arrives with fewer than ten rows.
	 */
	private Boolean isDataFull=false;
	private int page=1;
	/**
	 * Stays "0" unless the intent carries a non-null "teacherId" extra.
	 */
	private String teacherId="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teaching_experience_list);
		Intent intent=getIntent();
		if(intent!=null){
			if(intent.getStringExtra("teacherId")!=null){
				teacherId=intent.getStringExtra("teacherId");
			}
		}
		initHeader();
		initListview();
		// Action 81 with whatRefresh 0 is the initial load, so getData replaces the list.
		new AsyncLoad(this,this,AsyncCfg.GETTEACHINGEXPERIENCELIST,0,false).execute(1);
	}

	private void initHeader() {
		TextView head_view_title=(TextView)findViewById(R.id.head_view_title);
		head_view_title.setText("教学经历");
		ImageView but_header_back=(ImageView)findViewById(R.id.but_header_back);
		but_header_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishs();
			}
		});
	}
	
	private void initListview() {
		teachingExperienceAdapter= new TeachingExperienceAdapter(this, teachingExperiences);
		
		lv_footer=getLayoutInflater().inflate(R.layout.listview_footer, null);
		lv_footer_more=(TextView)lv_footer.findViewById(R.id.listview_foot_more);
		lv_footer_progress=(ProgressBar)lv_footer.findViewById(R.id.listview_foot_progress);
		
		teaching_experience_list=(PullToRefreshListView)findViewById(R.id.teaching_experience_list);
		teaching_experience_list.addFooterView(lv_footer);//添加底部视图 必须在setAdapter前
		teaching_experience_list.setAdapter(teachingExperienceAdapter);
		
		//添加滚动监听器
		teaching_experience_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				teaching_experience_list.onScrollStateChanged(view, scrollState);
				// An empty list means nothing has loaded yet or the first load failed, so paging
				// waits for data.
				if(teachingExperiences.isEmpty()) return;
				
				boolean isEnd;
				try {
					// If getPositionForView throws for the footer, the list is treated as not at
					// the end.
					isEnd=view.getPositionForView(lv_footer)==view.getLastVisiblePosition();
				} catch (Exception e) {
					isEnd=false;
				}				
				// Any tag other than 1 skips the request, including 2 while a load runs and 3 once
				// all data is loaded.
				int lvDataState=StringUtils.toInt(teaching_experience_list.getTag());
				// tag 1: more data available, 2: loading, 3: all loaded
				if((isEnd) && (lvDataState==1))
				{
					teaching_experience_list.setTag(2);
					lv_footer_more.setText(R.string.load_ing);
					lv_footer_progress.setVisibility(View.VISIBLE);
					// getData reads page, so it is raised first; on failure Update lowers it
					// again.
					page++;
					new AsyncLoad(TeachingExperienceListActivity.this,TeachingExperienceListActivity.this,AsyncCfg.GETTEACHINGEXPERIENCELIST,1,false).execute(1);
				}
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				teaching_experience_list.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		
		//点击刷新
		teaching_experience_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){
			public void onRefresh() {
				// page returns to 1; as whatRefresh is 2, the result replaces the list.
				page=1;
				new AsyncLoad(TeachingExperienceListActivity.this,TeachingExperienceListActivity.this,AsyncCfg.GETTEACHINGEXPERIENCELIST,2,false).execute(1);
			}
		});
		
	}

	@Override
	public void getData(int action,int whatRefresh) {
		// Reset on every call, so Update reports only the outcome of this fetch.
		errorMess=null;
		switch(action){
			case AsyncCfg.GETTEACHINGEXPERIENCELIST:
				TeachingExperienceModel listInfo=appContext.getTeachingExperienceList(page+"", teacherId);
				if(listInfo.isSuccess()){
					// Only a scroll load (whatRefresh 1) appends to the current rows, in a copy, as
					// the adapter shows the old list until Update.
					if(whatRefresh==1){
						teachingExperiences=new ArrayList<TeachingExperience>(teachingExperiences);
						teachingExperiences.addAll(listInfo.getList());
					}else{
						teachingExperiences=listInfo.getList();
					}
					// For example, a page of 4 sets isDataFull and the footer switches to its full
					// text, while a page of exactly 10 keeps tag 1, so one more request may come
					// back empty.
					if(listInfo.getList().size()<Integer.valueOf("10")){
						isDataFull=true;
					}else{
						isDataFull=false;
					}
				}else{
					// The current list and isDataFull stay untouched when the request fails.
					errorMess=listInfo.getDesc();
				}
				break;
		}
	}
	public void Update(int action,int whatRefresh) {
		if(errorMess==null){
			switch (action) {
			case AsyncCfg.GETTEACHINGEXPERIENCELIST:
				teachingExperienceAdapter.setList(teachingExperiences);
				teachingExperienceAdapter.notifyDataSetChanged();
				// Hidden for every kind of load, although only the scroll listener ever shows it.
				lv_footer_progress.setVisibility(View.GONE);
				if(whatRefresh==2){
					teaching_experience_list.onRefreshComplete(getString(R.string.pull_to_refresh_update)+new Date().toLocaleString());
					// After a refresh the list jumps back to its first row.
					teaching_experience_list.setSelection(0);
				}
				if(isDataFull){
					// Tag 3 stops further page loads until a refresh returns a page of ten, which
					// sets the tag back to 1.
					teaching_experience_list.setTag(3);
					lv_footer_more.setText(R.string.load_full);
				}else{
					teaching_experience_list.setTag(1);
					lv_footer_more.setText(R.string.load_more);
				}
				break;
			}
		}else{
			ToastUtils.showToast(this, errorMess);
			if(whatRefresh==2){
				// The refresh is marked complete on failure too, with the same time label, and the
				// previous rows stay on screen.
				teaching_experience_list.onRefreshComplete(getString(R.string.pull_to_refresh_update)+new Date().toLocaleString());
			}
			// A failed scroll load lowers page and sets the tag back to 1, so the next scroll
			// asks for the same page.
			if(whatRefresh==1){
				page--;
				teaching_experience_list.setTag(1);
				lv_footer_more.setText(R.string.load_more);
				lv_footer_progress.setVisibility(View.GONE);
			}
		}
	}
}
