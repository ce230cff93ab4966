/*
 * Runs the app's main screen: a ScrollLayout of five screens (home, orders, courses, mine,
 * customer service) switched by footer radio buttons, where home holds a three-page grade pager
 * whose subject grids open SearchListActivity. AsyncLoad tasks name this activity as TaskListener:
 * getData fetches through appContext and leaves results and errorMess in fields, and Update reads
 * those fields to change views, keyed by action code and whatRefresh. The located city, the stored
 * city and the CityActivity result pick the subject id arrays of the three grid adapters. Intent
 * extras "push" and "pos" route to a screen or a detail activity, going through LoginNewActivity
 * when nobody is logged in.
 */
package com.elbevia.student.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.common.UpdateManager;
import com.elbevia.student.common.UpdateManager.Update;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.CourseListAdapter;
import com.elbevia.student.ui.adpater.MyPagerAdapter;
import com.elbevia.student.ui.adpater.MyPagerGridAdapter;
import com.elbevia.student.ui.adpater.OrderListNewAdapter;
import com.elbevia.student.ui.login.LoginNewActivity;
import com.elbevia.student.util.AdvertiseModel;
import com.elbevia.student.util.NoDataModel;
import com.elbevia.t_base.util.Order;
import com.elbevia.t_base.util.TeachingSubject;
import com.elbevia.t_base.util.OrderListModel;
import com.elbevia.t_base.app.AppManager;
import com.elbevia.t_base.common.DialogUtils;
import com.elbevia.t_base.common.DialogUtils.DialogCallback;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.common.SysInfoUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.http.AsyncLoad.TaskListener;
import com.elbevia.t_base.push.common.EventHandler;
import com.elbevia.t_base.push.util.PushMsgModel;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;
import com.elbevia.t_base.ui.wight.PullToRefreshListView.OnRefreshListener;
import com.elbevia.t_base.ui.wight.ScrollLayout;
import com.elbevia.t_base.ui.wight.ScrollLayout.OnViewChangeListener;
import com.elbevia.t_base.util.CourseListMO;
import com.elbevia.t_base.util.CourseMO;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Being a TaskListener lets every AsyncLoad built with Main.this report here. whatRefresh 1 marks
 * a load-more and makes getData append a page, 2 marks a pull refresh and makes Update close the
 * pull header, and 0 is passed by the advertisement load and by the task started in onCreate.
 */
public class Main extends BaseActivity implements TaskListener {
	MyPagerAdapter adapter;
	/**
	 * One grid adapter per grade page; initHeader, showDialogForChoose and onActivityResult swap
	 * their id arrays together whenever the city changes.
	 */
	MyPagerGridAdapter primaryAdapter, middleAdapter, highAdapter,gridAdapter;
	LayoutInflater mInflater;
	private ViewPager mPager;
	private List<View> listViews;
	GridView primaryGv, middleGv, highGv;
	private ImageView primaryImg, juniorImg, highImg, main_imageview,cursor;
	private TextView headerTitleTxt, headerCity, myName, myPhone,
			main3_version, main3Searvicephone;
	private ImageView headerTitleArrow, myLogo;
	private RelativeLayout cityLayout,info_no_login,info_login;
	private PullToRefreshListView listView,listView5;
	private LinearLayout pullToRefreshListView_main2_li, pullToRefreshListView_main5_li;
	private Button loginBtn, tel_btn;
	private ImageView order_loading,course_loading;
	private ImageView footer_view_msg;
	private TextView noreadmsg_num;
	/**
	 * Request codes for startActivityForResult. onActivityResult sorts them into groups: profile,
	 * order list refresh, course list refresh, system messages and city choice. GO_CONFIRMORDERNEW
	 * and GO_CONFIRMGUITARLESSONS share the value 13, so both land in the order group.
	 */
	private static final int GOTO_MYINFOMATION = 1;// 跳转到“我的”页面
	public static final int CANCEL_LESSONS = 2;// 接老师取消课程
	public static final int LECTURE_EVALUATE = 3;// 上完课评价老师
	public static final int CONFIRM_ORDER = 4;// 查看订单详情
	public static final int COURSE_CANCEL_LESSONS = 5;// 课表问老师取消课程
	public static final int COURSE_CONFIRM_ORDER = 6;// 课表查看订单详情
	public static final int GOTO_SYSTEMINFO = 7; // 跳转到系统消息界面
	public static final int GOTO_LESSON_COURSE = 8; // 选择要上的课程
	public static final int GOTO_CITY = 14; // 选择城市
	public static final int GO_TAKE_LESSON = 9; // 去选择要上的课程
	public static final int GO_MODIFY_TAKE_LESSON = 10; // 去选择要上的课程
	public static final int GO_PAY = 11; // 去支付
	public static final int GO_CONFIRMEDORDER = 12; // 去订单详情
	public static final int GO_CONFIRMORDERNEW = 13; // 去订单详情
	public static final int GO_CONFIRMGUITARLESSONS = 13; //老师吉他老师确认上门
	/**
	 * Values of the "pos" extra that LoginNewActivity receives and that onNewIntent compares after
	 * login, each opening a page over the mine screen (3). The footer buttons and the login button
	 * send "1" to "3" instead, which onNewIntent uses as a screen index.
	 */
	public final static String GO_SYSTEMINFORACTIVITY = "6";
	public final static String GO_FAVORITESTEACHERACTIVITY = "5";
	public final static String GO_SETTINGFEEDBACKACTIVITY = "7";
	public final static String GO_MYPAYACTIVITY = "8";

	/**
	 * Page number of the order list request: reset to 1 by a pull refresh, raised before each
	 * load-more and lowered again by Update when that load-more fails.
	 */
	private int order_page = 1;
	/**
	 * 1-based grade code taken from gradeIds; onPageSelected sets it from the pager page and
	 * putSearch subtracts one to index gradeNames, so "2" gives 初中. The start value agrees with
	 * the pager opening on its middle page.
	 */
	private String gradeId = "2";
	/**
	 * Subject id of the last tapped grid cell, written just before putSearch reads it.
	 */
	private String subjectId = "2";
	private String[] gradeIds = { "1", "2", "3" }; // 小学 初中 高中
	private String[] gradeNames = { "小学", "初中", "高中" };
	private String city;// 选择的城市
	/**
	 * Outputs of getData read by Update: a non-null errorMess marks a failed action, and
	 * orderResult and courseResult keep the result code of the last failed order or course list
	 * load.
	 */
	private String errorMess, orderResult, courseResult;
	/**
	 * True when the last order page had fewer than 10 items; Update turns it into list tag 3 so no
	 * further page is requested.
	 */
	private Boolean isDataFull = false;
	private String pos;
	private PushMsgModel push;
	private View lvOrder_footer, lvCourse_footer;
	private TextView lvOrder_footer_more, lvCourse_footer_more;
	private ProgressBar lvOrder_footer_progress, lvCourse_footer_progress;
	public static Boolean isRefreshOrder = true;
	/**
	 * Set by onNewIntent and cleared once the mine screen has redrawn the profile for a non-empty
	 * user id, so the profile is redrawn again only after a new intent.
	 */
	public static Boolean isRefreshMyView = true;
	public static Boolean isRefreshcourse= true;
	private  OrderListNewAdapter orderListNewAdapter;
	private  CourseListAdapter courseListAdapter;
	private String main_imgurl;
	/**
	 * getData swaps in a new list instead of changing this one in place, and Update hands the new
	 * reference to the adapter with setList.
	 */
	private List<Order> orders_list = new ArrayList<Order>();
	private List<CourseMO> courselist_list = new ArrayList<CourseMO>();
	private ImageView[] grade_btn = new ImageView[3];
	private ImageView[] subjects_btn = new ImageView[8];
	private RadioGroup choice_group;
	/**
	 * Order status filter sent with every order list request: "0" to "4" follow the five choice
	 * radio buttons in initOrderListView.
	 */
	private String status = "0";// 订单状态筛选码
	private int course_page = 1;
	private Boolean course_isDataFull = false;
	private RadioButton choice_qb, choice_dxd, choice_dfk, choice_jxz, choice_yjs;
	/**
	 * Cursor geometry under the grade tabs: bmpW is the width of the grade_actived drawable,
	 * offset the gap that centres it inside one third of the screen, and currIndex the pager page
	 * the cursor sits on.
	 */
	private int offset = 0, currIndex = 0, bmpW;
	//杭州
	private int[] hzSubjetIds = {1,2,3};
	/**
	 * Subject id sets for the primary, middle and high grid pages, first for Hangzhou and below
	 * for Shanghai; the grid's getItem value becomes subjectId on a tap.
	 */
	private int[] hzSubjetIds2 = {1,2,3,5,7,4,8,6};
	private int[] hzSubjetIds3 = {1,2,3,5,7,8,6,9,10};
	//上海
	private int[] shSubjetIds = {1,2,3};
	private int[] shSubjetIds2 = {1,2,5,7,3,6,10};
	private int[] shSubjetIds3 = {1,2,3,5,7,8,6,9,10};

	/**
	 * The order of the init calls matters: initImageView sets offset and bmpW before initPageView
	 * builds MyOnPageChangeListener from them, initPageView creates the grid adapters that
	 * initHeader reconfigures, and initPageScroll assigns mScrollLayout before initCheck may snap
	 * it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initImageView();
		initTextView();
		initPageView();
		initData();
		initHeader();
		initHone();
		initOrderListView();
		initMyCourse();
		initCustomerServiceView();
		initMyView();
		initPageScroll();
		initView();
		initCheck();
		// Advertisement load without a progress indicator; Update later loads the returned image
		// into main_imageview.
		new AsyncLoad(this,this,AsyncCfg.GETADVERTISE, 0, false).execute(new Integer[] { 1 });
		// Only for a stored user id other than "0", a BaseTask runs action 65 with a progress
		// indicator; getData and Update have no case for 65 and take their default branches.
		if (!appContext.getUserId_2().equals("0")) {
			new BaseTask(65, true, 0).execute(
					new Integer[] { 1 });
		}

	}

	/**
	 * Binds home views used later: the service phone text read by the call button and the image
	 * view that receives the advertisement.
	 */
	private void initHone() {
		main3Searvicephone = (TextView) findViewById(R.id.main3_searvicephone);
		main_imageview = (ImageView) findViewById(R.id.main_imageview);
	}

	// ViewPager页面的适配器
	private void initPageView() {
		// Builds the three grade pages in pager order primary, middle, high, so a page index
		// equals the gradeIds index. Each grid click stores the tapped subject id and opens
		// SearchListActivity through putSearch.
		mInflater = getLayoutInflater();
		listViews = new ArrayList<View>();
		adapter = new MyPagerAdapter(listViews);
		mPager = (ViewPager) findViewById(R.id.vPager);
		View primaryView = mInflater.inflate(R.layout.main_primary, null);
		View middleView = mInflater.inflate(R.layout.main_middle, null);
		View highView = mInflater.inflate(R.layout.main_high, null);
		listViews.add(primaryView);
		listViews.add(middleView);
		listViews.add(highView);
		mPager.setAdapter(adapter);
		// The page listener is set before setCurrentItem(1), so the move to the middle page can go
		// through onPageSelected, which keeps gradeId and the cursor in step with the shown page.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(1);// 默认显示中间页
		primaryGv = (GridView) primaryView
				.findViewById(R.id.primaryGridView1);
		// Grids start with the Hangzhou id sets; initHeader replaces them when the city is
		// Shanghai.
		primaryAdapter = new MyPagerGridAdapter(hzSubjetIds,this);
		primaryGv.setAdapter(primaryAdapter);
		primaryGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		primaryGv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The tapped grid sits on the visible page, so gradeId already names its grade
				// when putSearch reads both fields.
				subjectId= primaryAdapter.getItem(position)+"";
				Intent intent = new Intent(Main.this, SearchListActivity.class);
				putSearch(intent, v);
				startActivitys(intent);
			}
		});
		middleGv = (GridView) middleView.findViewById(R.id.middleGridView1);
		middleAdapter = new MyPagerGridAdapter(hzSubjetIds2,this);
		middleGv.setAdapter(middleAdapter);
		middleGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		middleGv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				subjectId= middleAdapter.getItem(position)+"";
				Intent intent = new Intent(Main.this, SearchListActivity.class);
				putSearch(intent, v);
				startActivitys(intent);
			}
		});
		highGv = (GridView) highView.findViewById(R.id.highGridView1);
		highAdapter = new MyPagerGridAdapter(hzSubjetIds3,this);
		highGv.setAdapter(highAdapter);
		highGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		highGv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				subjectId= highAdapter.getItem(position)+"";
				Intent intent = new Intent(Main.this, SearchListActivity.class);
				putSearch(intent, v);
				startActivitys(intent);
			}
		});
	}

	/** Hands SearchListActivity the tapped cell's stage and subject, and Main's city with its area code. */
	private void putSearch(Intent intent, View cell) {
		TeachingSubject subject = new TeachingSubject();
		subject.setStage(gradeId);
		// gradeId "1" to "3" maps to gradeNames index 0 to 2; a gradeId outside that range would
		// throw here.
		subject.setStageName(gradeNames[Integer.parseInt(gradeId) - 1]);
		subject.setSubject(subjectId);
		// The subject name is read from the cell's title view, so every grid cell layout must
		// contain R.id.title.
		subject.setSubjectName(((TextView) cell.findViewById(R.id.title)).getText().toString());
		intent.putExtra("subject", subject);
		intent.putExtra("city", appContext.getCity());
		// Any stored city not starting with 上海 gets the second code, including the Hangzhou
		// fallback.
		intent.putExtra("areaCode", appContext.getCity().startsWith("上海") ? "3101" : "3301");
	}

	private void initTextView() {
		// Grade tab images jump the pager to pages 0, 1 and 2; onPageSelected then moves the
		// cursor and sets gradeId.
		primaryImg = (ImageView) findViewById(R.id.main_xiaoxue);
		juniorImg = (ImageView) findViewById(R.id.main_chuzhong);
		highImg = (ImageView) findViewById(R.id.main_gaozhong);
		primaryImg.setOnClickListener(new MyOnClickListener(0));
		juniorImg.setOnClickListener(new MyOnClickListener(1));
		highImg.setOnClickListener(new MyOnClickListener(2));
	}

	private void initImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		// bmpW is the decoded width of the highlighted tab image in pixels.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.grade_actived).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辩率宽度
		// Integer math centring the cursor in the first third: with a 1080 px wide screen and bmpW
		// 120, offset is (360 - 120) / 2 = 120.
		offset = (screenW / 3 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// The matrix places the cursor image at offset before any page animation runs.
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	private void initCheck() {

		// Only push types "2" and "3" are acted on; any other or missing push leaves the screen as
		// it is.
		push = (PushMsgModel) getIntent().getSerializableExtra("push");// 是否是点击通知or返回app首页
		if (push != null
				&& (push.getMt().equals("2") || push.getMt().equals("3"))) {
			// An empty user id or "0" means not logged in. LoginNewActivity receives pos "6", which
			// onNewIntent later matches to GO_SYSTEMINFORACTIVITY once login brings this activity
			// back.
			if (StringUtils.isEmpty(appContext.getUserId_2())
					|| appContext.getUserId_2().equals("0")) {// 没有登录过
				Intent intent = new Intent(this, LoginNewActivity.class);
				intent.putExtra("pos", "6");
				startActivity(intent);
			} else {// 点击通知后进入该页面，已登录则按通知类型跳转

				// Type "3" opens the course detail for the push's getRi() value over the course
				// screen (2); the GOTO_LESSON_COURSE result later refreshes the course list.
				if (push.getMt().equals("3")) {// 跳转到课程详情
					if (mScrollLayout != null) {
						mScrollLayout.snapToScreen(2);
					}
					Intent intent = new Intent(Main.this,
							CourseDetailActivity.class);
					intent.putExtra("id", push.getRi());
					startActivityForResult(intent, GOTO_LESSON_COURSE);
				} else if (push.getMt().equals("2")) {// 跳转到系统消息
					if (mScrollLayout != null) {
						mScrollLayout.snapToScreen(3);
					}
					Intent intent = new Intent(Main.this,
							SystemInforActivity.class);
					startActivityForResult(intent, GOTO_SYSTEMINFO);
				} else {
					Intent intent = new Intent(Main.this,
							SystemInforActivity.class);
					startActivityForResult(intent, GOTO_SYSTEMINFO);
				}
			}
		}
	}

	/**
	 * Looks up the unread message badge views on each start and hides them; onActivityResult hides
	 * them again after the message screen.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		footer_view_msg = (ImageView) findViewById(R.id.footer_view_msg);
		noreadmsg_num = (TextView) findViewById(R.id.main4_noreadmsg_num);
		footer_view_msg.setVisibility(View.GONE);
		noreadmsg_num.setVisibility(View.GONE);
	}

	private void initData() {

		// Passes the current app version string to appContext.setisFrist.
		appContext.setisFrist(SysInfoUtils.getAppVersion(Main.this));
		// Located city from the launching intent; null when the intent carried none, which
		// initHeader treats as missing location.
		city = getIntent().getStringExtra("city");
	}

	// 定位城市
	private void initHeader() {
		// Sets header and grids from the located city. For Hangzhou or Shanghai the grids take
		// that city's ids; then an empty stored city, or one equal to the located one, is replaced
		// by it, and a different stored city triggers showDialogForChoose while the header shows
		// the stored one. Any other or missing city forces Hangzhou, with a location prompt when
		// city is null and a toast otherwise.
		headerTitleTxt = (TextView) findViewById(R.id.header_title_txt);
		headerTitleTxt.setText("示例家教");
		headerCity = (TextView) findViewById(R.id.header_city);
		cityLayout = (RelativeLayout) findViewById(R.id.city_layout);
		// The city picker gets the stored city and answers through GOTO_CITY in onActivityResult.
		cityLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Main.this, "city");
				Intent intentCity = new Intent(Main.this, CityActivity.class);
				intentCity.putExtra("city", appContext.getCity());
				startActivityForResult(intentCity, GOTO_CITY);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		if (city != null
				&& (city.equals("杭州市") || city.equals("杭州") || city.equals("上海市") || city
						.equals("上海"))) {
			if (city.equals("杭州市") || city.equals("杭州")) {
				primaryAdapter.setIds(hzSubjetIds);
				primaryAdapter.notifyDataSetChanged();
				middleAdapter.setIds(hzSubjetIds2);
				middleAdapter.notifyDataSetChanged();
				highAdapter.setIds(hzSubjetIds3);
				highAdapter.notifyDataSetChanged();
			} else if (city.equals("上海市") || city.equals("上海")) {
				primaryAdapter.setIds(shSubjetIds);
				primaryAdapter.notifyDataSetChanged();
				middleAdapter.setIds(shSubjetIds2);
				middleAdapter.notifyDataSetChanged();
				highAdapter.setIds(shSubjetIds3);
				highAdapter.notifyDataSetChanged();
			}
			// 手机中已有城市记录
			if (appContext.getCity() != null
					&& !appContext.getCity().equals("")) {
				// Here the grids already hold the located city's ids while the header names the
				// stored city; the dialog callback then sets header and grids to whichever city is
				// kept. A stored city that is neither Hangzhou nor Shanghai is shown as 杭州.
				if (appContext.getCity() != null
						&& !appContext.getCity().equals(city)) {
					showDialogForChoose();
					if (appContext.getCity().equals("杭州市")
							|| appContext.getCity().equals("杭州")) {
						headerCity.setText("杭州");
					} else if (appContext.getCity().equals("上海市")
							|| appContext.getCity().equals("上海")) {
						headerCity.setText("上海");
					} else {
						headerCity.setText("杭州");
					}
				} else {// 记录与定位城市一致
					// The located string is stored as given, e.g. 杭州市, while the header shows the
					// short name.
					appContext.setCity(city);
					if (city.equals("杭州市") || city.equals("杭州")) {
						headerCity.setText("杭州");
					} else if (city.equals("上海市") || city.equals("上海")) {
						headerCity.setText("上海");
					}
				}
			} else {// 手机中无城市记录
				appContext.setCity(city);
				if (city.equals("杭州市") || city.equals("杭州")) {
					headerCity.setText("杭州");
				} else if (city.equals("上海市") || city.equals("上海")) {
					headerCity.setText("上海");
				}
			}
		} else {// 非杭州上海
			// Unknown or missing location falls back to Hangzhou for storage, header and grids.
			appContext.setCity("杭州");
			headerCity.setText("杭州");
			primaryAdapter.setIds(hzSubjetIds);
			primaryAdapter.notifyDataSetChanged();
			middleAdapter.setIds(hzSubjetIds2);
			middleAdapter.notifyDataSetChanged();
			highAdapter.setIds(hzSubjetIds3);
			highAdapter.notifyDataSetChanged();
			if (city == null) {
				// Prompt only; its callback does nothing.
				DialogUtils
						.showDialogOnly(
								this,
								"请允许示例家教获取您的地理位置",
								"1、在设置中打开“定位服务”\r\n2、打开“GPS”和连接Wi-Fi网络",
								new DialogCallback() {

									@Override
									public void PositiveButton(int which) {
									}
								});
			} else {
				ToastUtils.showToast(this, "您所在城市暂未开通，系统已自动切换至杭州");
			}
		}
		headerTitleArrow = (ImageView) findViewById(R.id.header_arrow);
		headerTitleArrow.setVisibility(View.VISIBLE);
	}

	// 定位城市和手机中选择的城市不一致
	public void showDialogForChoose() {
		// The prompt names the located city. BUTTON_NEGATIVE stores the located city and applies
		// it, BUTTON_POSITIVE copies the stored city into the city field and applies that; in
		// both, a city that is neither Hangzhou nor Shanghai gets the header 杭州 and the Hangzhou
		// ids.
		DialogUtils.customDialog(this, "", "取消", "确定", "系统定位到您在" + city
				+ "，需要切换到" + city + "吗？", new DialogCallback() {

			@Override
			public void PositiveButton(int which) {
				switch (which) {
				case Dialog.BUTTON_NEGATIVE:
					appContext.setCity(city);
					if (city.equals("杭州市") || city.equals("杭州")) {
						headerCity.setText("杭州");
						primaryAdapter.setIds(hzSubjetIds);
						primaryAdapter.notifyDataSetChanged();
						middleAdapter.setIds(hzSubjetIds2);
						middleAdapter.notifyDataSetChanged();
						highAdapter.setIds(hzSubjetIds3);
						highAdapter.notifyDataSetChanged();
					} else if (city.equals("上海市") || city.equals("上海")) {
						headerCity.setText("上海");
						primaryAdapter.setIds(shSubjetIds);
						primaryAdapter.notifyDataSetChanged();
						middleAdapter.setIds(shSubjetIds2);
						middleAdapter.notifyDataSetChanged();
						highAdapter.setIds(shSubjetIds3);
						highAdapter.notifyDataSetChanged();
					} else {
						headerCity.setText("杭州");
						primaryAdapter.setIds(hzSubjetIds);
						primaryAdapter.notifyDataSetChanged();
						middleAdapter.setIds(hzSubjetIds2);
						middleAdapter.notifyDataSetChanged();
						highAdapter.setIds(hzSubjetIds3);
						highAdapter.notifyDataSetChanged();
					}
					break;
				case Dialog.BUTTON_POSITIVE:
					// From here the city field holds the stored city, so later reads of city
					// follow the kept choice.
					city = appContext.getCity();
					if (city.equals("杭州市") || city.equals("杭州")) {
						headerCity.setText("杭州");
						primaryAdapter.setIds(hzSubjetIds);
						primaryAdapter.notifyDataSetChanged();
						middleAdapter.setIds(hzSubjetIds2);
						middleAdapter.notifyDataSetChanged();
						highAdapter.setIds(hzSubjetIds3);
						highAdapter.notifyDataSetChanged();
					} else if (city.equals("上海市") || city.equals("上海")) {
						headerCity.setText("上海");
						primaryAdapter.setIds(shSubjetIds);
						primaryAdapter.notifyDataSetChanged();
						middleAdapter.setIds(shSubjetIds2);
						middleAdapter.notifyDataSetChanged();
						highAdapter.setIds(shSubjetIds3);
						highAdapter.notifyDataSetChanged();
					} else {
						headerCity.setText("杭州");
						primaryAdapter.setIds(hzSubjetIds);
						primaryAdapter.notifyDataSetChanged();
						middleAdapter.setIds(hzSubjetIds2);
						middleAdapter.notifyDataSetChanged();
						highAdapter.setIds(hzSubjetIds3);
						highAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		}, false, true);
	}

	private void initView() {
		// Shows the app version from SysInfoUtils in main3_version.
		main3_version = (TextView) findViewById(R.id.main3_version);
		main3_version.setText("当前版本" + SysInfoUtils.getAppVersion(this));
	}

	/**
	 * Handles an intent sent to this running activity; setIntent comes first so initCheck and the
	 * pos read see the new extras. A numeric pos below 5 is a screen index; any pos also shows the
	 * logged-in card and redraws the profile, and "5" to "8" then open favourites, system
	 * messages, feedback or payments over the mine screen. Example: pos "6" is not below 5, so the
	 * screen snaps to 3 and SystemInforActivity opens. A null pos returns to the home screen; a
	 * non-null pos must parse as an integer.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		isRefreshMyView=true;
		pos = getIntent().getStringExtra("pos");
		initCheck();// 是否是点击通知or返回app首页
		if (pos != null) {
			if (Integer.valueOf(pos) < 5) {
				mScrollLayout.snapToScreen(Integer.valueOf(pos));
			}
			info_no_login.setVisibility(View.GONE);
			info_login.setVisibility(View.VISIBLE);
			updataMyViewInfo();
			if (pos != null && pos.equals(GO_FAVORITESTEACHERACTIVITY)) {
				// 跳转到我收藏的老师
				mScrollLayout.snapToScreen(3);
				startActivitys(new Intent(this, FavoritesTeacherActivity.class));
			} else if (pos != null && pos.equals(GO_SYSTEMINFORACTIVITY)) {// 系统消息
				mScrollLayout.snapToScreen(3);
				startActivitys(new Intent(this, SystemInforActivity.class));
			}else if (pos != null && pos.equals(GO_SETTINGFEEDBACKACTIVITY)) {// 意见反馈
				mScrollLayout.snapToScreen(3);
				startActivitys(new Intent(this, SettingFeedbackActivity.class));
			}else if (pos != null && pos.equals(GO_MYPAYACTIVITY)) {// 我的支付
				mScrollLayout.snapToScreen(3);
				startActivitys(new Intent(this, MyPayActivity2.class));
			}
		}else {
			mScrollLayout.snapToScreen(0);
		}
	}

	/**
	 * Wires the order screen: the status radio buttons re-filter, the footer view shows load-more
	 * state, scrolling to the footer fetches the next page with action 12, and a pull refresh
	 * fetches page 1.
	 */
	private void initOrderListView() {
		choice_group = (RadioGroup) findViewById(R.id.choice_group);
		choice_qb = (RadioButton) findViewById(R.id.choice_qb);
		choice_dxd = (RadioButton) findViewById(R.id.choice_dxd);
		choice_dfk = (RadioButton) findViewById(R.id.choice_dfk);
		choice_jxz = (RadioButton) findViewById(R.id.choice_jxz);
		choice_yjs = (RadioButton) findViewById(R.id.choice_yjs);
		choice_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each status choice sets the filter code and then calls clickRefresh on the list.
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
				listView.clickRefresh();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView_main2);
		pullToRefreshListView_main2_li = (LinearLayout) findViewById(R.id.pullToRefreshListView_main2_li);
		order_loading = (ImageView) findViewById(R.id.order_loading);
		orderListNewAdapter = new OrderListNewAdapter(this, orders_list);// 把数据放到适配器中
		lvOrder_footer = getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		lvOrder_footer_more = (TextView) lvOrder_footer
				.findViewById(R.id.listview_foot_more);
		lvOrder_footer_progress = (ProgressBar) lvOrder_footer
				.findViewById(R.id.listview_foot_progress);
		// The footer is added before setAdapter, which older Android list views require.
		listView.addFooterView(lvOrder_footer);
		listView.setAdapter(orderListNewAdapter);
		// 加载更多的监听
		listView.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll events go to the pull-to-refresh list first so its header keeps working
				// after this listener replaces its own.
				listView.onScrollStateChanged(view, scrollState);
				// No load-more while the list is empty, so the footer alone never triggers paging.
				if (orders_list.isEmpty())
					return;
				boolean scrollEnd = false;
				try {
					// The end is reached when the footer's position is the last visible one; an
					// exception from this lookup counts as not at the end.
					if (view.getPositionForView(lvOrder_footer) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}
				// The list tag holds the paging state: 1 can load more, 2 is loading, 3 is all
				// loaded. Setting it to 2 before starting the task blocks a second request while
				// one is running.
				int lvDataState = StringUtils.toInt(listView.getTag());
				// 1：可加载更多，2：加载中，3：已全部加载
				if (scrollEnd && lvDataState == 1) {
					listView.setTag(2);
					lvOrder_footer_more.setText(R.string.load_ing);
					lvOrder_footer_progress.setVisibility(View.VISIBLE);
					// 当前pageIndex
					order_page++;
					// In this class only Update sets tag 1, so paging begins after a first
					// successful list load. The task uses whatRefresh 1 so getData appends and a
					// failure rolls order_page back.
					new AsyncLoad(Main.this,Main.this, 12, 1,
							false).execute(new Integer[] { 1 });
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh always restarts at page 1. whatRefresh is 2 here, so getData replaces
				// the list instead of appending.
				order_page = 1;
				new AsyncLoad(Main.this,Main.this, 12, 2,
						false).execute(new Integer[] { 1 });
			}
		});
	}

	// 我的课程初始化
	private void initMyCourse() {
		// Course screen, set up like the order list but with course_page, course_isDataFull and
		// action GETCOURSELIST, and without a status filter.
		listView5 = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView_main5);
		pullToRefreshListView_main5_li = (LinearLayout) findViewById(R.id.pullToRefreshListView_main5_li);
		course_loading = (ImageView) findViewById(R.id.course_loading);
		courseListAdapter = new CourseListAdapter(this, courselist_list, null);// 把数据放到适配器中
		lvCourse_footer = getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		lvCourse_footer_more = (TextView) lvCourse_footer
				.findViewById(R.id.listview_foot_more);
		lvCourse_footer_progress = (ProgressBar) lvCourse_footer
				.findViewById(R.id.listview_foot_progress);
		listView5.addFooterView(lvCourse_footer);
		listView5.setAdapter(courseListAdapter);
		// 加载更多的监听
		listView5.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listView5.onScrollStateChanged(view, scrollState);
				if (courselist_list.isEmpty())
					return;
				boolean scrollEnd = false;
				try {
					if (view.getPositionForView(lvCourse_footer) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}
				// Same tag states as the order list: 1 can load more, 2 loading, 3 all loaded.
				int lvDataState = StringUtils.toInt(listView5.getTag());
				if (scrollEnd && lvDataState == 1) {
					listView5.setTag(2);
					lvCourse_footer_more.setText(R.string.load_ing);
					lvCourse_footer_progress.setVisibility(View.VISIBLE);
					// 当前pageIndex
					course_page++;
					new AsyncLoad(Main.this,Main.this, AsyncCfg.GETCOURSELIST, 1,
							false).execute(new Integer[] { 1 });
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listView5.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		listView5.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull refresh restarts at page 1 with whatRefresh 2, so the fetched page
				// replaces courselist_list.
				course_page = 1;
				new AsyncLoad(Main.this,Main.this, AsyncCfg.GETCOURSELIST, 2,
						false).execute(new Integer[] { 1 });
			}
		});
	}
	private void initCustomerServiceView(){
		// The call button dials the number shown in main3Searvicephone, read when tapped.
		// BUTTON_POSITIVE starts ACTION_CALL with a tel: URI, which needs the CALL_PHONE
		// permission; other buttons start nothing.
		tel_btn = (Button) findViewById(R.id.main3_tel_btn);
		tel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String phone = main3Searvicephone.getText().toString().trim();
				DialogUtils.customDialog(Main.this, "", "呼叫", "取消", phone,
						new DialogCallback() {

							@Override
							public void PositiveButton(int which) {
								switch (which) {
								case Dialog.BUTTON_POSITIVE:
									// 呼叫:
									Intent call = new Intent(Intent.ACTION_CALL,
											Uri.parse("tel:" + phone));
									startActivity(call);
									break;
								}
							}
						}, false, true);
			}
		});
	}
	private void initMyView() {
		// Mine screen entries. Those that need an account treat an empty user id or "0" as logged
		// out and open LoginNewActivity with a pos code; onNewIntent uses that code to open the
		// entry after login.
		loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, LoginNewActivity.class);
				// pos "3" is below 5, so onNewIntent brings back the mine screen after login.
				intent.putExtra("pos", "3");
				startActivity(intent);
			}
		});
		info_no_login = (RelativeLayout) findViewById(R.id.info_no_login);

		myLogo = (ImageView) findViewById(R.id.my_logo);
		myName = (TextView) findViewById(R.id.my_name);
		myPhone = (TextView) findViewById(R.id.my_phone);
		// Raw name and phone are set here; updataMyViewInfo later uses the phone when the name is
		// empty and adds a prefix to the phone.
		myName.setText(appContext.getUserModel().getName());
		myPhone.setText(appContext.getUserModel().getPhone());
		info_login = (RelativeLayout) findViewById(R.id.info_login);
		info_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, MyInfomationActivity.class);
				// Returning with RESULT_OK redraws the profile in onActivityResult.
				startActivityForResult(intent, GOTO_MYINFOMATION);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		LinearLayout settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
		settingLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, SettingActivity.class);

				startActivitys(intent);
			}
		});
		LinearLayout course_layout = (LinearLayout) findViewById(R.id.course_layout);
		course_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, MyCalendarActivity.class);

				startActivitys(intent);
			}
		});
		LinearLayout my_pay = (LinearLayout) findViewById(R.id.my_pay);
		my_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Main.this, "tuitionpay");
				if (StringUtils.isEmpty(appContext.getUserId_2()) || appContext.getUserId_2().equals("0")) {//跳转到登陆页面
					Intent intent = new Intent(Main.this, LoginNewActivity.class);
					intent.putExtra("pos", "8");
					startActivity(intent);
				}else {
					//跳转到支付页面
					Intent intent = new Intent(Main.this, MyPayActivity2.class);
					startActivitys(intent);
				}

			}
		});
		LinearLayout favories_teacher = (LinearLayout) findViewById(R.id.favories_teacher);
		favories_teacher.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(appContext.getUserId_2()) || appContext.getUserId_2().equals("0")) {//跳转到登陆页面
					Intent intent = new Intent(Main.this, LoginNewActivity.class);
					intent.putExtra("pos", "5");
					startActivity(intent);
				}else {
					//跳转到收藏的老师
					Intent intent = new Intent(Main.this, FavoritesTeacherActivity.class);
					startActivitys(intent);
				}


			}
		});
		LinearLayout system_handle = (LinearLayout) findViewById(R.id.system_handle);
		system_handle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Main.this, "message");
				if (StringUtils.isEmpty(appContext.getUserId_2()) || appContext.getUserId_2().equals("0")) {//跳转到登陆页面
					Intent intent = new Intent(Main.this, LoginNewActivity.class);
					intent.putExtra("pos", "6");
					startActivity(intent);
				}else {
					//跳转到系统消息
					Intent intent = new Intent(Main.this, SystemInforActivity.class);
					// The GOTO_SYSTEMINFO result, whatever its result code, clears the unread
					// count.
					startActivityForResult(intent, GOTO_SYSTEMINFO);
				}
			}
		});
		LinearLayout version_layout = (LinearLayout) findViewById(R.id.version_layout);
		version_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Starts an update check with true as the second argument and an empty success
				// callback.
				UpdateManager.getUpdateManager().checkAppUpdate(Main.this,
						true, null, new Update() {

							@Override
							public void UpdateOkCallback() {

							}
						});
			}
		});

		LinearLayout feedback_layout = (LinearLayout) findViewById(R.id.feedback_layout);
		feedback_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Main.this, "feedback");
				if (StringUtils.isEmpty(appContext.getUserId_2()) || appContext.getUserId_2().equals("0")) {//跳转到登陆页面
					Intent intent = new Intent(Main.this, LoginNewActivity.class);
					intent.putExtra("pos", "7");
					startActivity(intent);
				}else {
					//跳转到意见反馈
					Intent intent = new Intent(Main.this, SettingFeedbackActivity.class);
					startActivitys(intent);
				}

			}
		});
	}

	/**
	 * Number of ScrollLayout screens; the footer must have at least this many children, each a
	 * RadioButton at the same index.
	 */
	private int mViewCount;

	private void initPageScroll() {
		mScrollLayout = (ScrollLayout) findViewById(R.id.main_scrolllayout);
		// Screens change through snapToScreen calls from the footer buttons, notifications and
		// onNewIntent.
		mScrollLayout.setIsScroll(false);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.main_linearlayout_footer);
		mViewCount = mScrollLayout.getChildCount();
		mButtons = new RadioButton[mViewCount];
		for (int i = 0; i < mViewCount; i++) {
			mButtons[i] = (RadioButton) linearLayout.getChildAt(i);
			// The tag stores the screen index that the click handler reads back.
			mButtons[i].setTag(i);
			mButtons[i].setChecked(false);
			mButtons[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					if (mCurSel == pos) {
						switch (pos) {
						case 0:

						}
					}
					// Orders (1) and courses (2) need a login: a logged-out tap opens
					// LoginNewActivity with that index as pos and unchecks the tapped button
					// instead of switching screens.
					if ((pos == 1 || pos == 2)
							&& (StringUtils.isEmpty(appContext.getUserId_2()) || appContext
									.getUserId_2().equals("0"))) {// 跳转到登陆页面
						Intent intent = new Intent(Main.this,
								LoginNewActivity.class);
						intent.putExtra("pos", pos + "");
						startActivity(intent);
						((CompoundButton) v).setChecked(false);
					} else {
						mScrollLayout.snapToScreen(pos);
					}
				}
			});
		}

		// Screen 0 starts marked; setCurPoint moves the mark on each view change.
		mCurSel = 0;
		mButtons[mCurSel].setChecked(true);
		mScrollLayout.SetOnViewChangeListener(new OnViewChangeListener() {

			@Override
			public void OnViewChange(int viewIndex) {

				// Header texts, analytics events and refreshes run only when the screen actually
				// changes. The order and course lists reload on each entry; the mine screen picks
				// the logged-in or logged-out card and redraws the profile while isRefreshMyView
				// is set.
				if (mCurSel != viewIndex) // 切换当前指示图片
				{
					switch (viewIndex) {
					case 0:
						MobclickAgent.onEvent(Main.this, "main_page");
						headerCity.setVisibility(View.VISIBLE);
						headerTitleArrow.setVisibility(View.VISIBLE);
						headerTitleTxt.setText("示例家教");
						break;
					case 1:
						MobclickAgent.onEvent(Main.this, "order");
						headerCity.setVisibility(View.GONE);
						headerTitleArrow.setVisibility(View.GONE);
						headerTitleTxt.setText("我的订单");
						listView.clickRefresh();
						break;
					case 2:
						MobclickAgent.onEvent(Main.this, "course");
						headerCity.setVisibility(View.GONE);
						headerTitleArrow.setVisibility(View.GONE);
						headerTitleTxt.setText("我的课程");
						listView5.clickRefresh();
						break;
					case 3:
						MobclickAgent.onEvent(Main.this, "mine");
						headerCity.setVisibility(View.GONE);
						headerTitleArrow.setVisibility(View.GONE);
						headerTitleTxt.setText("我的");
						if (StringUtils.isEmpty(appContext.getUserId_2())||appContext.getUserId_2().equals("0")) {
							info_no_login.setVisibility(View.VISIBLE);
							info_login.setVisibility(View.GONE);
						}else {
							info_no_login.setVisibility(View.GONE);
							info_login.setVisibility(View.VISIBLE);
						}
						// The flag is kept while the user id is empty, so the profile is redrawn
						// on a later visit after login.
						if (isRefreshMyView&&!StringUtils.isEmpty(appContext.getUserId_2())) {
						updataMyViewInfo();

						isRefreshMyView = false;}
						break;
					case 4:
						MobclickAgent.onEvent(Main.this, "customer_service");
						headerCity.setVisibility(View.GONE);
						headerTitleArrow.setVisibility(View.GONE);
						headerTitleTxt.setText("客服");
						break;
					}
				}
				setCurPoint(viewIndex);
			}
		});

	}

	private RadioButton[] mButtons;
	private int mCurSel;
	private ScrollLayout mScrollLayout;

	/***
	 * 设置当前选中的底部按钮
	 */
	private void setCurPoint(int index) {
		// Out-of-range and unchanged indexes are ignored; otherwise the old button is unchecked
		// before the new one is checked, e.g. moving 0 to 3 unchecks mButtons[0] and checks
		// mButtons[3].
		if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
			return;
		}
		mButtons[mCurSel].setChecked(false);
		mButtons[index].setChecked(true);

		mCurSel = index;
	}

	/**
	 * Performs the request for an action through appContext and leaves its outcome in fields for
	 * Update. errorMess is cleared first so a failure from an earlier action does not reach Update
	 * for this one.
	 */
	@Override
	public void getData(int action, int whatRefresh) {
		errorMess = null;
		switch (action) {
		case 12://订单列表
			OrderListModel listInfo = appContext.getOrderList(order_page
					+ "", status);
			if (listInfo.isSuccess()) {
				// whatRefresh 1 is a load-more, so the new page is appended to a copy of the list
				// the adapter shows, which Update hands over. Otherwise the page replaces the list.
				if (whatRefresh == 1) {
					orders_list = new ArrayList<Order>(orders_list);
					orders_list.addAll(listInfo.getAppointment_list());
				} else {
					orders_list = listInfo.getAppointment_list();
				}
				// Fewer than 10 items marks the last page: a page of 7 sets isDataFull, while a
				// full page of 10 lets one more load-more run, which may come back empty and then
				// sets it.
				if (listInfo.getAppointment_list().size() < Integer
						.valueOf("10")) {
					isDataFull = true;
				} else {
					isDataFull = false;
				}
			} else {
				errorMess = listInfo.getDesc();
				orderResult = listInfo.getResult();
			}
			break;
		case AsyncCfg.REMINDTEACHERPAY://提醒老师支付
			// These three order actions use the appointment id currently held by the order adapter
			// and only set errorMess on failure.
			NoDataModel model = appContext.remindTeacherPay(orderListNewAdapter.getAppointmentid());
			if (!model.isSuccess()) {
				errorMess = model.getDesc();
			}
			break;
		case AsyncCfg.RECEIVECONTACT://接老师或者取消接老师
			NoDataModel model2 = appContext.receiveContact(orderListNewAdapter.getAppointmentid());
			if (!model2.isSuccess()) {
				errorMess = model2.getDesc();
			}
			break;
		case AsyncCfg.CONFIRMCOURSEBYCASH://现金支付，确认上课
			NoDataModel model3 = appContext.confirmCourseByCash(orderListNewAdapter.getAppointmentid());
			if (!model3.isSuccess()) {
				errorMess = model3.getDesc();
			}
			break;
		case AsyncCfg.GETCOURSELIST://课表
			// Course pages follow the same append-or-replace and 10-item rule as orders.
			CourseListMO courselistInfo = appContext.getCourseList(course_page
					+ "");
			if (courselistInfo.isSuccess()) {
				if (whatRefresh == 1) {
					courselist_list = new ArrayList<CourseMO>(courselist_list);
					courselist_list.addAll(courselistInfo.getCourse_list());
				} else {
					courselist_list = courselistInfo.getCourse_list();
				}
				if (courselistInfo.getCourse_list().size() < Integer
						.valueOf("10")) {
					course_isDataFull = true;
				} else {
					course_isDataFull = false;
				}
			} else {
				errorMess = courselistInfo.getDesc();
				courseResult = courselistInfo.getResult();
			}

			break;
		case AsyncCfg.GETADVERTISE://获取广告
			// Fetches the advertisement with argument "1" and keeps its image path for Update.
			AdvertiseModel getAdvertise = appContext.getAdvertise ("1");
			if (getAdvertise.isSuccess()) {
				main_imgurl= getAdvertise.getImgurl();
			} else {
				errorMess=getAdvertise.getDesc();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Applies the outcome of getData to the views. With no error the lists get their new data, the
	 * pull header closes for whatRefresh 2 and the footer tag becomes 3 or 1, and the three order
	 * actions reload the order list. With an error it shows errorMess as a toast and winds back
	 * the list state.
	 */
	@Override
	public void Update(int action, int whatRefresh) {
		if (errorMess == null) {
			switch (action) {
			case 12://订单列表
				pullToRefreshListView_main2_li.setVisibility(View.VISIBLE);
				order_loading.setVisibility(View.GONE);
				// The adapter receives the list reference that getData built, replacing what it
				// showed.
				orderListNewAdapter.setList(orders_list);
				orderListNewAdapter.notifyDataSetChanged();
				lvOrder_footer_progress.setVisibility(View.GONE);
				// Only a pull refresh closes the pull header and scrolls back to the top.
				if (whatRefresh == 2) {
					listView.onRefreshComplete(getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
					listView.setSelection(0);
				}
				if (isDataFull) {
					listView.setTag(3);
					lvOrder_footer_more.setText(R.string.load_full);
				} else {
					listView.setTag(1);
					lvOrder_footer_more.setText(R.string.load_more);
				}
				break;
			case AsyncCfg.REMINDTEACHERPAY://提醒老师支付
				listView.clickRefresh();
				// After a reminder succeeds the order list reloads and a toast says the teacher
				// was told by SMS and in-app message.
				ToastUtil.showToast(this, "已通过短信、站内信通知老师");
				break;
			case AsyncCfg.RECEIVECONTACT://接老师或者取消接老师
				listView.clickRefresh();
				break;
			case AsyncCfg.CONFIRMCOURSEBYCASH://现金支付，确认上课
				listView.clickRefresh();
				break;
			case AsyncCfg.GETCOURSELIST://课表列表
				pullToRefreshListView_main5_li.setVisibility(View.VISIBLE);
				course_loading.setVisibility(View.GONE);
				courseListAdapter.setList(courselist_list);
				courseListAdapter.notifyDataSetChanged();
				lvCourse_footer_progress.setVisibility(View.GONE);
				if (whatRefresh == 2) {
					listView5.onRefreshComplete(getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
					listView5.setSelection(0);
				}
				if (course_isDataFull) {
					listView5.setTag(3);
					lvCourse_footer_more.setText(R.string.load_full);
				} else {
					listView5.setTag(1);
					lvCourse_footer_more.setText(R.string.load_more);
				}
				break;
			case AsyncCfg.GETADVERTISE://获取广告
				// The stored image path is appended to a fixed base URL.
				bmpManager.loadDrawable("http://files.example/"+main_imgurl, main_imageview);
				break;
			default:
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
			// A result code of "3" from the order or course list starts another refresh of that
			// list; each failed load of the list stores its own code.
			if (action == 12 && orderResult!= null && !orderResult.equals("") && orderResult.equals("3")) {
				listView.clickRefresh();
			}
			if (action == AsyncCfg.GETCOURSELIST && courseResult!= null && !courseResult.equals("") && courseResult.equals("3")) {
				listView5.clickRefresh();
			}
			// A failed pull refresh closes the header; a failed load with whatRefresh 0 also
			// closes it and shows the load error text in the footer.
			if (action == 12 && whatRefresh == 2) {
				listView.onRefreshComplete(getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				listView.setSelection(0);
			} 
			if (action == 12 && whatRefresh == 0) {
				listView.onRefreshComplete(getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				listView.setSelection(0);
				lvOrder_footer_more.setText(R.string.load_error);
				lvOrder_footer_progress.setVisibility(View.GONE);
			} 
			// A failed load-more lowers the page again and sets the tag back to 1 so the user can
			// scroll to retry the same page.
			if (action == 12 && whatRefresh == 1) {
				order_page--;
				listView.setTag(1);
				lvOrder_footer_more.setText(R.string.load_more);
				lvOrder_footer_progress.setVisibility(View.GONE);
			}
			
			// Course failures mirror the order ones: close the pull header, show the load error
			// for whatRefresh 0, and step course_page back for a failed load-more.
			if (action == AsyncCfg.GETCOURSELIST && whatRefresh == 2) {
				listView5.onRefreshComplete(getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				listView5.setSelection(0);
			} 
			if (action == AsyncCfg.GETCOURSELIST && whatRefresh == 0) {
				listView5.onRefreshComplete(getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				listView5.setSelection(0);
				lvCourse_footer_more.setText(R.string.load_error);
				lvCourse_footer_progress.setVisibility(View.GONE);
			} 
			if (action == AsyncCfg.GETCOURSELIST && whatRefresh == 1) {
				course_page--;
				listView5.setTag(1);
				lvCourse_footer_more.setText(R.string.load_more);
				lvCourse_footer_progress.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Routes results by request code. Profile, order and course codes act only on RESULT_OK;
	 * GOTO_SYSTEMINFO clears the unread count whatever the result; GOTO_CITY needs RESULT_OK and
	 * an intent carrying "city".
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == GOTO_MYINFOMATION) {//我的页面
			updataMyViewInfo();
		} else if (resultCode == RESULT_OK
				&& (requestCode == CANCEL_LESSONS
						|| requestCode == LECTURE_EVALUATE
						|| requestCode == CONFIRM_ORDER
						|| requestCode == GO_TAKE_LESSON
						|| requestCode == GO_MODIFY_TAKE_LESSON
						|| requestCode == GO_PAY|| requestCode == GO_CONFIRMEDORDER|| requestCode == GO_CONFIRMORDERNEW||requestCode == GO_CONFIRMGUITARLESSONS)) {
			listView.clickRefresh();
		} else if (resultCode == RESULT_OK
				&& (requestCode == COURSE_CANCEL_LESSONS
						|| requestCode == COURSE_CONFIRM_ORDER || requestCode == GOTO_LESSON_COURSE)) {//课程模块
			listView5.clickRefresh();
		} else if (requestCode == GOTO_SYSTEMINFO) {
			appContext.setMessNum("0");
			footer_view_msg.setVisibility(View.GONE);
			noreadmsg_num.setVisibility(View.GONE);
		} else if (resultCode == RESULT_OK && requestCode == GOTO_CITY) {// 首页城市
			// Hangzhou is stored as 杭州市 and Shanghai as 上海; any other returned city falls back to
			// Hangzhou.
			String str=data.getExtras().getString("city");
				if (str.equals("杭州市") || str.equals("杭州")) {
					appContext.setCity("杭州市");
					headerCity.setText("杭州");
					primaryAdapter.setIds(hzSubjetIds);
					primaryAdapter.notifyDataSetChanged();
					middleAdapter.setIds(hzSubjetIds2);
					middleAdapter.notifyDataSetChanged();
					highAdapter.setIds(hzSubjetIds3);
					highAdapter.notifyDataSetChanged();
				} else if (str.equals("上海市") || str.equals("上海")) {
					appContext.setCity("上海");
					headerCity.setText("上海");
					primaryAdapter.setIds(shSubjetIds);
					primaryAdapter.notifyDataSetChanged();
					middleAdapter.setIds(shSubjetIds2);
					middleAdapter.notifyDataSetChanged();
					highAdapter.setIds(shSubjetIds3);
					highAdapter.notifyDataSetChanged();
				} else {
					appContext.setCity("杭州市");
					headerCity.setText("杭州");
					primaryAdapter.setIds(hzSubjetIds);
					primaryAdapter.notifyDataSetChanged();
					middleAdapter.setIds(hzSubjetIds2);
					middleAdapter.notifyDataSetChanged();
					highAdapter.setIds(hzSubjetIds3);
					highAdapter.notifyDataSetChanged();
				}
		} 
	}

	// 更新我的页面的信息
	private void updataMyViewInfo() {
		// Shows the name, or the phone when the name is null or empty, then the phone with a
		// prefix and the avatar.
		if (appContext.getUserModel().getName() != null
				&& !appContext.getUserModel().getName().equals("")) {
			myName.setText(appContext.getUserModel().getName());
		} else {
			myName.setText(appContext.getUserModel().getPhone());
		}
		myPhone.setText("手机:" + appContext.getUserModel().getPhone());
		// The avatar path is appended to a fixed base URL; dip2px turns 70 dp into pixels for both
		// width and height.
		bmpManager.loadBitmap("http://files.example/"+appContext.getUserModel().getAvatar(), myLogo,
				FileUtils.dip2px(this, 70), FileUtils.dip2px(this, 70), true);

	}

	/**
	 * Replaces the default back action with a confirmation. BUTTON_NEGATIVE finishes this
	 * activity, exits through AppManager and clears EventHandler.msgList; other buttons leave the
	 * app running.
	 */
	@Override
	public void onBackPressed() {
		DialogUtils.customDialog(this, "", "取消", "确定", "确定要退出示例家教吗？",
				new DialogCallback() {

					@Override
					public void PositiveButton(int which) {
						switch (which) {
						case Dialog.BUTTON_NEGATIVE:
							finishs();
							AppManager.getAppManager().AppExit(Main.this);
							EventHandler.msgList.clear();
							break;
						}
					}
				}, false, true);
	}

	/**
	 * Tab click handler that keeps a pager page index and moves the pager there.
	 */
	private class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * Moves the cursor and sets gradeId when a grade page is chosen. one and two are computed
	 * once, when the listener is built, from offset and bmpW; e.g. offset 120 and bmpW 120 give
	 * one = 360 and two = 720 pixels, the cursor's x shift for the middle and high tabs.
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		public void onPageSelected(int position) {
			Animation animation = null;
			// Each case animates from the old page's shift to the new page's shift.
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
					MobclickAgent.onEvent(Main.this, "primary_school");
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
					MobclickAgent.onEvent(Main.this, "primary_school");
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
					MobclickAgent.onEvent(Main.this, "middle_school");
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
					MobclickAgent.onEvent(Main.this, "middle_school");
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
					MobclickAgent.onEvent(Main.this, "high_school");
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
					MobclickAgent.onEvent(Main.this, "high_school");
				}
				break;
			}
			// gradeId follows the page: position 0 gives "1", position 2 gives "3".
			gradeId = gradeIds[position];
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			// Zero duration makes the move instant.
			animation.setDuration(0);
			cursor.startAnimation(animation);
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/** A load of this screen: the action, whether to show progress, the refresh kind. */
	private class BaseTask extends AsyncLoad {
		BaseTask(int action, boolean showProgress, int whatRefresh) {
			// AsyncLoad takes whatRefresh before showProgress, so the arguments are reordered
			// here; context and listener are always this activity.
			super(Main.this, Main.this, action, whatRefresh, showProgress);
		}
	}
}
