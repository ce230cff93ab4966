/*
 * Builds the home screen. It binds views from the host activity, wires the search, city, grade and
 * recommendation clicks, and starts five background loads keyed by action codes. For each load,
 * getData calls AppContext and stores either the result or an error text in fields. Update then
 * pushes that data into the banner, the hot-search grid, the nearby count, the subject grids or
 * the teacher lists. Area code, city and coordinates come from the arguments or from saved state
 * and go with the requests. HomeGradeClickListener shares old_id with the fragment to track the
 * last of six grade buttons pressed and which grid it opened.
 */
package com.elbevia.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.HomeGradeAdapter;
import com.elbevia.student.ui.adpater.StringAdapter;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.student.util.TeacherRecommendMO;
import com.elbevia.student.util.TeacherRecommendModel;
import com.elbevia.t_base.common.ApplocationUtil;
import com.elbevia.t_base.common.BitmapManager;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.InputTools;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.wight.HarmoniousGridView;
import com.elbevia.t_base.ui.wight.scrollview.SlideShowView;
import com.elbevia.t_base.util.BannerListMO;
import com.elbevia.t_base.util.TeachingSubject;
import com.elbevia.t_base.util.TeachingSubjectModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaHomeFragment extends Fragment implements AsyncLoad.TaskListener{
	private LinearLayout main_search_view;	//搜索框
	private EditText main_search_edit;
	private LinearLayout main_search_edit_layout;
	private LinearLayout main_area_lila;	//地区布局
	private TextView main_area_text;		//地区文本框
	private SlideShowView home_slideshow_view; 	//滚动Banner
	private LinearLayout more_teacher; 			//查看更多老师
	
	private LinearLayout main_search_heard_view;	//搜索顶部视图
	private HarmoniousGridView home_hot_gradeview;		//热门搜索
	private EditText search_heard_edit;		//搜索框
	/**
	 * Raw hot-search text from a successful response, kept as received until Update strips and
	 * splits it into hot_list.
	 */
	private String hotListStr = "";
	/**
	 * Shown in the area text and prefixed to the teacher section headings; replaced by arguments,
	 * saved state or a CityActivity result.
	 */
	private String city = "杭州";
	/**
	 * Last grade button pressed, 1 to 6, or 0 before any press; newIntentToSearch and
	 * UpdateSubject read it to pick the stage list that matches the visible grid.
	 */
	private int old_id;
	/**
	 * Sent with the banner, hot-list, subject and recommend loads and forwarded to the search and
	 * city screens; the nearby count uses coordinates instead.
	 */
	private String areaCode = "3301";
	private TextView teacher_near_num;			//周边教师数量
	/**
	 * Update replaces this object rather than filling it, so click handlers read the field at
	 * click time and the adapter gets the new object through setList.
	 */
	private ArrayList<String> hot_list = new ArrayList<String>();
	
	private List<String> banner_list = new ArrayList<String>();
	private TeacherRecommendModel teacherRecommendModel;
	private BannerListMO bannerListMO;
	/**
	 * Full subject response; UpdateSubject splits it by stage into the three lists below, which
	 * are rebuilt as new objects on every load.
	 */
	private List<TeachingSubject> subject_list = new ArrayList<TeachingSubject>();
	private List<TeachingSubject> primary_list = new ArrayList<TeachingSubject>();
	private List<TeachingSubject> middle_list = new ArrayList<TeachingSubject>();
	private List<TeachingSubject> high_list = new ArrayList<TeachingSubject>();
	/**
	 * Full recommend response; UpdateRecommendList splits it by stage into the three lists below.
	 */
	private List<TeacherRecommendMO> teach_list = new ArrayList<TeacherRecommendMO>();
	private List<TeacherRecommendMO> teach_primary_list = new ArrayList<TeacherRecommendMO>();
	private List<TeacherRecommendMO> teach_middle_list = new ArrayList<TeacherRecommendMO>();
	private List<TeacherRecommendMO> teach_high_list = new ArrayList<TeacherRecommendMO>();
	
	private TextView teacher_primary_list_txt;		//推荐教师 》》 小学名师
	private TextView teacher_middle_list_txt;		//推荐教师 》》 初中名师
	private TextView teacher_high_list_txt;			//推荐教师 》》 高中名师
	private LinearLayout teacher_primary_list;		//推荐教师 》》 小学名师 列表
	private LinearLayout teacher_middle_list;		//推荐教师 》》 初中名师 列表
	private LinearLayout teacher_high_list;			//推荐教师 》》 高中名师 列表
	
	private RelativeLayout teacher_primary_list_layout;		//推荐教师 》》 小学名师 布局
	private RelativeLayout teacher_middle_list_layout;		//推荐教师 》》 初中名师 布局
	private RelativeLayout teacher_high_list_layout;		//推荐教师 》》 高中名师 布局

	
	private RelativeLayout btn_primary_school;
	private RelativeLayout btn_primary_middle;
	private RelativeLayout btn_middle_school;
	private RelativeLayout btn_middle_hight;
	private RelativeLayout btn_hight_school;
	private RelativeLayout btn_hight;
		
	private ImageView btn_primary_school_icon;
	private ImageView btn_primary_middle_icon;
	private ImageView btn_middle_school_icon;
	private ImageView btn_middle_hight_icon;
	private ImageView btn_hight_school_icon;
	private ImageView btn_hight_icon;
	
	private HarmoniousGridView home_gradeview;			//上级view年级
	private HarmoniousGridView home_gradeview_bottom;	//下级view年级
	private HomeGradeAdapter gradeAdapter;
	private HomeGradeAdapter bottomGradeAdapter;
	private StringAdapter hotStrAdapter;				//热门搜索
	
	/**
	 * One field shared by all five actions: getData clears it, sets it on failure, and Update
	 * shows it as a toast instead of touching that action's views.
	 */
	private String errorMess;
	/**
	 * Longitude and latitude stay null when no arguments or saved state supply them; only the
	 * nearby-count request uses them.
	 */
	private String longitude;
	private String latitude;
	/**
	 * The description text of a successful nearby response, inserted unchanged into the count
	 * sentence.
	 */
	private String nearTeachingNum;
	/**
	 * Request code for CityActivity, matched in onActivityResult.
	 */
	private static final int GOTO_CITY = 0x04;
	/**
	 * Replaced per row in updateRecommendList whenever a teacher has an avatar, so it ends up
	 * holding the last one created.
	 */
	public BitmapManager bmpManager;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.main_home, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On restore the area, coordinates and city come back in place of the arguments. The init
		// calls must run before any load starts, because Update writes straight into the views
		// they bind.
		if (savedInstanceState != null) {
			areaCode = savedInstanceState.getString("areaCode");
			longitude = savedInstanceState.getString("longitude");
			latitude = savedInstanceState.getString("latitude");
			city = savedInstanceState.getString("city");
		} else {
			// Arguments are read only on a fresh start; on restore the saved values already set
			// above take their place.
			initData();
		}
		// The views are looked up through getActivity().findViewById, which finds them only once
		// this fragment's view is in the activity hierarchy, so binding happens here rather than
		// in onCreateView.
		initSearchView();
		initHeadView();
		initHomeView();
		initHomeRecommendView();
		initHomeCourseView();
		
		// Default avatar bitmap, created before the loads so it exists before any Update runs.
		bmpManager = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.avatar));
		// All five loads run independently and may finish in any order, so each Update case
		// touches only the views of its own action.
		new AsyncLoad(getActivity(), MaHomeFragment.this,
				AsyncCfg.GETHOMEBANNERLIST, 0,
				true).execute(1);	//首页banner
		// The literal action code 90 is matched by case 90 in both getData and Update for the
		// nearby teacher count.
		new AsyncLoad(getActivity(), MaHomeFragment.this,
				90, 0,
				true).execute(1);	//周边教师数量
		new AsyncLoad(getActivity(), MaHomeFragment.this,
				AsyncCfg.RECOMMENDTEACHER, 0,
				true).execute(1);	//推荐教师
		new AsyncLoad(getActivity(), MaHomeFragment.this,
				AsyncCfg.GETSUBJECTLIST, 0,
				true).execute(1);	//科目列表
		new AsyncLoad(getActivity(), MaHomeFragment.this,
				AsyncCfg.GETHOTLIST, 0,
				true).execute(1);	//热门搜索
	}
		
	/**
	 * Without arguments, the default city and area code stay and the coordinates remain null.
	 */
	private void initData(){
		if(getArguments()!=null){
			areaCode = getArguments().getString("areaCode");
			longitude = getArguments().getString("longitude");
			latitude = getArguments().getString("latitude");
			city = getArguments().getString("city");
		}
	}
	
	/**
	 * Reruns all five loads for the new city; callers set areaCode first, as onActivityResult
	 * does, while the coordinates are left unchanged.
	 */
	public void refresh(String city){
		this.city = city;
		main_area_text.setText(city);
		new AsyncLoad(getActivity(), MaHomeFragment.this,
				AsyncCfg.GETHOMEBANNERLIST, 0,
				true).execute(1);	//首页banner
		new AsyncLoad(getActivity(), MaHomeFragment.this,
				90, 0,
				true).execute(1);	//周边教师数量
		new AsyncLoad(getActivity(), MaHomeFragment.this,
				AsyncCfg.RECOMMENDTEACHER, 0,
				true).execute(1);	//推荐教师
		new AsyncLoad(getActivity(), MaHomeFragment.this,
				AsyncCfg.GETSUBJECTLIST, 0,
				true).execute(1);	//科目列表
		new AsyncLoad(getActivity(), MaHomeFragment.this,
				AsyncCfg.GETHOTLIST, 0,
				true).execute(1);	//热门搜索
	}
	
	/**
	 * 初始化搜索界面
	 */
	private void initSearchView() {
		main_search_heard_view = (LinearLayout) getActivity().findViewById(R.id.main_search_heard_view);
		// Registering a listener makes the header clickable, so taps on it are consumed rather
		// than passed to views beneath the search overlay.
		main_search_heard_view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		search_heard_edit = (EditText) getActivity().findViewById(R.id.search_heard_edit);
		home_hot_gradeview = (HarmoniousGridView) getActivity().findViewById(R.id.home_hot_gradeview);
		// The adapter starts on the initial empty hot_list; Update hands it each new list through
		// setList.
		hotStrAdapter = new StringAdapter(getActivity(), hot_list);
		home_hot_gradeview.setAdapter(hotStrAdapter);
		home_hot_gradeview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
				Intent intent = new Intent(getActivity(),  SearchListActivity.class);
				// The position indexes the hot_list field, which matches the adapter's list
				// because Update sets both to the same object.
				intent.putExtra("searchText", hot_list.get(postion));
				intent.putExtra("areaCode", areaCode);
				// hot_list is an ArrayList, so it is passed as a Serializable extra.
				intent.putExtra("hot_list", hot_list);
				intent.putExtra("city", city);
				startActivity(intent);
			}
		});
		final ImageView search_heard_edit_cancel = (ImageView) getActivity().findViewById(R.id.search_heard_edit_cancel);
		search_heard_edit_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search_heard_edit.setText("");
			}
		});
		TextView search_heard_btn = (TextView)getActivity().findViewById(R.id.search_heard_btn);
		// Shows the cancel icon once there is text and hides it after the text becomes empty; for
		// example, the cancel click sets "" and afterTextChanged then hides the icon.
		search_heard_edit.addTextChangedListener(new TextWatcher() {
		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					search_heard_edit_cancel.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==0){
					search_heard_edit_cancel.setVisibility(View.GONE);
				}
			}
		});
		search_heard_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The search starts even with an empty string.
				String searchText = search_heard_edit.getText().toString();
				Intent intent = new Intent(getActivity(),  SearchListActivity.class);
				intent.putExtra("searchText", searchText);
				intent.putExtra("areaCode", areaCode);
				intent.putExtra("hot_list", hot_list);
				intent.putExtra("city", city);
				startActivity(intent);
				// main_search_view is bound later in initHomeView, which is fine because it is
				// read only when the button is clicked.
				main_search_view.setVisibility(View.GONE);
				InputTools.HideKeyboard(main_search_view);
			}
		});
	}
	
	/**
	 * 初始化首页头部搜索
	 */
	private void initHeadView() {
		main_search_edit = (EditText) getActivity().findViewById(R.id.main_search_edit);
		main_search_edit_layout = (LinearLayout) getActivity().findViewById(R.id.main_search_edit_layout);
		main_search_edit_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is made focusable before focus is requested, and the overlay is then
				// shown; both header taps do the same thing.
				search_heard_edit.setFocusable(true);
				search_heard_edit.setFocusableInTouchMode(true);
				search_heard_edit.requestFocus();
				main_search_view.setVisibility(View.VISIBLE);
			}
		});
		main_search_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search_heard_edit.setFocusable(true);
				search_heard_edit.setFocusableInTouchMode(true);
				search_heard_edit.requestFocus();
				main_search_view.setVisibility(View.VISIBLE);
			}
		});
		main_area_lila = (LinearLayout) getActivity().findViewById(R.id.main_area_lila);
		main_area_text = (TextView) getActivity().findViewById(R.id.main_area_text);
		main_area_text.setText(city);
		main_area_lila.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent  intent = new Intent(getActivity(), CityActivity.class);
				intent.putExtra("city", city);
				intent.putExtra("areaCode", areaCode);
				// Started from the fragment, so the result is delivered to this fragment's
				// onActivityResult with GOTO_CITY.
				startActivityForResult(intent, GOTO_CITY);
			}
		});
	}
	
	/**
	 * 初始化首页信息视图 包括：banner，附近教师，推荐教师
	 */
	private void initHomeView() {
		main_search_view = (LinearLayout) getActivity().findViewById(R.id.main_search_view);
		// An empty listener again makes the overlay consume taps so they do not reach the home
		// views under it.
		main_search_view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		teacher_near_num = (TextView) getActivity().findViewById(R.id.teacher_near_num);
		home_slideshow_view = (SlideShowView) getActivity().findViewById(R.id.home_slideshow_view);
		LinearLayout btn_around_teacher = (LinearLayout) getActivity().findViewById(R.id.btn_around_teacher);
		btn_around_teacher.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MapActivity.class).putExtra("type", 1));
			}
		});
		LinearLayout btn_recommend_teacher = (LinearLayout) getActivity().findViewById(R.id.btn_recommend_teacher);
		btn_recommend_teacher.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), RecommendActivity.class);
				// Three bundles are merged into the intent's extras; their keys differ, so all
				// three lists survive. The lists stay empty until the subject load has succeeded.
				Bundle bundle_primary = new Bundle();
				bundle_primary.putSerializable("primary_list", (Serializable)primary_list);
				Bundle bundle_middle = new Bundle();
				bundle_middle.putSerializable("middle_list", (Serializable)middle_list);
				Bundle bundle_high = new Bundle();
				bundle_high.putSerializable("high_list", (Serializable)high_list);
				i.putExtras(bundle_primary);
				i.putExtras(bundle_middle);
				i.putExtras(bundle_high);
				i.putExtra("areaCode", areaCode);
				startActivity(i);
			}
		});
		
		more_teacher = (LinearLayout) getActivity().findViewById(R.id.more_teacher);
		more_teacher.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses whatever text is in the overlay search field, which may be empty.
				String searchText = search_heard_edit.getText().toString();
				Intent intent = new Intent(getActivity(),  SearchListActivity.class);
				intent.putExtra("searchText", searchText);
				intent.putExtra("areaCode", areaCode);
				intent.putExtra("hot_list", hot_list);
				intent.putExtra("city", city);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Each stage has a heading, a row container and a wrapper layout; only the wrapper's
	 * visibility changes when a stage has no teachers.
	 */
	private void initHomeRecommendView() {
		teacher_primary_list_txt = (TextView) getActivity().findViewById(R.id.teacher_primary_list_txt);
		teacher_middle_list_txt = (TextView) getActivity().findViewById(R.id.teacher_middle_list_txt);
		teacher_high_list_txt = (TextView) getActivity().findViewById(R.id.teacher_high_list_txt);

		teacher_primary_list = (LinearLayout) getActivity().findViewById(R.id.teacher_primary_list);
		teacher_middle_list = (LinearLayout) getActivity().findViewById(R.id.teacher_middle_list);
		teacher_high_list = (LinearLayout) getActivity().findViewById(R.id.teacher_high_list);
		
		teacher_primary_list_layout = (RelativeLayout) getActivity().findViewById(R.id.teacher_primary_list_layout);
		teacher_middle_list_layout = (RelativeLayout) getActivity().findViewById(R.id.teacher_middle_list_layout);
		teacher_high_list_layout = (RelativeLayout) getActivity().findViewById(R.id.teacher_high_list_layout);
	}
	
	/**
	 * Buttons 1 to 3 drive the top grid and 4 to 6 the bottom grid; each icon shows the arrow
	 * state of its button.
	 */
	private void initHomeCourseView() {
		btn_primary_school = (RelativeLayout) getActivity().findViewById(R.id.btn_primary_school);
		btn_primary_middle = (RelativeLayout) getActivity().findViewById(R.id.btn_primary_middle);
		btn_middle_school = (RelativeLayout) getActivity().findViewById(R.id.btn_middle_school);
		btn_middle_hight = (RelativeLayout) getActivity().findViewById(R.id.btn_middle_hight);
		btn_hight_school = (RelativeLayout) getActivity().findViewById(R.id.btn_hight_school);
		btn_hight = (RelativeLayout) getActivity().findViewById(R.id.btn_hight);

		btn_primary_school_icon = (ImageView) getActivity().findViewById(R.id.btn_primary_school_icon);
		btn_primary_middle_icon = (ImageView) getActivity().findViewById(R.id.btn_primary_middle_icon);
		btn_middle_school_icon = (ImageView) getActivity().findViewById(R.id.btn_middle_school_icon);
		btn_middle_hight_icon = (ImageView) getActivity().findViewById(R.id.btn_middle_hight_icon);
		btn_hight_school_icon = (ImageView) getActivity().findViewById(R.id.btn_hight_school_icon);
		btn_hight_icon = (ImageView) getActivity().findViewById(R.id.btn_hight_icon);
		/**
		 * 年级点击
		 */
		btn_primary_school.setOnClickListener(new HomeGradeClickListener(1));
		btn_primary_middle.setOnClickListener(new HomeGradeClickListener(2));
		btn_middle_school.setOnClickListener(new HomeGradeClickListener(3));
		btn_middle_hight.setOnClickListener(new HomeGradeClickListener(4));
		btn_hight_school.setOnClickListener(new HomeGradeClickListener(5));
		btn_hight.setOnClickListener(new HomeGradeClickListener(6));
		
		// Both adapters start on the same empty subject_list; a grade click or UpdateSubject later
		// gives each a stage list through setList.
		gradeAdapter = new HomeGradeAdapter(getActivity(), subject_list);
		home_gradeview = (HarmoniousGridView) getActivity().findViewById(R.id.home_gradeview);
		home_gradeview.setAdapter(gradeAdapter);
		home_gradeview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
				// Both grids call the same method, and old_id decides which stage list the
				// position refers to.
				newIntentToSearch(postion);
			}
		});
		
		bottomGradeAdapter = new HomeGradeAdapter(getActivity(), subject_list);
		home_gradeview_bottom = (HarmoniousGridView) getActivity().findViewById(R.id.home_gradeview_bottom);
		home_gradeview_bottom.setAdapter(bottomGradeAdapter);
		home_gradeview_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
				newIntentToSearch(postion);
			}
		});
	}
	
	/**
	 * 跳转到SearchListActivity
	 * @param postion
	 */
	private void newIntentToSearch(int postion) {
		// Picks the subject by old_id: 1 or 2 from primary_list, 3 or 4 from middle_list, 5 or 6
		// from high_list. For example, old_id 4 means the bottom grid shows middle_list, so
		// position 2 sends middle_list.get(2). With old_id 0, no subject extra is added.
		Intent intent = new Intent(getActivity(),  SearchListActivity.class);
		if(old_id == 1 || old_id == 2){
			intent.putExtra("subject", primary_list.get(postion));
		}else if(old_id == 3 || old_id == 4){
			intent.putExtra("subject", middle_list.get(postion));
		}else if(old_id == 5 || old_id == 6){
			intent.putExtra("subject", high_list.get(postion));
		}
		intent.putExtra("hot_list", hot_list);
		intent.putExtra("areaCode", areaCode);
		intent.putExtra("city", city);
		getActivity().startActivity(intent);
	}
	
	@Override
	public void getData(int action, int whatRefresh) {
		// Clearing first keeps an earlier failure from blocking this action's Update.
		errorMess = null;
		switch (action) {
		case AsyncCfg.GETHOTLIST:	//热门搜索
			NoDataModel HotListModel = AppContext.getInstance().getHotList(areaCode);
			if(HotListModel.isSuccess()){
				// On success the description itself carries the hot-search text; on failure it
				// carries the message.
				hotListStr = HotListModel.getDesc();
			}else{
				errorMess = HotListModel.getDesc();
			}
			break;
		case AsyncCfg.GETHOMEBANNERLIST:	//首页banner
			bannerListMO = AppContext.getInstance().getHomeBannerList(areaCode);
			if(bannerListMO.isSuccess()){
				banner_list = bannerListMO.getList();
			}else{
				errorMess = bannerListMO.getDesc();
			}
			break;
		case AsyncCfg.GETSUBJECTLIST:	//科目列表
			// Stored in the field declared below HomeGradeClickListener.
			teachingSubjectModel = AppContext.getInstance().getTeacherSubjectList(areaCode);
			if(teachingSubjectModel.isSuccess()){
				subject_list  = teachingSubjectModel.getList();
			}else{
				errorMess = teachingSubjectModel.getDesc();
			}
			break;
		case 90:	//周边教师数量
			// Sends the coordinates, not the area code.
			NoDataModel noDataModel = AppContext.getInstance().getNearTeacherNum(longitude, latitude);
			if (noDataModel.isSuccess()) {
				nearTeachingNum = noDataModel.getDesc();
			}else{
				errorMess = noDataModel.getDesc();
			}
			break;
		case AsyncCfg.RECOMMENDTEACHER:	//推荐教师
			teacherRecommendModel = AppContext.getInstance().getRecommendTeacherList(areaCode);
			if(teacherRecommendModel.isSuccess()){
				teach_list = teacherRecommendModel.getList();
			}else{
				errorMess = teacherRecommendModel.getDesc();
			}
			break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		// On success, each case reads only the fields its own getData case filled.
		if(errorMess == null){
			switch (action) {
			case AsyncCfg.GETHOMEBANNERLIST:
				home_slideshow_view.setVideoImage(banner_list, 0);
				break;
			case AsyncCfg.GETHOTLIST:
				// An empty text leaves the current list and grid unchanged.
				if(!StringUtils.isEmpty(hotListStr)){
					// Brackets and quotes are stripped and the rest is split on commas; for
					// example ["math","art"] becomes math,art and then [math, art], while a text
					// with no comma becomes one entry.
					hotListStr = hotListStr.replace("[", "").replace("]", "").replace("\"", "");
					hot_list = new ArrayList<String>();
					if(hotListStr.indexOf(",")>0){
						String[] hot = hotListStr.split(",");
						for(int i=0; i< hot.length; i++){
							hot_list.add(hot[i]);
						}
					}else{
						hot_list.add(hotListStr);
					}
					// Needed because hot_list is now a new object that the adapter does not hold.
					hotStrAdapter.setList(hot_list);
					hotStrAdapter.notifyDataSetChanged();
				}
				break;
			case AsyncCfg.GETSUBJECTLIST:
				UpdateSubject(subject_list);
				break;
			case 90:
				// Checked in order: location services off, then no location permission, and only
				// then the count, for example "12" gives "您的周边有12名老师".
				if (!ApplocationUtil.isOPen(getActivity())) {
					teacher_near_num.setText("您未开启定位");
				}else if(!AppContext.getInstance().isHasLcationPermission){
					teacher_near_num.setText("定位失败");
				} else {
					String nearText = "您的周边有" + nearTeachingNum + "名老师";
					teacher_near_num.setText(nearText);
				}
				break;
			case AsyncCfg.RECOMMENDTEACHER:
				UpdateRecommendList(teach_list);
				break;
			}
		}else{
			ToastUtils.showToast(getActivity(), errorMess);
			// When the recommend load fails, all three teacher sections are hidden so that only
			// the toast shows.
			if(action == AsyncCfg.RECOMMENDTEACHER){
				teacher_primary_list_layout.setVisibility(View.GONE);
				teacher_middle_list_layout.setVisibility(View.GONE);
				teacher_high_list_layout.setVisibility(View.GONE);
			}
		}	
	}	
	
	/**
	 * Splits by integer stage, 1 primary, 2 middle and 3 high, dropping any other value; the lists
	 * are rebuilt so a refresh does not add to old results. A section shows only if it has
	 * teachers, for example stages [1,1,3] give two primary rows, a hidden middle section and one
	 * high row.
	 */
	private void UpdateRecommendList(List<TeacherRecommendMO> teach_list) {
		teach_primary_list = new ArrayList<TeacherRecommendMO>();
		teach_middle_list = new ArrayList<TeacherRecommendMO>();
		teach_high_list = new ArrayList<TeacherRecommendMO>();
		TeacherRecommendMO teacherRecommendMO = new TeacherRecommendMO();
		for(int i = 0; i < teach_list.size(); i++){
			teacherRecommendMO = teach_list.get(i);
			if(teacherRecommendMO.getStage() == 1){
				teach_primary_list.add(teacherRecommendMO);
			}else if(teacherRecommendMO.getStage() == 2){
				teach_middle_list.add(teacherRecommendMO);
			}else if(teacherRecommendMO.getStage() == 3){
				teach_high_list.add(teacherRecommendMO);
			}
		}
		teacher_primary_list_txt.setText(city+"小学名师");
		teacher_middle_list_txt.setText(city+"初中名师");
		teacher_high_list_txt.setText(city+"高中名师");
		if(teach_primary_list.size() <= 0){
			teacher_primary_list_layout.setVisibility(View.GONE);
		}else{
			teacher_primary_list_layout.setVisibility(View.VISIBLE);
			updateRecommendList(teacher_primary_list, teach_primary_list);
		}
		if(teach_middle_list.size() <= 0){
			teacher_middle_list_layout.setVisibility(View.GONE);
		}else{
			teacher_middle_list_layout.setVisibility(View.VISIBLE);
			updateRecommendList(teacher_middle_list, teach_middle_list);
		}
		if(teach_high_list.size() <= 0){
			teacher_high_list_layout.setVisibility(View.GONE);
		}else{
			teacher_high_list_layout.setVisibility(View.VISIBLE);
			updateRecommendList(teacher_high_list, teach_high_list);
		}
	}
		
	/**
	 * Rebuilds a container from scratch: old rows are removed, then one row is inflated and filled
	 * per teacher, in list order.
	 */
	private void updateRecommendList(LinearLayout tagerView,List<TeacherRecommendMO> teach_list){
		int count = tagerView.getChildCount();
		if(count>0){
			tagerView.removeAllViews();
		}
		for (int i = 0; i <teach_list.size(); i++) {
			TeacherRecommendMO teacherRecommendMOindex = teach_list.get(i);
			LinearLayout convertView = (LinearLayout) getActivity().getLayoutInflater()
					.inflate(R.layout.home_teacher_list_item, null);
			ImageView searchListItemLogo = (ImageView) convertView.findViewById(R.id.search_list_item_logo);
			TextView  searchListItemName= (TextView) convertView.findViewById(R.id.search_list_item_name);
			TextView  searchListItemYear= (TextView) convertView.findViewById(R.id.search_list_item_year);
			TextView  searchListItemCourse= (TextView) convertView.findViewById(R.id.search_list_item_course);
			TextView  searchListItemSignature= (TextView) convertView.findViewById(R.id.search_list_item_signature);
			TextView  searchListItemBestBefore= (TextView) convertView.findViewById(R.id.search_list_item_best_before);
			TextView  searchListItemBestAfter= (TextView) convertView.findViewById(R.id.search_list_item_best_after);
			ImageView search_list_item_best_line = (ImageView) convertView.findViewById(R.id.search_list_item_best_line);
			TextView bottom_line = (TextView) convertView.findViewById(R.id.bottom_line);
			TextView eval_rank_score = (TextView) convertView.findViewById(R.id.eval_rank_score);
			TextView eval_ranking = (TextView) convertView.findViewById(R.id.eval_ranking);
			ImageView is_prs_corner = (ImageView) convertView.findViewById(R.id.is_prs_corner);
			
			// A non-empty avatar is loaded from the image host into the logo at 108 by 90 dp
			// converted to pixels, with test_img as the placeholder; an empty one gets test_img
			// directly.
			if(!StringUtils.isEmpty(teacherRecommendMOindex.getAvator())){
				bmpManager = new BitmapManager(
						BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.test_img));
				bmpManager.loadBitmap("http://img.tutorapp.example/"
						+ teacherRecommendMOindex.getAvator(), searchListItemLogo, FileUtils.dip2px(getActivity(), 108), FileUtils.dip2px(getActivity(), 90), false);
			}else{
				searchListItemLogo.setImageDrawable(getResources().getDrawable(R.drawable.test_img));
			}
			
			// The corner badge is shown only when isPrs is 1.
			if(teacherRecommendMOindex.getIsPrs() == 1){
				is_prs_corner.setVisibility(View.VISIBLE);
			}
			
			// Score and ranking are shown with the units 分 and 名 appended.
			eval_rank_score.setText(teacherRecommendMOindex.getEvalScore()+"分");
			eval_ranking.setText(teacherRecommendMOindex.getEvalRanking()+"名");
				
			searchListItemName.setText(teacherRecommendMOindex.getName());
			searchListItemYear.setText(teacherRecommendMOindex.getTeachingAge());
			searchListItemCourse.setText(teacherRecommendMOindex.getSubjectName());
			if(!StringUtils.isEmpty(teacherRecommendMOindex.getSignature())){
				searchListItemSignature.setText(teacherRecommendMOindex.getSignature());
			}
			// Both scores are needed: if either is empty the row shows "无" and hides the divider
			// line and the after text.
			if(StringUtils.isEmpty(teacherRecommendMOindex.getBeforeScore()) 
					|| StringUtils.isEmpty(teacherRecommendMOindex.getAfterScore())){
				searchListItemBestBefore.setText("无");
				search_list_item_best_line.setVisibility(View.GONE);
				searchListItemBestAfter.setVisibility(View.GONE);
			}else{
				searchListItemBestBefore.setText(teacherRecommendMOindex.getBeforeScore());
				searchListItemBestAfter.setText(teacherRecommendMOindex.getAfterScore());
			}
			// Only the last row hides its bottom line; with 3 teachers that is i equal to 2.
			if(i == teach_list.size() - 1){
				bottom_line.setVisibility(View.GONE);
			}
			// A final local lets each row's listener open its own teacher.
			final String teacherId = teach_list.get(i).getUserId();
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), TeacherInfoActivity.class);
					intent.putExtra("teacherId", teacherId);
					startActivity(intent);
				}
			});
			tagerView.addView(convertView);
		}
	}
	
	/**
	 * Same split as the teacher lists, but the stage is compared as the strings "1", "2" and "3".
	 * A visible grid is refilled using the same old_id mapping as HomeGradeClickListener. For
	 * example, if grade 4 was opened before the data arrived, the bottom adapter now gets
	 * middle_list.
	 */
	private void UpdateSubject(List<TeachingSubject> subject_list) {
		primary_list = new ArrayList<TeachingSubject>();
		middle_list = new ArrayList<TeachingSubject>();
		high_list = new ArrayList<TeachingSubject>();
		TeachingSubject teachingSubject = new TeachingSubject();
		for(int i = 0; i < subject_list.size(); i++){
			teachingSubject = subject_list.get(i);
			if(teachingSubject.getStage().equals("1")){
				primary_list.add(teachingSubject);
			}else if(teachingSubject.getStage().equals("2")){
				middle_list.add(teachingSubject);
			}else if(teachingSubject.getStage().equals("3")){
				high_list.add(teachingSubject);
			}
		}
		// With both grids hidden, nothing is refilled; the next grade click assigns the new lists.
		if (home_gradeview.getVisibility() == View.VISIBLE
				|| home_gradeview_bottom.getVisibility() == View.VISIBLE) {
			if (old_id == 1 || old_id == 2) {
				gradeAdapter.setList(primary_list);
				gradeAdapter.notifyDataSetChanged();
			} else if (old_id == 3) {
				gradeAdapter.setList(middle_list);
				gradeAdapter.notifyDataSetChanged();
			} else if (old_id == 4) {
				bottomGradeAdapter.setList(middle_list);
				bottomGradeAdapter.notifyDataSetChanged();
			} else if (old_id == 5 || old_id == 6) {
				bottomGradeAdapter.setList(high_list);
				bottomGradeAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("areaCode", areaCode);
		outState.putString("longitude", longitude);
		outState.putString("latitude", latitude);
		outState.putString("city", city);
		// Assumes the host is MainActivity, otherwise the cast throws. The account-removed flag is
		// checked only when there is no conflict.
		if (((MainActivity)getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MainActivity)getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city request is handled. The new area code is assigned from the result at once,
		// but refresh runs only when both the city and the area code are non-empty.
		if(resultCode == Activity.RESULT_OK && requestCode == GOTO_CITY ) {
			Bundle bundle = data.getExtras();
			String city = bundle.getString("city");
			areaCode = bundle.getString("areaCode");
			if(!StringUtils.isEmpty(city) && !StringUtils.isEmpty(areaCode)){
				refresh(city);
			}
		}
	}
	
	/**
	 * Subject response kept from getData so its list or error text can be read.
	 */
	private TeachingSubjectModel teachingSubjectModel;
    
    /**
     * Handles one grade button. It fills the matching grid's adapter, updates the six arrows,
     * toggles or switches the grid, and records the button in old_id.
     */
    public class HomeGradeClickListener implements OnClickListener{
		private int new_id;
	    /**
	     * 构造方法
	     * @param id 年级按钮编号(1-6)
	     */
    	public HomeGradeClickListener(int id) {
    		// Fixed per button, 1 to 6, as passed in initHomeCourseView.
    		new_id = id;
    	}
    	@Override
		public void onClick(View v) {
    		// The adapter is filled first, and the arrow and grid helpers then compare against the
    		// previous old_id. old_id must be updated last, or a second press on the same button
    		// would not be detected.
    		if (new_id == 1 || new_id == 2) {
				gradeAdapter.setList(primary_list);
				gradeAdapter.notifyDataSetChanged();
			} else if (new_id == 3) {
				gradeAdapter.setList(middle_list);
				gradeAdapter.notifyDataSetChanged();
			} else if (new_id == 4) {
				bottomGradeAdapter.setList(middle_list);
				bottomGradeAdapter.notifyDataSetChanged();
			} else if (new_id == 5 || new_id == 6) {
				bottomGradeAdapter.setList(high_list);
				bottomGradeAdapter.notifyDataSetChanged();
			}
			updateGradeViewArrow(new_id,old_id);
			updateGradeView(new_id, old_id);
			old_id = new_id;
		}
		
		/**
		 * ShowArrow sets the pressed button's icon first, then hideAll resets the other five, so
		 * exactly one icon can show arrow_home.
		 */
		private void updateGradeViewArrow(int newId, int oldId){
			ShowArrow(newId, oldId);
			hideAll(newId);
		}

		private void hideAll(int newId) {
			if(newId != 1){
				btn_primary_school_icon.setBackgroundResource(R.drawable.arrow_home_normal);
			}
			
			if(newId != 2){
				btn_primary_middle_icon.setBackgroundResource(R.drawable.arrow_home_normal);
			}
			
			if(newId != 3){
				btn_middle_school_icon.setBackgroundResource(R.drawable.arrow_home_normal);
			}
			if(newId != 4){
				btn_middle_hight_icon.setBackgroundResource(R.drawable.arrow_home_normal);
			}
			if(newId != 5){
				btn_hight_school_icon.setBackgroundResource(R.drawable.arrow_home_normal);
			}
			if(newId != 6){
				btn_hight_icon.setBackgroundResource(R.drawable.arrow_home_normal);
			}
		}

		/**
		 * A second press on the same button while its grid is visible resets the icon to normal,
		 * because updateGradeView will hide that grid. For example, pressing 2 twice first gives
		 * arrow_home with the grid shown, then normal with the grid hidden.
		 */
		private void ShowArrow(int newId, int oldId) {
			switch (newId) {
			case 1:
				btn_primary_school_icon.setBackgroundResource(R.drawable.arrow_home);
				if(oldId == newId && home_gradeview.getVisibility() == View.VISIBLE){
					btn_primary_school_icon.setBackgroundResource(R.drawable.arrow_home_normal);
				}
				break;
			case 2:
				btn_primary_middle_icon.setBackgroundResource(R.drawable.arrow_home);
				if(oldId == newId && home_gradeview.getVisibility() == View.VISIBLE){
					btn_primary_middle_icon.setBackgroundResource(R.drawable.arrow_home_normal);
				}
				break;
			case 3:
				btn_middle_school_icon.setBackgroundResource(R.drawable.arrow_home);
				if(oldId == newId && home_gradeview.getVisibility() == View.VISIBLE){
					btn_middle_school_icon.setBackgroundResource(R.drawable.arrow_home_normal);
				}
				break;
			case 4:
				btn_middle_hight_icon.setBackgroundResource(R.drawable.arrow_home);
				if(oldId == newId && home_gradeview_bottom.getVisibility() == View.VISIBLE){
					btn_middle_hight_icon.setBackgroundResource(R.drawable.arrow_home_normal);
				}
				break;
			case 5:
				btn_hight_school_icon.setBackgroundResource(R.drawable.arrow_home);
				if(oldId == newId && home_gradeview_bottom.getVisibility() == View.VISIBLE){
					btn_hight_school_icon.setBackgroundResource(R.drawable.arrow_home_normal);
				}
				break;
			case 6:
				btn_hight_icon.setBackgroundResource(R.drawable.arrow_home);
				if(oldId == newId && home_gradeview_bottom.getVisibility() == View.VISIBLE){
					btn_hight_icon.setBackgroundResource(R.drawable.arrow_home_normal);
				}
				break;
			}
		}

		/**
		 * Pressing the same button again toggles its own grid, and pressing a different button
		 * shows that button's grid and hides the other. For example, going from 2 to 5 hides the
		 * top grid and shows the bottom one, while going from 1 to 3 keeps the top grid visible
		 * with its new list.
		 */
		private void updateGradeView(int newId, int oldId) {
			if(newId == 0){
				if(home_gradeview.getVisibility() == View.VISIBLE){
					home_gradeview.setVisibility(View.GONE);
				}else{
					home_gradeview.setVisibility(View.VISIBLE);
				}
			}else if(newId == oldId && newId <= 3){
				if(home_gradeview.getVisibility() == View.VISIBLE){
					home_gradeview.setVisibility(View.GONE);
				}else{
					home_gradeview.setVisibility(View.VISIBLE);
				}
			}else if(newId == oldId && newId > 3){
				if(home_gradeview_bottom.getVisibility() == View.VISIBLE){
					home_gradeview_bottom.setVisibility(View.GONE);
				}else{
					home_gradeview_bottom.setVisibility(View.VISIBLE);
				}
			}else if(newId <= 3){
				if(home_gradeview_bottom.getVisibility()==View.VISIBLE){
					home_gradeview_bottom.setVisibility(View.GONE);
				}
				home_gradeview.setVisibility(View.VISIBLE);
			}else if(newId > 3){
				if(home_gradeview.getVisibility()==View.VISIBLE){
					home_gradeview.setVisibility(View.GONE);
				}
				home_gradeview_bottom.setVisibility(View.VISIBLE);
			}
		}
    }
}
