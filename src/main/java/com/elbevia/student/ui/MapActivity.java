/*
 * Shows a Baidu map in one of three modes chosen by the "type" extra: nearby-teacher search,
 * picking the current position to send back, or showing a given position. A LocationClient
 * delivers fixes to MyLocationListener; while isRefreshLocation is true, the next fix recenters
 * the map and, in search mode, starts an AsyncLoad with action 21. getData fetches the teachers
 * near the stored coordinates into teach_list_map. Update then redraws one marker per teacher, and
 * tapping a marker fills the pop-up card from the list entry that matches the marker's z-index.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.util.TeacherListMO;
import com.elbevia.t_base.common.BaiDuMapUtils;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.common.ViewUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.util.Teacher;
import com.elbevia.t_base.util.TeachingSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图搜索
 */
public class MapActivity extends BaseActivity implements AsyncLoad.TaskListener {
	/** 进入页面类型 #1为搜索周边老师，#2为定位位置，#3为显示位置 */
	private int type = 0;
	/**
	 * Values for the type extra; any other value, including the default 0 when no extras are
	 * passed, gets none of the mode-specific behaviour.
	 */
	public static final int SEARCHER_NEARBY_TEACHER = 1;
	public static final int LOCATION_POSITION = 2;
	public static final int SHOW_POSITION = 3;
	/** 地图 */
	private MapView mMapView;
	/** 百度地图控制 */
	private BaiduMap mBaiduMap;
	/** 围绕在用户左右的老师列表 */
	private List<Teacher> teach_list_map = new ArrayList<Teacher>();
	/** 老师对象 */
	private Teacher teacher;
	/** 星级layout（地图模式下弹出的布局） */
	private LinearLayout seach_map_stars_LI, teacher_map_frame;
	/** 定位按钮、用户头像、更新文本字段（地图模式下弹出的布局） */
	private ImageView seach_map_positioning, seach_map_image;
	private TextView seach_map_name, seach_map_money, seach_map_seniority, seach_map_stars, seach_map_grade;
	/** 用户地址、用户城市 */
	private String address, my_city;
	/** 错误信息 */
	private String errorMess;
	/** 纬度 */
	private Double latitude;
	/** 经度 */
	private Double longitude;
	private Animation showAnimation;
	/** 定位服务相关 */
	private MyLocationListener mMyLocationListener;
	/**
	 * Gate for MyLocationListener: a fix is applied only while this is true, and it is then
	 * cleared, so later periodic fixes are ignored until the positioning button sets it again.
	 */
	private Boolean isRefreshLocation = true;
	private String tempcoor = "bd09ll";
	private LocationClient mLocationClient = null;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_map_view);
		if (getIntent().getExtras() != null) {
			type = getIntent().getExtras().getInt("type");
		}
		// Order matters: initHeader reads type, and InitLocation uses the LocationClient that
		// initMapView creates.
		initHeader();
		initMapView();
		InitLocation();
		if (type == SHOW_POSITION) {
			seach_map_positioning.setVisibility(View.GONE);
			// Fixes are ignored in this mode, and the positioning button that would re-enable them
			// is hidden, so the map stays on the passed-in position.
			isRefreshLocation = false;
			// Missing extras read as 0.0 for the coordinates and null for the address.
			latitude = getIntent().getExtras().getDouble("latitude");
			longitude = getIntent().getExtras().getDouble("longitude");
			address = getIntent().getExtras().getString("address");
			BaiDuMapUtils.setMapLatLng(mBaiduMap, latitude, longitude, 1);
		}
	}

	private void initHeader() {
		Button header_right_btn = (Button) findViewById(R.id.header_right_btn);
		// Only the position-picking mode gets a send button, which returns the last applied fix's
		// coordinates and address with RESULT_OK.
		if (type == LOCATION_POSITION) {
			header_right_btn.setVisibility(View.VISIBLE);
			header_right_btn.setText("发送");
			header_right_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("latitude", latitude);
					intent.putExtra("longitude", longitude);
					intent.putExtra("address", address);
					setResult(RESULT_OK, intent);
					finishs();
				}
			});
		}
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		head_view_title.setText("周边老师");
		but_header_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finishs();
			}
		});
	}

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setLocationMode(tempMode);
		option.setCoorType(tempcoor);
		// With a 1000 ms span the client keeps reporting about once a second until onDestroy stops
		// it.
		option.setScanSpan(1000); // 当所设的整数值大于等于1000（ms）时，定位SDK内部使用定时定位模式
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	private void initMapView() {
		showAnimation = AnimationUtils.loadAnimation(MapActivity.this, R.anim.course_show);
		// 地图
		teacher_map_frame = (LinearLayout) findViewById(R.id.teacher_map_frame);
		seach_map_stars_LI = (LinearLayout) findViewById(R.id.seach_map_stars_LI);
		seach_map_positioning = (ImageView) findViewById(R.id.seach_map_positioning);
		seach_map_image = (ImageView) findViewById(R.id.seach_map_image);
		seach_map_name = (TextView) findViewById(R.id.seach_map_name);
		seach_map_money = (TextView) findViewById(R.id.seach_map_money);
		seach_map_seniority = (TextView) findViewById(R.id.seach_map_seniority);
		seach_map_stars = (TextView) findViewById(R.id.seach_map_stars);
		seach_map_grade = (TextView) findViewById(R.id.seach_map_grade);
		// 添加地图
		mMapView = (MapView) this.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 设置地图类型，卫星图/普通地图
		mBaiduMap.setMapType(1);
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		seach_map_positioning.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lets the next fix recenter the map and, in search mode, reload the nearby
				// teachers.
				isRefreshLocation = true;
			}
		});
		teacher_map_frame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MapActivity.this, TeacherInfoActivity.class);
				// teacher is set by the marker click handler before this card is made visible.
				intent.putExtra("teacherId", teacher.getId());
				intent.putExtra("distance", teacher.getDistance());
				startActivitys(intent);
			}
		});
		// 地图marker单击事件监听
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			int zindex = -1;

			@Override
			public boolean onMarkerClick(Marker marker) {
				// The z-index links a marker to a teacher: 0 leaves the click unhandled, and any
				// other value minus one indexes teach_list_map, so z-index 3 selects the entry at
				// index 2.
				zindex = marker.getZIndex();
				if (zindex == 0) {
					return false;
				}
				teacher = teach_list_map.get(zindex - 1);
				seach_map_name.setText(teacher.getName());
				seach_map_money.setText(teacher.getCoursePrise() + "元/课时");
				seach_map_seniority.setText("教龄：" + teacher.getTeachingAge() + "年");
				seach_map_stars.setText(teacher.getCommentTotalScore());
				teachingSubjectView(teacher.getTeachingSubjects(), seach_map_grade);
				if (!StringUtils.isEmpty(teacher.getAvatar())) {
					bmpManager.loadBitmap("http://s3.media-host.example/" + teacher.getAvatar(), seach_map_image,
							FileUtils.dip2px(MapActivity.this, 60), FileUtils.dip2px(MapActivity.this, 60), true);
				} else {
					seach_map_image.setImageDrawable(getResources().getDrawable(R.drawable.avatar));
				}
				ViewUtils.StarsView(MapActivity.this, teacher.getCommentTotalScore(), seach_map_stars_LI, 1);
				// The card replays the course_show animation on every teacher-marker tap.
				teacher_map_frame.startAnimation(showAnimation);
				teacher_map_frame.setVisibility(View.VISIBLE);
				return true;
			}
		});
	}

	/**
	 * Joins each subject as stage name then subject name, with three spaces between entries and
	 * none after the last; two subjects give "AB   CD", and an empty list clears the text.
	 */
	private void teachingSubjectView(List<TeachingSubject> subject_list, TextView view) {
		String teacherSunject = "";
		for (int j = 0; j < subject_list.size(); j++) {
			TeachingSubject subjects = subject_list.get(j);
			teacherSunject = teacherSunject + subjects.getStageName() + subjects.getSubjectName();
			if (j < subject_list.size() - 1) {
				teacherSunject = teacherSunject + "   ";
			}
		}
		view.setText(teacherSunject);
	}

	@Override
	public void getData(int action, int whatRefresh) {
		// Cleared first so a failure from an earlier load does not stop Update from drawing this
		// time.
		errorMess = null;
		switch (action) {
			case 21:// 地图加载获取老师列表
				// Coordinates are sent as strings, longitude first, with no paging values.
				TeacherListMO listInfos = appContext.getMapTeacherList("" + longitude, "" + latitude);// 地图下不用传分页参数
				if (listInfos.isSuccess()) {
					// On failure the previous list is kept and only errorMess is set.
					teach_list_map = listInfos.getTeachnew_list();
				} else {
					errorMess = listInfos.getDesc();
				}
				break;
		}
	}

	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {// 无错
			switch (action) {
				case 21:
					// Clearing before redrawing keeps markers from a previous load off the map.
					mBaiduMap.clear(); // 清除所有地图上的图层
					if (latitude != 0 && longitude != 0) {
						BaiDuMapUtils.setMapLatLng(mBaiduMap, latitude, longitude, 1); // 设置地图中心点
					}
					for (int i = 0; i < teach_list_map.size(); i++) {
						Teacher teach = teach_list_map.get(i);
						// Joined and split again, so co[0] is the latitude and co[1] the
						// longitude; the loop index i is passed along with each marker.
						String coordinate = teach.getLatitude() + "," + teach.getLongitude();
						if (!StringUtils.isEmpty(coordinate)) {
							String[] co = coordinate.split(",");
							BaiDuMapUtils.setMapBitmap(mBaiduMap, Double.valueOf(co[0]), Double.valueOf(co[1]), 2, i);
						}
					}
					break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
		}
	}

	/** 内部类，继承BDLocationListener重写onReceiveLocation */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (isRefreshLocation == false) {
				return;
			}
			// A null fix falls back to fixed coordinates and address and warns the user, so the
			// map and search still have a centre.
			if (location != null) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				address = location.getAddrStr();
			} else {
				longitude = 120.169848;
				latitude = 30.276734;
				address = "杭州 武林广场";
				ToastUtils.showToast(MapActivity.this, "定位失败，系统已自动切换至杭州");
			}
			BaiDuMapUtils.setMapLatLng(mBaiduMap, latitude, longitude, 1); // 设置地图中心点
			// Cleared after one use, so later periodic fixes neither move the map nor start
			// another load.
			isRefreshLocation = false;
			if (type == SEARCHER_NEARBY_TEACHER) {
				// Action 21 is the code that getData and Update switch on to fetch and draw the
				// teacher list.
				new AsyncLoad(MapActivity.this, MapActivity.this, 21, 0, true).execute(1);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocationClient.stop();
		super.onDestroy();
	}
}
