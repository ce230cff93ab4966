/*
 * Shows a teacher's evaluations in two paged tabs, user-valid evaluations and system default
 * praise, each a pull-to-refresh list with a load-more footer. Each load goes through AsyncLoad
 * with an action and a whatRefresh code: 0 for a first load, 1 for load-more, and 2 for a refresh
 * or filter. getData builds the query, calls the server through AppContext and keeps the result in
 * fields. Update then moves those fields into the adapters, footers, header and ranking. The
 * isEmply field picks which tab a request serves, and each list's tag records its paging state: 1
 * can load more, 2 loading, 3 all loaded.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elbevia.student.R;
import com.elbevia.student.app.AppContext;
import com.elbevia.student.common.ToastUtils;
import com.elbevia.student.http.AsyncCfg;
import com.elbevia.t_base.common.StringUtils;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.ui.adpater.EvaluationListAdapter;
import com.elbevia.t_base.ui.wight.DialogItem;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;
import com.elbevia.t_base.util.EvalTeacherQuery;
import com.elbevia.t_base.util.PageInfoMO;
import com.elbevia.t_base.util.TeacherEvaluateMO;
import com.elbevia.t_base.util.TeacherEvaluateMoModel;

import java.util.ArrayList;
import java.util.Date;

public class EvaluationListActivity extends BaseActivity implements AsyncLoad.TaskListener {

	private EvaluationListAdapter effectiveEvaluationListAdapyter;
	/**
	 * The user-valid tab's rows. getData swaps in a new list object instead of changing this one
	 * in place, and Update hands the new reference to the adapter.
	 */
	private ArrayList<TeacherEvaluateMO> effectiveEvaluationList = new ArrayList<TeacherEvaluateMO>();
	private ArrayList<TeacherEvaluateMO> systemDefaultEvaluationList = new ArrayList<TeacherEvaluateMO>();
	private EvaluationListAdapter systemDefaultEvaluationListAdapyter;

	private PullToRefreshListView effective_evaluation_list;
	private PullToRefreshListView system_default_evaluation_list;
	private TextView head_view_title;
	private RelativeLayout effective_evaluation_layout;
	private RelativeLayout system_default_evaluation_layout;
	private RadioButton effective_evaluation_radio;
	private RadioButton system_default_evaluation_radio;

	private View lv_footer;
	private TextView lv_footer_more;
	private ProgressBar lv_footer_progress;

	private View lv_footer_system;
	private TextView lv_footer_more_system;
	private ProgressBar lv_footer_progress_system;
	private TextView eval_score_title;// 评分
	private TextView area_rangking;// 排名
	private TextView area_rangking_Suffix;// 排名后缀

	private TextView area_rangking_txt;
	private LinearLayout evaluation_rank_layout;
	private LinearLayout evaluation_top_bar;
	private RadioButton btn_all;
	private RadioButton btn_try;
	private RadioButton btn_mid;
	private RadioButton btn_end;
	/**
	 * The chosen source filter of this screen. -1 means all sources; the filter buttons set 1, 6
	 * or 7.
	 */
	private int sourceType = -1;
	private TextView question_mark_tv;

	/**
	 * True once the user-valid tab's last response held fewer than 10 rows; Update then sets the
	 * list tag to 3, so reaching the footer no longer asks for more.
	 */
	private Boolean isDataFull = false;
	private Boolean isDataFullSystem = false;

	/**
	 * Page numbers start at 1 and are kept separately per tab; genSearchMo reads them when a
	 * request runs.
	 */
	private int page = 1; // 用户有效评价
	private int pageSystem = 1;// 系统默认好评
	TeacherEvaluateMoModel teacherEveationMO;
	/**
	 * Set after the first successful system tab load, so opening that tab fetches only once; later
	 * data comes from its own refresh and load-more.
	 */
	private boolean isSystemGetDataed = false;
	private String errorMess; // 报错信息
	EvalTeacherQuery evalTeacherQuery;
	/**
	 * Only a default: initData overwrites it with the intent extra, and a passed-in evaluation's
	 * teacher id replaces that. genSearchMo parses it as an integer.
	 */
	private String teacherId = "0";
	/**
	 * "0" while the user-valid tab is shown and "1" for the system tab; getData and Update read it
	 * to choose the query, list, footer and adapter.
	 */
	private String isEmply = "0";
	private TeacherEvaluateMO evaluateMO;
	/**
	 * Total shown in the title; it starts from the intent and, once page info loads, becomes
	 * validNum plus defultNum.
	 */
	private int countNum;

	private int defultNum;

	private int validNum;

	private RadioGroup evaluation_radio_group;

	private DialogItem dialogItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run first, as the header and tab labels read the counts it takes from the
		// intent, and the dialog must exist before showItemDialog uses it. With an evaluation
		// passed in, the dialog shows it and page info is loaded first; otherwise the first
		// user-valid page is requested at once.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_evaluation);
		initData();
		initHeader();
		init();
		initEffectiveListview();
		initSystemListview();

		dialogItem = new DialogItem(this);

		if (evaluateMO != null) {
			showItemDialog(evaluateMO);
			teacherId = evaluateMO.getTeacherId();
			new AsyncLoad(this, EvaluationListActivity.this, AsyncCfg.GET_PAGE_INFOBYID, 0, false).execute(1);
		} else {
			new AsyncLoad(this, EvaluationListActivity.this, AsyncCfg.EVAGETLIST, 0, false).execute(1);
		}

	}

	private void initData() {
		// Missing int extras default to 0, and a missing evaluation leaves evaluateMO null, which
		// sends onCreate down the plain list-load path.
		Intent intent = getIntent();
		teacherId = intent.getStringExtra("teacherId");
		countNum = intent.getIntExtra("countNum", 0);
		defultNum = intent.getIntExtra("defultNum", 0);
		validNum = intent.getIntExtra("validNum", 0);
		evaluateMO = (TeacherEvaluateMO) intent.getSerializableExtra("evaluateMO");

	}

	private void showItemDialog(TeacherEvaluateMO evaluateMO) {
		// The dialog's views are prepared before they are filled from the evaluation and shown.
		dialogItem.initView();
		dialogItem.initData(evaluateMO);

		dialogItem.show();
	}

	private void initHeader() {
		ImageView but_header_back = (ImageView) findViewById(R.id.but_header_back);
		but_header_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishs();

			}
		});
		head_view_title = (TextView) findViewById(R.id.head_view_title);
		// Shows the total count, e.g. countNum 15 gives "评价(15)"; Update rewrites it once page
		// info arrives.
		head_view_title.setText("评价(" + countNum + ")");

	}

	private void init() {
		effective_evaluation_layout = (RelativeLayout) findViewById(R.id.effective_evaluation_layout);
		system_default_evaluation_layout = (RelativeLayout) findViewById(R.id.system_default_evaluation_layout);
		effective_evaluation_radio = (RadioButton) findViewById(R.id.teacher_info_radio1);
		system_default_evaluation_radio = (RadioButton) findViewById(R.id.teacher_info_radio2);
		effective_evaluation_radio.setText("用户有效评价(" + validNum + ")");
		system_default_evaluation_radio.setText("系统默认好评(" + defultNum + ")");

		eval_score_title = (TextView) findViewById(R.id.eval_score_title);
		area_rangking = (TextView) findViewById(R.id.area_rangking);
		area_rangking_Suffix = (TextView) findViewById(R.id.area_rangking_Suffix);
		area_rangking_txt = (TextView) findViewById(R.id.area_rangking_txt);
		evaluation_rank_layout = (LinearLayout) findViewById(R.id.evaluation_rank_layout);
		evaluation_top_bar = (LinearLayout) findViewById(R.id.evaluation_top_bar);
		btn_all = (RadioButton) findViewById(R.id.btn_all);
		btn_try = (RadioButton) findViewById(R.id.btn_try);
		btn_mid = (RadioButton) findViewById(R.id.btn_mid);
		btn_end = (RadioButton) findViewById(R.id.btn_end);

		// Each filter button carries a source type, -1 for all or 1, 6 or 7; a click reloads the
		// user-valid tab from page 1 with that filter.
		btn_all.setOnClickListener(new ButtonClickListener(-1));
		btn_try.setOnClickListener(new ButtonClickListener(1));
		btn_mid.setOnClickListener(new ButtonClickListener(6));
		btn_end.setOnClickListener(new ButtonClickListener(7));

		question_mark_tv = (TextView) findViewById(R.id.question_mark_tv);
		question_mark_tv.setCompoundDrawables(null, null, null, null);
		effective_evaluation_radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkButton(v);
			}
		});
		system_default_evaluation_radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkButton(v);
			}
		});

	}

	/**
	 * Keeps the two tab buttons exclusive by hand and swaps the visible layouts. The source filter
	 * bar is hidden on the system tab, since system queries always use source -1. The system tab's
	 * first page is requested only while isSystemGetDataed is still false.
	 */
	private void checkButton(View v) {
		if (effective_evaluation_radio == v) {
			system_default_evaluation_radio.setChecked(false);
			effective_evaluation_radio.setChecked(true);

			effective_evaluation_layout.setVisibility(View.VISIBLE);
			system_default_evaluation_layout.setVisibility(View.GONE);
			isEmply = "0";

			evaluation_top_bar.setVisibility(View.VISIBLE);

		} else if (system_default_evaluation_radio == v) {
			system_default_evaluation_radio.setChecked(true);
			effective_evaluation_radio.setChecked(false);

			effective_evaluation_layout.setVisibility(View.GONE);
			system_default_evaluation_layout.setVisibility(View.VISIBLE);
			isEmply = "1";

			evaluation_top_bar.setVisibility(View.GONE);

			if (!isSystemGetDataed) {
				new AsyncLoad(this, EvaluationListActivity.this, AsyncCfg.EVAGETLIST, 0, false)
						.execute(1);
			}
		}

	}

	/**
	 * Fills the score and rank from teacherEveationMO, the last list response, so it must run
	 * after a successful list load; the rank suffix is derived from the same ranking string.
	 */
	private void showRanking() {
		evaluation_rank_layout.setVisibility(View.VISIBLE);
		eval_score_title.setText(teacherEveationMO.getEvalScore());
		area_rangking.setText(teacherEveationMO.getEvalRanking());
		area_rangking_Suffix.setText(StringUtils.getSuffixRanking(teacherEveationMO.getEvalRanking()));// 排名后缀
		area_rangking_txt.setText(teacherEveationMO.getAreaName() + "口碑排名");

	}

	private void initSystemListview() {
		systemDefaultEvaluationListAdapyter = new EvaluationListAdapter(EvaluationListActivity.this,
				systemDefaultEvaluationList, false);// 给listView绑定数据

		// 初始化listView的footer
		this.lv_footer_system = getLayoutInflater().inflate(R.layout.listview_footer, null);
		this.lv_footer_more_system = (TextView) lv_footer_system.findViewById(R.id.listview_foot_more);
		this.lv_footer_progress_system = (ProgressBar) lv_footer_system.findViewById(R.id.listview_foot_progress);

		system_default_evaluation_list = (PullToRefreshListView) findViewById(R.id.system_default_evaluation_list);
		// 添加尾部
		system_default_evaluation_list.addFooterView(lv_footer_system);

		// 添加数据适配器
		system_default_evaluation_list.setAdapter(systemDefaultEvaluationListAdapyter);
		// 滚动监听
		system_default_evaluation_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// The state is passed on to the list's own handler before the load-more check.
				system_default_evaluation_list.onScrollStateChanged(view, scrollState);

				// No load-more until the tab has rows from an earlier load.
				if (systemDefaultEvaluationList.isEmpty()) {
					return;
				}

				// 判断是否需要重新加载
				boolean loadMore = false;
				try {
					// The footer being the last visible row means the user reached the end; if the
					// position lookup throws, the state counts as no load-more.
					loadMore = view.getPositionForView(lv_footer_system) == view.getLastVisiblePosition();
				} catch (Exception e) {
				}
				int lvDataState = StringUtils.toInt(system_default_evaluation_list.getTag());
				// Only tag state 1 starts a load; setting 2 at once blocks a second request while
				// this one runs, and state 3 means every row is loaded.
				if (loadMore && lvDataState == 1) {
					system_default_evaluation_list.setTag(2);
					lv_footer_more_system.setText(R.string.load_ing);
					lv_footer_progress_system.setVisibility(View.VISIBLE);

					// 加载更多
					pageSystem++;
					new AsyncLoad(EvaluationListActivity.this, EvaluationListActivity.this, AsyncCfg.EVAGETLIST, 1, false).execute(1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。

				system_default_evaluation_list.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		// 添加下拉刷新监听
		system_default_evaluation_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Refresh resets only this tab's counter, and the request sends whatRefresh 2,
				// which the response handler uses to finish the pull-to-refresh animation.
				pageSystem = 1;

				// 系统默认好评
				new AsyncLoad(EvaluationListActivity.this, EvaluationListActivity.this, AsyncCfg.EVAGETLIST, 2, false).execute(1);
			}
		});

	}

	/**
	 * A count is shown only when above zero: a try count of 4 gives "试讲评价(4)", a count of 0 just
	 * "试讲评价". All counts come from the last list response.
	 */
	private void updateTopBar() {

		evaluation_top_bar.setVisibility(View.VISIBLE);

		btn_all.setText("全部评价");
		btn_try.setText("试讲评价" + (teacherEveationMO.getTryCount() > 0 ? "(" + teacherEveationMO.getTryCount() + ")" : ""));
		btn_mid.setText("课中评价" + (teacherEveationMO.getMidCount() > 0 ? "(" + teacherEveationMO.getMidCount() + ")" : ""));
		btn_end.setText("结课评价" + (teacherEveationMO.getEndCount() > 0 ? "(" + teacherEveationMO.getEndCount() + ")" : ""));
	}

	/**
	 * listview 初始化
	 */
	private void initEffectiveListview() {
		// Mirrors initSystemListview for the user-valid tab, using page, lv_footer and
		// effectiveEvaluationList; the footer is added before setAdapter.
		effectiveEvaluationListAdapyter = new EvaluationListAdapter(EvaluationListActivity.this, effectiveEvaluationList,
				false);// 给listView绑定数据

		// 初始化listView的footer
		this.lv_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
		this.lv_footer_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
		this.lv_footer_progress = (ProgressBar) lv_footer.findViewById(R.id.listview_foot_progress);

		effective_evaluation_list = (PullToRefreshListView) findViewById(R.id.effective_evaluation_list);
		// 添加尾部
		effective_evaluation_list.addFooterView(lv_footer);

		// 添加数据适配器
		effective_evaluation_list.setAdapter(effectiveEvaluationListAdapyter);
		// 滚动监听
		effective_evaluation_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				effective_evaluation_list.onScrollStateChanged(view, scrollState);

				if (effectiveEvaluationList.isEmpty()) {
					return;
				}

				// 判断是否需要重新加载
				boolean loadMore = false;
				try {
					loadMore = view.getPositionForView(lv_footer) == view.getLastVisiblePosition();
				} catch (Exception e) {
				}
				int lvDataState = StringUtils.toInt(effective_evaluation_list.getTag());
				if (loadMore && lvDataState == 1) {
					effective_evaluation_list.setTag(2);
					lv_footer_more.setText(R.string.load_ing);
					lv_footer_progress.setVisibility(View.VISIBLE);

					// 加载更多
					page++;
					new AsyncLoad(EvaluationListActivity.this, EvaluationListActivity.this, AsyncCfg.EVAGETLIST, 1, false).execute(1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。

				effective_evaluation_list.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
		// 添加下拉刷新监听
		effective_evaluation_list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// A refresh starts from page 1 but keeps the current source filter.
				page = 1;

				// 用户有效评价
				new AsyncLoad(EvaluationListActivity.this, EvaluationListActivity.this, AsyncCfg.EVAGETLIST, 2, false).execute(1);

			}
		});
	}

	@Override
	public void getData(int action, int whatRefresh) {

		// Cleared first so a failure message from an earlier request cannot reach this request's
		// Update.
		errorMess = null;
		switch (action) {

		case AsyncCfg.EVAGETLIST:
			if (isEmply.equals("0")) {
				// whatRefresh 1 is a load-more: the page is appended, to a copy of the list, since
				// the adapter shows the old one until Update. Any other load (first, refresh,
				// filter) starts the list over from the new page.
				genSearchMo(page, Integer.valueOf("10"), 0, sourceType);
				teacherEveationMO = appContext.getEvaListReploy(JSON.toJSONString(evalTeacherQuery));
				if (teacherEveationMO.isSuccess()) {

					if (whatRefresh == 1) {
						effectiveEvaluationList = new ArrayList<TeacherEvaluateMO>(effectiveEvaluationList);
						effectiveEvaluationList.addAll(teacherEveationMO.getEvalTeacherInfo());
					} else {
						effectiveEvaluationList = teacherEveationMO.getEvalTeacherInfo();
					}
					// Fewer than 10 rows marks the end: a load-more of page 3 returning 4 rows
					// sets isDataFull, while exactly 10 rows leaves more to load even if the next
					// page turns out empty.
					if (teacherEveationMO.getEvalTeacherInfo().size() < Integer.valueOf("10")) {
						isDataFull = true;
					} else {
						isDataFull = false;
					}
				} else {
					errorMess = teacherEveationMO.getDesc();
				}
			} else {
				// The system tab always queries isEmpty 1 and source -1, so the filter buttons
				// never change it.
				genSearchMo(pageSystem, Integer.valueOf("10"), 1, -1);
				teacherEveationMO = appContext.getEvaListReploy(JSON.toJSONString(evalTeacherQuery));
				if (teacherEveationMO.isSuccess()) {

					if (whatRefresh == 1) {
						systemDefaultEvaluationList = new ArrayList<TeacherEvaluateMO>(systemDefaultEvaluationList);
						systemDefaultEvaluationList.addAll(teacherEveationMO.getEvalTeacherInfo());
					} else {
						systemDefaultEvaluationList = teacherEveationMO.getEvalTeacherInfo();
					}
					if (teacherEveationMO.getEvalTeacherInfo().size() < Integer.valueOf("10")) {
						isDataFullSystem = true;
					} else {
						isDataFullSystem = false;
					}
				} else {
					errorMess = teacherEveationMO.getDesc();
				}

			}
			break;
		case AsyncCfg.GET_PAGE_INFOBYID:
			// Only reached when evaluateMO was passed in, since only that path in onCreate starts
			// action 96.
			PageInfoMO pInfoMO = AppContext.getInstance().getPageInfoById(this.evaluateMO.getId());
			if (pInfoMO.isSuccess()) {
				validNum = pInfoMO.getEffectEval();
				defultNum = pInfoMO.getSysEval();
				// The user-valid list then loads from this returned page number rather than from
				// 1.
				page = pInfoMO.getPageNo();
			} else {
				errorMess = pInfoMO.getDesc();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Builds the query object that getData sends as JSON; the parameters shadow the fields of the
	 * same names. If teacherId is null or not an integer, the parse throws and the catch swaps in
	 * a blank query, dropping the page, size and types already set.
	 */
	private void genSearchMo(int page, int pageSize, int isEmply, int sourceType) {
		this.evalTeacherQuery = new EvalTeacherQuery();

		try {
			this.evalTeacherQuery.setBusinessType(1);
			/** 用户有效评价为0，系统默认好评为1 */
			this.evalTeacherQuery.setIsEmpty(isEmply);
			this.evalTeacherQuery.setPageNo(page);
			this.evalTeacherQuery.setPageSize(pageSize);
			this.evalTeacherQuery.setReplyed(0);
			this.evalTeacherQuery.setSourceType(sourceType);
			/** 教师ID */
			this.evalTeacherQuery.setTeacherId(Integer.valueOf(teacherId));
		} catch (Exception e) {
			e.printStackTrace();
			this.evalTeacherQuery = new EvalTeacherQuery();
		}

	}

	@Override
	public void Update(int action, int whatRefresh) {
		// errorMess is cleared at the start of getData and set only on failure, so any failed
		// request shows a toast and skips the updates of a success for that action.
		if (errorMess == null) {

			switch (action) {

			case AsyncCfg.EVAGETLIST:

				if (isEmply.equals("0")) {
					// The filter labels and ranking are refreshed from each successful user-valid
					// response.
					updateTopBar();
					effectiveEvaluationListAdapyter.setList(effectiveEvaluationList);
					effectiveEvaluationListAdapyter.notifyDataSetChanged();

					lv_footer_progress.setVisibility(View.GONE);
					// Only a refresh or filter load (whatRefresh 2) ends the pull animation and
					// jumps back to the top; a load-more keeps the scroll position.
					if (whatRefresh == 2) {
						effective_evaluation_list.onRefreshComplete(getString(R.string.pull_to_refresh_update)
								+ new Date().toLocaleString());
						effective_evaluation_list.setSelection(0);
					}

					if (isDataFull) {
						effective_evaluation_list.setTag(3);
						lv_footer_more.setText(R.string.load_full);
					} else {
						effective_evaluation_list.setTag(1);
						lv_footer_more.setText(R.string.load_more);
					}
					showRanking();

				} else {
					systemDefaultEvaluationListAdapyter.setList(systemDefaultEvaluationList);
					systemDefaultEvaluationListAdapyter.notifyDataSetChanged();
					lv_footer_progress_system.setVisibility(View.GONE);
					if (whatRefresh == 2) {
						system_default_evaluation_list.onRefreshComplete(getString(R.string.pull_to_refresh_update)
								+ new Date().toLocaleString());
						system_default_evaluation_list.setSelection(0);
					}

					if (isDataFullSystem) {
						system_default_evaluation_list.setTag(3);
						lv_footer_more_system.setText(R.string.load_full);
					} else {
						system_default_evaluation_list.setTag(1);
						lv_footer_more_system.setText(R.string.load_more);
					}

					// showRanking reads the last response, so it needs teacherEveationMO to be
					// non-null. It is only reached after a successful action 83 request has set it.
					showRanking();

					// Marks the system tab as loaded so checkButton won't fetch it again.
					isSystemGetDataed = true;
				}

				break;
			case AsyncCfg.GET_PAGE_INFOBYID:

				// Relabels the tabs and title from the fresh counts, e.g. 12 valid and 3 default
				// give "评价(15)". It then loads the user-valid list, whose page getData set from
				// the same response.
				effective_evaluation_radio.setText("用户有效评价(" + validNum + ")");
				system_default_evaluation_radio.setText("系统默认好评(" + defultNum + ")");
				countNum = validNum + defultNum;

				head_view_title.setText("评价(" + countNum + ")");
				new AsyncLoad(this, EvaluationListActivity.this, AsyncCfg.EVAGETLIST, 0, false).execute(1);
				break;
			default:
				break;
			}
		} else {
			ToastUtils.showToast(this, errorMess);
			// A failed refresh still closes its tab's pull animation, so the header does not stay
			// in its loading state.
			if (action == AsyncCfg.EVAGETLIST && whatRefresh == 2) {
				(isEmply.equals("0") ? effective_evaluation_list : system_default_evaluation_list)
						.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
			}
			// A failed load-more lowers its tab's page and sets the tag back to 1, so scrolling to
			// the end asks for the same page again.
			if (action == AsyncCfg.EVAGETLIST && whatRefresh == 1) {
				if (isEmply.equals("0")) {
					page--;
					effective_evaluation_list.setTag(1);
					lv_footer_more.setText(R.string.load_more);
					lv_footer_progress.setVisibility(View.GONE);
				} else {
					pageSystem--;
					system_default_evaluation_list.setTag(1);
					lv_footer_more_system.setText(R.string.load_more);
					lv_footer_progress_system.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Stores its source type and reloads the user-valid tab from page 1 as a refresh (whatRefresh
	 * 2), so Update scrolls back to the top. It leaves isEmply as it is.
	 */
	class ButtonClickListener implements View.OnClickListener {
		private int type;

		public ButtonClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			page = 1;
			sourceType = type;

			new AsyncLoad(EvaluationListActivity.this, EvaluationListActivity.this, AsyncCfg.EVAGETLIST, 2, false).execute(1);

		}
	}
    

}
