/*
 * Shows the user's courses as a paged pull-to-refresh list. Each load is marked by whatData: 0 for
 * the first page at start, 1 for the next page when the list is scrolled to the footer, and 2 for
 * a pull refresh. getData fetches page course_page and builds courselist_list, and Update hands
 * that list to the adapter and sets the footer text. The list view's tag holds the paging state
 * that scrolling reads: 1 means more can load, 2 means a load is running, and 3 means everything
 * is loaded. Action 37 runs a course operation for the adapter's current course id and refreshes
 * the list on success.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.CourseListAdapter;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;
import com.elbevia.t_base.util.CourseListMO;
import com.elbevia.t_base.util.CourseMO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课程
 */
public class MaCourseFragment extends Fragment implements AsyncLoad.TaskListener{
	private ImageView course_loading;
	private LinearLayout course_li_view;
	public final static int REFRESH_COURSE_VIEW = 0x01;
	public final static int REFRESH_MESSAGE_VIEW = 0x02;
	public final static int REFRESH_MYINFO_VIEW = 0x03;
	/**当前页数*/
	private int course_page=1;
	/**课程列表集合*/
	private List<CourseMO> courselist_list = new ArrayList<CourseMO>();
	private PullToRefreshListView lvCourse;// 下拉刷新ListView
	private CourseListAdapter courseListAdapter;
	/**
	 * Set when a page comes back with fewer than 10 courses; Update then sets tag 3, so scrolling
	 * stops asking for more.
	 */
	private Boolean course_data_all =false;
	private View lvCourse_footer;
	private TextView lvCourse_footer_more;
	private ProgressBar lvCourse_footer_progress;
	
	private Boolean isRefreshCourse = true;
	/**
	 * Failure text set by getData, null on success; Update branches on it for both actions.
	 */
	private String errorMess ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_course, container,false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When the saved state carries isConflict, neither the views nor the first load are set
		// up.
		if (savedInstanceState != null&& savedInstanceState.getBoolean("isConflict", false))
			return;
		initCourseView();
		new AsyncLoad(getActivity(),this,AsyncCfg.GETCOURSELIST, 0,false).execute(1);
	}
	
	/**
	 * 课程列表
	 */
	private void initCourseView(){
		lvCourse = (PullToRefreshListView)getActivity().findViewById(R.id.course_list_view);
		course_li_view = (LinearLayout)getActivity().findViewById(R.id.course_li_view);
		course_loading = (ImageView)getActivity().findViewById(R.id.course_loading);
		courseListAdapter = new CourseListAdapter(getActivity(), courselist_list,this);
		lvCourse_footer = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
		lvCourse_footer_more = (TextView) lvCourse_footer.findViewById(R.id.listview_foot_more);
		lvCourse_footer_progress = (ProgressBar) lvCourse_footer.findViewById(R.id.listview_foot_progress);
		lvCourse.addFooterView(lvCourse_footer);//必须在setAdapter前面,否则底部不会显示加载更多
		lvCourse.setAdapter(courseListAdapter);
		lvCourse.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards the event so the pull-to-refresh list keeps its own scroll tracking.
				lvCourse.onScrollStateChanged(view, scrollState);
				if(courselist_list.isEmpty()){
					return;
				}
				// 判断是否滚动到底部
				boolean scrollEnd = false;
				try {
					// The footer sits at the last visible position only when the list is scrolled
					// to the end. If the lookup throws, the error is ignored and scrollEnd stays
					// false.
					if (view.getPositionForView(lvCourse_footer) == view.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}
				int lvDataState = StringUtils.toInt(lvCourse.getTag());//当前状态
				if (scrollEnd && lvDataState == 1) {//底部可以加载更多
					// Setting tag 2 before the load starts keeps later scroll events from starting
					// a second load while this page is still loading.
					lvCourse.setTag(2);
					lvCourse_footer_more.setText(R.string.load_ing);
					lvCourse_footer_progress.setVisibility(View.VISIBLE);
					// The page moves ahead before the load, and Update moves it back if the load
					// fails.
					course_page +=1;//当前页数+1;
					new AsyncLoad(getActivity(),MaCourseFragment.this,AsyncCfg.GETCOURSELIST, 1,false).execute(1);
				}
			}@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				lvCourse.onScroll(view, firstVisibleItem, visibleItemCount,totalItemCount);
			}
		});
		lvCourse.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts at page 1; getData replaces the list because whatData is 2.
				course_page = 1;
				new AsyncLoad(getActivity(),MaCourseFragment.this,AsyncCfg.GETCOURSELIST,2,false).execute(1);
			}
		});
	}
	
	
	
	
	/**
	 * 加载数据
	 */
	@Override
	public void getData(int action,int whatData) {
		errorMess=null;
		switch (action) {
		case AsyncCfg.GETCOURSELIST:
			CourseListMO courselistInfo = AppContext.getInstance().getCourseList(course_page+"");
			if(courselistInfo.isSuccess()){
				// whatData 1 marks a next-page load, so the results are appended to a copy of the
				// list the adapter shows, which Update hands over; any other load replaces the list.
				if(whatData == 1){
					// For example, 10 courses shown plus 10 fetched give a new list of 20, while
					// the adapter keeps the old 10 until Update.
					courselist_list = new ArrayList<CourseMO>(courselist_list);
					courselist_list.addAll(courselistInfo.getCourse_list());
				}else{
					courselist_list = courselistInfo.getCourse_list();
				}
				// A page with fewer than 10 items means no later page is expected. For example, a
				// page of 7 sets course_data_all, while a page of exactly 10 leaves more to load.
				if(courselistInfo.getCourse_list().size()<Integer.valueOf("10").intValue()){
					course_data_all = true;
				}else{
					course_data_all = false;
				}
			}else{
				errorMess = courselistInfo.getDesc();
			}
			break;
		case 37:
			// Uses the course id the adapter holds at this moment; the adapter was given this
			// fragment as its listener when it was created.
			NoDataModel info = AppContext.getInstance().courseOperates(courseListAdapter.getCourseId(), "4", "0", "", "", "");
			if(!info.isSuccess()){
				errorMess = info.getDesc();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void Update(int action,int whatData) {
		if(errorMess!=null){
			ToastUtils.showToast(getActivity(), errorMess);
			// A failed refresh still ends the pull-to-refresh header and scrolls back to the top.
			if(action == AsyncCfg.GETCOURSELIST && whatData == 2){
				lvCourse.onRefreshComplete(getString(R.string.pull_to_refresh_update)+ new Date().toLocaleString());
				lvCourse.setSelection(0);
			}
			// A failed first load also shows the error text in the footer and hides its progress
			// bar.
			if(action == AsyncCfg.GETCOURSELIST && whatData == 0){
				lvCourse.onRefreshComplete(getString(R.string.pull_to_refresh_update)+ new Date().toLocaleString());
				lvCourse.setSelection(0);
				lvCourse_footer_more.setText(R.string.load_error);
				lvCourse_footer_progress.setVisibility(View.GONE);
			}
			if(action == AsyncCfg.GETCOURSELIST && whatData == 1){
				// After a failed next-page load the page goes back and the tag returns to 1, so
				// scrolling asks for the same page again.
				course_page -=1;
				lvCourse.setTag(1);
				lvCourse_footer_more.setText(R.string.load_more);
				lvCourse_footer_progress.setVisibility(View.GONE);
			}
		}else{
			switch (action) {
			case AsyncCfg.GETCOURSELIST:
				// The first successful load swaps the loading image for the list container.
				course_li_view.setVisibility(View.VISIBLE);
				course_loading.setVisibility(View.GONE);
				courseListAdapter.setList(courselist_list);
				courseListAdapter.notifyDataSetChanged();
				lvCourse_footer_progress.setVisibility(View.GONE);
				// Only a pull refresh needs its header closed and the list moved back to the top.
				if(whatData == 2){
					lvCourse.onRefreshComplete(getString(R.string.pull_to_refresh_update)+ new Date().toLocaleString());
					lvCourse.setSelection(0);
				}
				// Tag 3 ends paging, and tag 1 lets the next scroll to the footer load another
				// page.
				if(course_data_all){
					lvCourse.setTag(3);
					lvCourse_footer_more.setText(R.string.load_full);
				}else{
					lvCourse.setTag(1);
					lvCourse_footer_more.setText(R.string.load_more);
				}
				break;
			case 37:
				ToastUtils.showToast(getActivity(), "操作成功");
				// The list is refreshed through clickRefresh only after the operation succeeded.
				lvCourse.clickRefresh();
				break;
			default:
				break;
			}
		}
	}
}
