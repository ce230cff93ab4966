/*
 * Shows a paged teacher list that the user can search, sort, filter and pull to refresh, with
 * every action funnelling into one shared SearchQuery. onCreate builds the query from Intent
 * extras, wires the header, search panel, sort and distance tabs, filter panel and list, and then
 * starts two AsyncLoad tasks: one for teachers and one for the city's areas. Each user action
 * changes searchQuery and page, then starts a GETTEACHERLISTNEW task. getData fetches through
 * appContext and leaves its results in fields (teach_list, isDataFull, errorMess or areaMOList,
 * areaErrorMess), which Update copies into the adapters, the footer text and the list's tag, which
 * holds the paging state. The init calls must run before the first task starts, because Update
 * uses the adapters and footer views they create.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.student.ui.adpater.SearchListAdapter;
import com.elbevia.student.ui.adpater.SingleChoiceAdapter;
import com.elbevia.student.ui.adpater.StringAdapter;
import com.elbevia.student.util.AreaListMO;
import com.elbevia.student.util.AreaMO;
import com.elbevia.student.util.SearchQuery;
import com.elbevia.student.util.TeacherListMO;
import com.elbevia.t_base.common.InputTools;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.adpater.MultipleChoiceAdapter;
import com.elbevia.t_base.ui.wight.HarmoniousGridView;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;
import com.elbevia.t_base.util.ChoiceMO;
import com.elbevia.t_base.util.Teacher;
import com.elbevia.t_base.util.TeachingSubject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学生端老师列表界面
 */
public class SearchListActivity extends BaseActivity implements AsyncLoad.TaskListener {
	/**
	 * Besides showing rows, its tag carries the paging state. Update writes 1 or 3 and the scroll
	 * listener writes 2, so it also controls whether scrolling may fetch another page.
	 */
	private PullToRefreshListView lvTeachers;
	private SearchListAdapter teacherAdapter;
	private int page = 1;// 当前页码
	private View lvTeacher_footer;// 列表底部脚
	private TextView lvTeacher_footer_more;// 加载数据状态提示
	private ProgressBar lvTeacher_footer_progress;// 加载数据状态图标
	/**
	 * getData replaces this reference rather than mutating the list the adapter holds. Update then
	 * passes the new reference to the adapter. Row i of the ListView maps to index i - 1 here
	 * because of the header row.
	 */
	private List<Teacher> teach_list = new ArrayList<Teacher>();// 老师列表集合
	/**
	 * Set by getData when the last page came back shorter than the page size of 10. Update turns
	 * true into tag 3, which stops scroll paging.
	 */
	private Boolean isDataFull = false;// 是否显示加载全部

	/**
	 * Null after a successful teacher fetch. getData clears it before each teacher fetch, and
	 * Update shows it as a toast when it is set.
	 */
	private String errorMess;
	private String areaErrorMess;// 区域列表的报错信息

	// FILTER

	private TextView class_filter_text;
	private MultipleChoiceAdapter classFilterAdapter;
	private HarmoniousGridView class_filter_grid;
	/**
	 * Each filter uses a pair of parallel arrays: keys here and labels below. initFilterTab pairs
	 * them by index, so each pair must have equal length. Only the keys reach the server, through
	 * listTOInts.
	 */
	private int[] classInts = new int[] { 0, 1, 2, 3 };
	private String[] classStrs = new String[] { "不限", "一对一", "一对二", "一对三" };
	private List<ChoiceMO> class_list = new ArrayList<ChoiceMO>();

	private TextView area_filter_text;
	private MultipleChoiceAdapter areaFilterAdapter;
	private HarmoniousGridView area_filter_grid;
	/**
	 * The only area code in the first query. initData overwrites it from the areaCode extra, or
	 * with 3301 when the extra is empty.
	 */
	private int areaCodeInteger = 3301;
	/**
	 * Only the first area choices. Update rebuilds area_list from the server response, with a "不限"
	 * choice keyed 0 placed first.
	 */
	private int[] areaInts = new int[] { 0, 330102, 330103, 330104, 330105,
			330106, 330107, 330108, 330109 };
	private String[] areaStrs = new String[] { "全部", "上城区", "下城区", "江干区",
			"拱墅区", "西湖区", "滨江区", "萧山区", "余杭区" };
	private List<ChoiceMO> area_list = new ArrayList<ChoiceMO>();

	private TextView gender_filter_text;
	private SingleChoiceAdapter genderFilterAdapter;
	private HarmoniousGridView gender_filter_grid;
	/**
	 * Grid position and key differ: position 1 ("女教师") sends key 2 and position 2 sends key 1.
	 */
	private int[] genderInts = new int[] { 0, 2, 1 };
	private String[] genderStrs = new String[] { "不限", "女教师", "男教师" };
	private List<ChoiceMO> gender_list = new ArrayList<ChoiceMO>();

	private TextView price_filter_text;
	private MultipleChoiceAdapter priceFilterAdapter;
	private HarmoniousGridView price_filter_grid;
	private int[] priceInts = new int[] { 0, 1, 2, 3, 4 };
	private String[] priceStrs = new String[] { "不限", "0~100", "101~200",
			"201~500", "500以上" };
	private List<ChoiceMO> price_list = new ArrayList<ChoiceMO>();

	private TextView identity_filter_text;
	private MultipleChoiceAdapter identityFilterAdapter;
	private HarmoniousGridView identity_filter_grid;
	private int[] identityInts = new int[] { 0, 2, 3, 4 };
	private String[] identityStrs = new String[] { "不限", "专业教师", "兼职教师",
			"大学生" };
	private List<ChoiceMO> identity_list = new ArrayList<ChoiceMO>();

	private TextView time_filter_text;
	private MultipleChoiceAdapter timeFilterAdapter;
	private HarmoniousGridView time_filter_grid;

	/**
	 * Keys are not in grid order. For example, tapping position 1 ("周六") sends 6 and position 3
	 * ("周一") sends 1.
	 */
	private int[] timeInts = new int[] { 0, 6, 7, 1, 2, 3, 4, 5 };
	private String[] timeStrs = new String[] { "不限", "周六", "周日", "周一", "周二",
			"周三", "周四", "周五" };
	private List<ChoiceMO> teach_time_list = new ArrayList<ChoiceMO>();

	private Button search_determine_button;

	// HEARD

	private TextView search_header_text;
	private EditText search_heard_edit;
	private StringAdapter hotStrAdapter;
	private HarmoniousGridView home_hot_gradeview;
	/**
	 * Taken from the hot_list extra. initData replaces a missing list with an empty one, so
	 * StringAdapter and the click handler always get a list.
	 */
	private List<String> hot_list = new ArrayList<String>();
	private LinearLayout search_search_view;

	/**
	 * Set from the subject extra. When present, its stage and subject go into the query, and its
	 * stage name plus subject name become the keyword and the header title.
	 */
	private TeachingSubject teachingSubject;
	private String searchText;
	private String areaCode;
	private String city;

	// TAB
	private SearchQuery searchQuery;
	private LinearLayout search_choice_complex;
	private RadioGroup search_complex_group;

	private RadioButton search_complex_radio1;
	private RadioButton search_complex_radio2;
	private RadioButton search_complex_radio3;
	private RadioButton search_complex_radio4;
	private RadioButton search_complex_radio5;

	/**
	 * Filter panel backdrop. viewFilterVisibility toggles it together with search_filter_lila, so
	 * both are always shown or hidden at the same time.
	 */
	private RelativeLayout search_chioce_filter;
	private LinearLayout search_filter_lila;

	/**
	 * Played on the sort radio group only when viewComplexVisibility opens it. Closing is
	 * immediate.
	 */
	private Animation animation_show;

	/**
	 * Written by getData for the area task and read by Update to rebuild the area filter choices.
	 */
	private List<AreaMO> areaMOList = new ArrayList<AreaMO>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. initData fills teachingSubject, searchText and hot_list, which
		// initHeader and initSearchView read.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list_view);
		initData();
		initAnimation();
		initHeader();
		initSearchView();
		initTab();
		initFilterTab();

		// Must come before the tasks below. Update dereferences teacherAdapter and the footer
		// views this creates.
		initListview();

		// 68: 老师列表, 88: 区域列表
		new AsyncLoad(SearchListActivity.this,
				SearchListActivity.this, AsyncCfg.GETTEACHERLISTNEW,
				0, false).execute(1);

		// Uses the same listener as the teacher task. getData and Update tell the two results
		// apart by taskType, and each keeps its error in its own field, so they don't mix.
		new AsyncLoad(SearchListActivity.this,
				SearchListActivity.this, AsyncCfg.GETAREASBYCITYCODE,
				0, true).execute(1);
	}

	// 数据初始化
	private void initData() {
		// areaCode is reused later as the argument of the area list fetch in getData.
		areaCode = getIntent().getStringExtra("areaCode");
		// An empty or missing extra falls back to "3301". A non-numeric extra makes
		// Integer.valueOf throw NumberFormatException during onCreate.
		areaCodeInteger = Integer.valueOf(StringUtils.isEmpty(areaCode) ? "3301" : areaCode);
		teachingSubject = (TeachingSubject) getIntent().getSerializableExtra(
				"subject");
		searchText = getIntent().getStringExtra("searchText");
		city = getIntent().getStringExtra("city");
		// Unchecked cast of the serialized extra. The null check below guarantees a non-null list
		// for the hot words grid.
		hot_list = (List<String>) getIntent().getSerializableExtra("hot_list");
		if (hot_list == null) {
			hot_list = new ArrayList<String>();
		}
		searchQuery = new SearchQuery();

		// The subject path sets stage and subject codes and uses their names as the keyword. The
		// search path sends only the keyword, which may be null when no searchText extra was
		// passed.
		if (teachingSubject != null) {// 由首页学科点击进入的
			String stageSubject = teachingSubject.getStageName()
					+ teachingSubject.getSubjectName();
			searchQuery.setStage(teachingSubject.getStage());
			searchQuery.setSubject(teachingSubject.getSubject());
			searchQuery.setKeyword(stageSubject);

		} else {// 从搜索进入的
			searchQuery.setKeyword(searchText);
		}
		// With no areaCode extra this gives {3301}. Confirming the filter panel later replaces it
		// with the selected area keys, or an empty array.
		int[] areaCodes = new int[1];
		areaCodes[0] = areaCodeInteger;
		searchQuery.setAreacodes(areaCodes);
		searchQuery.setCityname(city);
		searchQuery.setPage(1);
		// Page size 10. getData compares each page's size with the same 10 to decide whether more
		// pages exist.
		searchQuery.setPageNum(10);
		// Latitude and longitude come from appContext as strings. Empty values become 0 and other
		// values go through Float.valueOf.
		searchQuery.setLatitude(StringUtils.isEmpty(appContext.getLatitude()) ? 0
				: Float.valueOf(appContext.getLatitude()));
		searchQuery.setLongitude(StringUtils.isEmpty(appContext.getLongitude()) ? 0
				: Float.valueOf(appContext.getLongitude()));
	}

	// 显示动画初始化
	private void initAnimation() {
		animation_show = AnimationUtils.loadAnimation(this, R.anim.anim_show);

	}

	// HEARD
	private void initHeader() {
		ImageView search_header_back = (ImageView) findViewById(R.id.search_header_back);
		search_header_text = (TextView) findViewById(R.id.search_header_text);
		// Opens the search panel with the edit box focused and prefilled with the current header
		// title, so the user edits the active keyword.
		search_header_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search_heard_edit.setFocusable(true);
				search_heard_edit.setFocusableInTouchMode(true);
				search_heard_edit.requestFocus();
				search_heard_edit.setText(search_header_text.getText()
						.toString());
				search_search_view.setVisibility(View.VISIBLE);
			}
		});
		if (teachingSubject != null) {// 由首页学科点击进入的
			search_header_text.setText(teachingSubject.getStageName()
					+ teachingSubject.getSubjectName());
		}
		// Applied after the subject title, so when both extras are present the searchText title
		// wins.
		if (searchText != null) {// 由搜索进入的
			search_header_text.setText(searchText);
		}
		search_header_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishs();
			}
		});
		ImageView search_header_map = (ImageView) findViewById(R.id.search_header_map);
		search_header_map.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SearchListActivity.this,
						MapActivity.class));
			}
		});
	}

	// SEARCH
	private void initSearchView() {
		LinearLayout main_search_heard_view = (LinearLayout) findViewById(R.id.main_search_heard_view);
		// The empty listener makes the header clickable, so taps on it are consumed there.
		main_search_heard_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		search_search_view = (LinearLayout) findViewById(R.id.search_search_view);
		search_heard_edit = (EditText) findViewById(R.id.search_heard_edit);

		home_hot_gradeview = (HarmoniousGridView) findViewById(R.id.home_hot_gradeview);
		hotStrAdapter = new StringAdapter(this, hot_list);
		home_hot_gradeview.setAdapter(hotStrAdapter);
		// Runs the same reset as the search button, using the tapped hot word as keyword. It does
		// not close the sort or filter panels.
		home_hot_gradeview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {
				String searchText = hot_list.get(postion);
				search_header_text.setText(searchText);
				searchQuery.setKeyword(searchText);
				// Distance 0 ends distance mode started by the distance tab, but the sort code set
				// there stays in the query.
				searchQuery.setDistance(0);
				page = 1;
				searchQuery.setPage(1);
				search_search_view.setVisibility(View.GONE);
				InputTools.HideKeyboard(search_search_view);
				new AsyncLoad(SearchListActivity.this,
						SearchListActivity.this, AsyncCfg.GETTEACHERLISTNEW,
						0, true).execute(1);
			}
		});

		final ImageView search_heard_edit_cancel = (ImageView) findViewById(R.id.search_heard_edit_cancel);
		search_heard_edit_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search_heard_edit.setText("");
			}
		});

		TextView search_heard_btn = (TextView) findViewById(R.id.search_heard_btn);
		// Keeps the clear icon in step with the text: it is shown once text is typed and hidden
		// when the box becomes empty.
		search_heard_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					search_heard_edit_cancel.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					search_heard_edit_cancel.setVisibility(View.GONE);
				}
			}
		});
		// Closes both the sort and filter panels, then searches with the box's text; an empty box
		// sends an empty keyword. page and the query's page go back to 1 so results replace the
		// list.
		search_heard_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search_filter_lila.setVisibility(View.GONE);
				search_chioce_filter.setVisibility(View.GONE);
				search_choice_complex.setVisibility(View.GONE);
				search_complex_group.setVisibility(View.GONE);

				String searchText = search_heard_edit.getText().toString();
				search_header_text.setText(searchText);
				searchQuery.setKeyword(searchText);
				searchQuery.setDistance(0);
				page = 1;
				searchQuery.setPage(1);
				search_search_view.setVisibility(View.GONE);
				InputTools.HideKeyboard(search_search_view);
				new AsyncLoad(SearchListActivity.this,
						SearchListActivity.this, AsyncCfg.GETTEACHERLISTNEW,
						0, true).execute(1);
			}
		});
	}

	// TAB
	private void initTab() {
		search_choice_complex = (LinearLayout) findViewById(R.id.search_choice_complex);
		search_complex_group = (RadioGroup) findViewById(R.id.search_complex_group);

		search_complex_radio1 = (RadioButton) findViewById(R.id.search_complex_radio1);
		search_complex_radio2 = (RadioButton) findViewById(R.id.search_complex_radio2);
		search_complex_radio3 = (RadioButton) findViewById(R.id.search_complex_radio3);
		search_complex_radio4 = (RadioButton) findViewById(R.id.search_complex_radio4);
		search_complex_radio5 = (RadioButton) findViewById(R.id.search_complex_radio5);

		search_complex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The radio group is only visible while the sort panel is open, so this toggle
				// closes the panel after a choice.
				viewComplexVisibility();
				// Each radio button maps to a server sort code in the order 0, 4, 9, 2, 3. An
				// unmatched id falls back to 0. The query's sort and distance change here, and the
				// list starts again at page 1.
				int sort = 0;
				if (checkedId == search_complex_radio1.getId()) {
					sort = 0;
				} else if (checkedId == search_complex_radio2.getId()) {
					sort = 4;
				} else if (checkedId == search_complex_radio3.getId()) {
					sort = 9;
				} else if (checkedId == search_complex_radio4.getId()) {
					sort = 2;
				} else if (checkedId == search_complex_radio5.getId()) {
					sort = 3;
				}
				searchQuery.setSort(sort);
				searchQuery.setDistance(0);
				page = 1;
				searchQuery.setPage(page);
				new AsyncLoad(SearchListActivity.this,
						SearchListActivity.this, AsyncCfg.GETTEACHERLISTNEW,
						0, true).execute(1);
			}
		});

		search_chioce_filter = (RelativeLayout) findViewById(R.id.search_chioce_filter);
		search_filter_lila = (LinearLayout) findViewById(R.id.search_filter_lila);

		LinearLayout teacher_list_choice_complex = (LinearLayout) findViewById(R.id.teacher_list_choice_complex);
		LinearLayout teacher_list_choice_distance = (LinearLayout) findViewById(R.id.teacher_list_choice_distance);
		LinearLayout teacher_list_chioce_filter = (LinearLayout) findViewById(R.id.teacher_list_chioce_filter);
		search_chioce_filter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		// Tapping the sort panel backdrop hides it together with its radio group.
		search_choice_complex.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search_choice_complex.setVisibility(View.GONE);
				search_complex_group.setVisibility(View.GONE);
			}
		});
		teacher_list_choice_complex.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewComplexVisibility();
			}
		});

		// Sets distance mode with sort 6 and distance 50. Later search, hot word and filter
		// actions reset the distance to 0 but leave the sort; only the sort tab changes it.
		teacher_list_choice_distance.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search_filter_lila.setVisibility(View.GONE);
				search_chioce_filter.setVisibility(View.GONE);
				search_choice_complex.setVisibility(View.GONE);
				search_complex_group.setVisibility(View.GONE);
				searchQuery.setSort(6);
				searchQuery.setDistance(50);
				page = 1;
				searchQuery.setPage(1);
				new AsyncLoad(SearchListActivity.this,
						SearchListActivity.this, AsyncCfg.GETTEACHERLISTNEW,
						0, true).execute(1);
			}
		});

		teacher_list_chioce_filter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewFilterVisibility();
			}
		});
	}

	/**
	 * 筛选列表内容
	 */
	private void initFilterTab() {
		// Turns each key and label array pair into ChoiceMO lists for the grid adapters, giving
		// entry i key ints[i] and value strs[i].
		for (int i = 0; i < classInts.length; i++) {
			ChoiceMO choice = new ChoiceMO();
			choice.setKey(classInts[i]);
			choice.setValue(classStrs[i]);
			class_list.add(choice);
		}
		for (int i = 0; i < areaInts.length; i++) {
			ChoiceMO choice = new ChoiceMO();
			choice.setKey(areaInts[i]);
			choice.setValue(areaStrs[i]);
			area_list.add(choice);
		}
		for (int i = 0; i < genderInts.length; i++) {
			ChoiceMO choice = new ChoiceMO();
			choice.setKey(genderInts[i]);
			choice.setValue(genderStrs[i]);
			gender_list.add(choice);
		}
		for (int i = 0; i < priceInts.length; i++) {
			ChoiceMO choice = new ChoiceMO();
			choice.setKey(priceInts[i]);
			choice.setValue(priceStrs[i]);
			price_list.add(choice);
		}
		for (int i = 0; i < identityInts.length; i++) {
			ChoiceMO choice = new ChoiceMO();
			choice.setKey(identityInts[i]);
			choice.setValue(identityStrs[i]);
			identity_list.add(choice);
		}
		for (int i = 0; i < timeInts.length; i++) {
			ChoiceMO choice = new ChoiceMO();
			choice.setKey(timeInts[i]);
			choice.setValue(timeStrs[i]);
			teach_time_list.add(choice);
		}

		// Each grid's adapter and click listener get the same number (50, 100, 150 and so on). The
		// listener looks up the checkbox by id number + position, so class position 2 means id 52.
		class_filter_text = (TextView) findViewById(R.id.class_filter_text);
		classFilterAdapter = new MultipleChoiceAdapter(this, class_list, 50);
		class_filter_grid = (HarmoniousGridView) findViewById(R.id.class_filter_grid);
		class_filter_grid.setAdapter(classFilterAdapter);
		class_filter_grid
				.setOnItemClickListener(new FilterMultipleClickListener(
						class_filter_text, classFilterAdapter, 50));

		area_filter_text = (TextView) findViewById(R.id.area_filter_text);
		areaFilterAdapter = new MultipleChoiceAdapter(this, area_list, 100);
		area_filter_grid = (HarmoniousGridView) findViewById(R.id.area_filter_grid);
		area_filter_grid.setAdapter(areaFilterAdapter);
		area_filter_grid.setOnItemClickListener(new FilterMultipleClickListener(
				area_filter_text, areaFilterAdapter, 100));

		gender_filter_text = (TextView) findViewById(R.id.gender_filter_text);
		genderFilterAdapter = new SingleChoiceAdapter(this, gender_list, 150);
		gender_filter_grid = (HarmoniousGridView) findViewById(R.id.gender_filter_grid);
		gender_filter_grid.setAdapter(genderFilterAdapter);
		gender_filter_grid.setOnItemClickListener(new FilterSingleClickListener(
				gender_filter_text, genderFilterAdapter, 150));

		price_filter_text = (TextView) findViewById(R.id.price_filter_text);
		priceFilterAdapter = new MultipleChoiceAdapter(this, price_list, 200);
		price_filter_grid = (HarmoniousGridView) findViewById(R.id.price_filter_grid);
		price_filter_grid.setAdapter(priceFilterAdapter);
		price_filter_grid.setOnItemClickListener(new FilterMultipleClickListener(
				price_filter_text, priceFilterAdapter, 200));

		identity_filter_text = (TextView) findViewById(R.id.identity_filter_text);
		identityFilterAdapter = new MultipleChoiceAdapter(this, identity_list,
				250);
		identity_filter_grid = (HarmoniousGridView) findViewById(R.id.identity_filter_grid);
		identity_filter_grid.setAdapter(identityFilterAdapter);
		identity_filter_grid.setOnItemClickListener(new FilterMultipleClickListener(
				identity_filter_text, identityFilterAdapter, 250));

		time_filter_text = (TextView) findViewById(R.id.time_filter_text);
		timeFilterAdapter = new MultipleChoiceAdapter(this, teach_time_list,
				300);
		time_filter_grid = (HarmoniousGridView) findViewById(R.id.time_filter_grid);
		time_filter_grid.setAdapter(timeFilterAdapter);
		time_filter_grid.setOnItemClickListener(new FilterMultipleClickListener(
				time_filter_text, timeFilterAdapter, 300));

		search_determine_button = (Button) findViewById(R.id.search_determine_button);
		// Reads the current choices from all six adapters and overwrites the matching query
		// fields, including the area codes set in initData. It then closes the open filter panel
		// and reloads from page 1.
		search_determine_button.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				List<ChoiceMO> classChoices = classFilterAdapter
						.getChoice_list();
				List<ChoiceMO> areaChoices = areaFilterAdapter.getChoice_list();
				ChoiceMO genderChoice = genderFilterAdapter.getChoiceMO();
				List<ChoiceMO> priceChoices = priceFilterAdapter
						.getChoice_list();
				List<ChoiceMO> identityChoices = identityFilterAdapter
						.getChoice_list();
				List<ChoiceMO> timeChoices = timeFilterAdapter.getChoice_list();

				// These local arrays shadow the key fields of the same names. The fields still
				// hold the full choice keys, and only the selected keys are sent.
				int[] classInts = listTOInts(classChoices);
				int[] areaInts = listTOInts(areaChoices);
				int genderInt = listTOInt(genderChoice);
				int[] priceInts = listTOInts(priceChoices);
				int[] identityInts = listTOInts(identityChoices);
				int[] timeInts = listTOInts(timeChoices);

				searchQuery.setClassTypes(classInts);
				searchQuery.setAreacodes(areaInts);
				searchQuery.setGender(genderInt);
				searchQuery.setPrices(priceInts);
				searchQuery.setTeachertypes(identityInts);
				searchQuery.setTeachingDays(timeInts);

				viewFilterVisibility();
				searchQuery.setDistance(0);
				page = 1;
				searchQuery.setPage(1);
				new AsyncLoad(SearchListActivity.this,
						SearchListActivity.this, AsyncCfg.GETTEACHERLISTNEW,
						0, true).execute(1);
			}
		});
	}

	// 初始化listView
	private void initListview() {
		// The adapter starts with the empty teach_list. Update later gives it each new list
		// reference from getData.
		teacherAdapter = new SearchListAdapter(this, teach_list);
		lvTeacher_footer = getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		lvTeacher_footer_more = (TextView) lvTeacher_footer
				.findViewById(R.id.listview_foot_more);
		lvTeacher_footer_progress = (ProgressBar) lvTeacher_footer
				.findViewById(R.id.listview_foot_progress);

		lvTeachers = (PullToRefreshListView) findViewById(R.id.search_pullListView);
		lvTeachers.addFooterView(lvTeacher_footer);// 添加底部视图
																				// 必须在setAdapter前
		lvTeachers.setAdapter(teacherAdapter);
		lvTeachers
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						MobclickAgent.onEvent(SearchListActivity.this,
								"homepage");
						// position为 ListView的项的位置，是从1开始的，因为0被头部局占用
						int pos = position - 1;// 所以pos是点击项的位置
						// pos is -1 for the header row and equals the list size for the footer,
						// and both are skipped. With 10 teachers, the footer at position 11 gives
						// pos 10, which fails the size check.
						if (teach_list.size() > pos && pos != -1) {

							Intent intent = new Intent(SearchListActivity.this,
									TeacherInfoActivity.class);
							intent.putExtra("teacherId", teach_list.get(pos)
									.getId());
							startActivitys(intent);
						}
					}
				});
		lvTeachers.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwards the scroll event so PullToRefreshListView still gets the events its own
				// pull handling needs.
				lvTeachers.onScrollStateChanged(view, scrollState);
				// With no rows there is nothing to page, so an empty result never triggers
				// load-more.
				if (teach_list.isEmpty())
					return;

				boolean scrollEnd = false;
				// The list is at its end when the footer is the last visible row. If the lookup
				// throws, it is treated as not at the end.
				try {
					if (view.getPositionForView(lvTeacher_footer) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
				}

				// 列表状态: 1 可加载更多, 2 加载中, 3 已全部加载
				int lvDataState = StringUtils.toInt(lvTeachers.getTag());
				// Only state 1 fetches. Setting 2 before the task starts makes further scroll
				// events ignore the footer until Update sets 1 or 3.
				if (scrollEnd && lvDataState == 1) {
					lvTeachers
							.setTag(2);
					lvTeacher_footer_more.setText(R.string.load_ing);
					lvTeacher_footer_progress.setVisibility(View.VISIBLE);
					// page counts upward for scroll paging. Pull-to-refresh and the search, sort
					// and filter actions set it back to 1.
					page = page + 1;
					searchQuery.setPage(page);
					// loadType 1 makes getData append this page to a copy of the current list
					// instead of replacing it.
					new AsyncLoad(SearchListActivity.this,
							SearchListActivity.this, AsyncCfg.GETTEACHERLISTNEW,
							1, false).execute(1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lvTeachers.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		// Pull-to-refresh reloads page 1 with loadType 2. Update then closes the refresh header
		// and scrolls to the top.
		lvTeachers
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						page = 1;
						searchQuery.setPage(page);
						new AsyncLoad(SearchListActivity.this,
								SearchListActivity.this, AsyncCfg.GETTEACHERLISTNEW,
								2, false).execute(1);
					}
				});
	}

	/**
	 * Runs the fetch chosen by taskType and only stores results in fields. Update reads them
	 * afterwards, and loadType matters only for the teacher list.
	 */
	@Override
	public void getData(int taskType, int loadType) {
		switch (taskType) {
		case AsyncCfg.GETTEACHERLISTNEW:
			errorMess = null;
			// Sends searchQuery as the handlers left it, including the page number set just before
			// the task was started.
			TeacherListMO listInfo = appContext
					.getTeacherListNew(searchQuery);
			if (listInfo.isSuccess()) {
				// loadType 1 means this fetch was started by scrolling to the footer, so the new
				// page is appended, to a copy, as the adapter shows the old list until Update. Any
				// other load replaces the whole list. That covers the first load, a
				// pull-to-refresh, and every new search, sort or filter.
				if (loadType == 1) {
					teach_list = new ArrayList<Teacher>(teach_list);
					teach_list.addAll(listInfo.getTeachnew_list());
				} else {
					teach_list = listInfo.getTeachnew_list();
				}
				// A page shorter than 10 marks the list complete. For 23 results, pages of 10, 10
				// and 3 end paging on page 3; for exactly 20, page 3 comes back empty and ends it.
				if (listInfo.getTeachnew_list().size() < Integer.valueOf("10")) {
					isDataFull = true;
				} else {
					isDataFull = false;
				}
			} else {
				errorMess = listInfo.getDesc();
			}
			break;
		case AsyncCfg.GETAREASBYCITYCODE:
			areaErrorMess = null;
			// Uses the raw areaCode extra, not the parsed areaCodeInteger, so the 3301 fallback
			// does not apply here.
			AreaListMO areaListMO = appContext.getAreasByCityCode(areaCode);
			if (areaListMO.isSuccess()) {
				areaMOList = areaListMO.getArea_list();
			} else {
				areaErrorMess = areaListMO.getDesc();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Applies the stored results to the UI for one finished task. loadType tells it whether to
	 * close the refresh header, update the footer or roll back the page.
	 */
	@Override
	public void Update(int taskType, int loadType) {
		// loadType: 0 首次加载, 1 加载更多, 2 下拉刷新
		String errorMess = taskType == AsyncCfg.GETAREASBYCITYCODE ? areaErrorMess : this.errorMess;
		if (errorMess == null) {
			switch (taskType) {
			case AsyncCfg.GETTEACHERLISTNEW:
				// setList is needed because getData replaced teach_list with a new object, and
				// notifyDataSetChanged alone would redraw the old one.
				teacherAdapter.setList(teach_list);
				teacherAdapter.notifyDataSetChanged();
				lvTeacher_footer_progress.setVisibility(View.GONE);
				if (loadType == 2) {
					lvTeachers.onRefreshComplete(getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
					lvTeachers.setSelection(0);
				}
				// Tag 3 with the load_full footer ends scroll paging. Tag 1 with load_more lets
				// the next scroll to the footer fetch page + 1.
				if (isDataFull) {
					lvTeachers
							.setTag(3);
					lvTeacher_footer_more.setText(R.string.load_full);
				} else {
					lvTeachers
							.setTag(1);
					lvTeacher_footer_more.setText(R.string.load_more);
				}
				break;
			case AsyncCfg.GETAREASBYCITYCODE:

				// Rebuilds the area choices from the server: "不限" with key 0 comes first, then one
				// choice per area. Five server areas give six choices, and the arrays hold only
				// the five server entries.
				areaInts = new int[areaMOList.size()];
				areaStrs = new String[areaMOList.size()];
				area_list.clear();
				ChoiceMO m = new ChoiceMO();
				m.setKey(0);
				m.setValue("不限");
				area_list.add(m);
				for (int i = 0; i < areaMOList.size(); i++) {
					AreaMO areaMO = areaMOList.get(i);
					areaInts[i] = areaMO.getId();
					areaStrs[i] = areaMO.getName();
					ChoiceMO choice = new ChoiceMO();
					choice.setKey(areaMO.getId());
					choice.setValue(areaMO.getName());
					area_list.add(choice);
				}
				areaFilterAdapter.setList(area_list);
				areaFilterAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} else {
			// On failure the list keeps its previous rows, because getData leaves teach_list
			// untouched when the fetch fails.
			ToastUtils.showToast(SearchListActivity.this, errorMess);
			if (taskType == AsyncCfg.GETTEACHERLISTNEW
					&& loadType == 2) {
				lvTeachers.onRefreshComplete(getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				lvTeachers.setSelection(0);
			}
			// loadType 0 covers the first load and every search, sort, distance and filter reload,
			// so a failure in any of these shows load_error in the footer.
			if (taskType == AsyncCfg.GETTEACHERLISTNEW
					&& loadType == 0) {
				lvTeachers.onRefreshComplete(getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
				lvTeachers.setSelection(0);
				lvTeacher_footer_more.setText(R.string.load_error);
				lvTeacher_footer_progress.setVisibility(View.GONE);
			}

			// A failed "load more" lowers the page counter and puts the tag back to 1, so the next
			// scroll to the footer asks for the failed page again.
			if (taskType == AsyncCfg.GETTEACHERLISTNEW
					&& loadType == 1) {
				page--;
				lvTeachers
						.setTag(1);
				lvTeacher_footer_more.setText(R.string.load_more);
				lvTeacher_footer_progress.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Toggles the sort panel and always hides the filter panel first, so at most one panel is
	 * open. The show animation runs only when opening.
	 */
	private void viewComplexVisibility() {
		search_chioce_filter.setVisibility(View.GONE);
		search_filter_lila.setVisibility(View.GONE);
		if (search_choice_complex.getVisibility() == View.GONE) {
			search_choice_complex.setVisibility(View.VISIBLE);
			search_complex_group.startAnimation(animation_show);
			search_complex_group.setVisibility(View.VISIBLE);
		} else {
			search_choice_complex.setVisibility(View.GONE);
			search_complex_group.setVisibility(View.GONE);

		}
	}

	/**
	 * Mirror of viewComplexVisibility: hides the sort panel, then toggles the filter backdrop and
	 * content together.
	 */
	private void viewFilterVisibility() {
		search_choice_complex.setVisibility(View.GONE);
		search_complex_group.setVisibility(View.GONE);
		if (search_chioce_filter.getVisibility() == View.GONE) {
			search_chioce_filter.setVisibility(View.VISIBLE);
			search_filter_lila.setVisibility(View.VISIBLE);
		} else {
			search_chioce_filter.setVisibility(View.GONE);
			search_filter_lila.setVisibility(View.GONE);
		}
	}

	// 筛选多项选择
	public class FilterMultipleClickListener implements AdapterView.OnItemClickListener {

		/**
		 * Base id for the grid's checkboxes. The clicked item's checkbox is found at id mark +
		 * position, so it must equal the number given to the matching adapter.
		 */
		private int mark;
		private TextView choiceText;
		private MultipleChoiceAdapter adapter;

		public FilterMultipleClickListener(TextView choiceText,
				MultipleChoiceAdapter adapter, int mark) {
			super();
			this.mark = mark;
			this.choiceText = choiceText;
			this.adapter = adapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Toggles the checkbox inside the tapped item. findViewById returns null if no view
			// has that id, and the next call would then throw.
			CheckBox choice_user_chbox = (CheckBox) view.findViewById(mark
					+ position);

			choice_user_chbox.isChecked();
			if (choice_user_chbox.isChecked()) {
				choice_user_chbox.setChecked(false);
			} else {
				choice_user_chbox.setChecked(true);

			}
			// Rebuilds the label from the adapter's current choices, each followed by two spaces:
			// choosing 一对一 and 一对三 shows "一对一  一对三  ", and no choice shows "".
			List<ChoiceMO> choice_list = adapter.getChoice_list();
			String choiceStr = "";
			for (ChoiceMO choice : choice_list) {
				choiceStr = choiceStr + choice.getValue() + "  ";
			}
			choiceText.setText(choiceStr);
		}
	}

	// 筛选单个选择
	public class FilterSingleClickListener implements AdapterView.OnItemClickListener {

		private int mark;
		private TextView choiceText;
		private SingleChoiceAdapter adapter;

		public FilterSingleClickListener(TextView choiceText,
				SingleChoiceAdapter adapter, int mark) {
			super();
			this.mark = mark;
			this.choiceText = choiceText;
			this.adapter = adapter;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Same id lookup and toggle as the multiple-choice listener, using this grid's own
			// mark.
			CheckBox choice_user_chbox = (CheckBox) view.findViewById(mark
					+ position);

			choice_user_chbox.isChecked();
			if (choice_user_chbox.isChecked()) {
				choice_user_chbox.setChecked(false);
			} else {
				choice_user_chbox.setChecked(true);

			}
			// Shows the adapter's one current choice, or an empty label when nothing is chosen.
			ChoiceMO choice = adapter.getChoiceMO();
			if (choice != null) {
				choiceText.setText(choice.getValue());
			} else {
				choiceText.setText("");
			}
		}

	}
	
	/**
	 * No gender choice sends 0, the same key the "不限" choice uses.
	 */
	private int listTOInt(ChoiceMO choiceMO) {
		return choiceMO == null ? 0 : choiceMO.getKey();
	}

	/**
	 * Copies the chosen keys in list order. Null or empty gives an empty array, and choices 一对一
	 * and 一对三 give {1, 3}.
	 */
	private int[] listTOInts(List<ChoiceMO> list) {
		if (list == null || list.size() == 0) {
			return new int[0];
		}
		int[] s = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ChoiceMO choiceMO = list.get(i);
			s[i] = choiceMO.getKey();
		}
		return s;
	}

}
