/*
 * Shows a month calendar grid above a course list and lets the user step between months and
 * collapse the grid. Tapping a day while the grid is open slides the grid up by that day's row
 * offset and the list up by four rows, then fixes both with top margins. The dropdown button
 * reverses this using the distances saved at collapse. ishide records which state is shown, so the
 * two gestures alternate. stepMonth moves shownMonth and rebuilds the list that the adapter and
 * item clicks read.
 */
package com.elbevia.student.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.ui.adpater.CalendarAdapter;
import com.elbevia.t_base.common.FileUtils;
import com.elbevia.t_base.ui.calendar.CalendarDataHelp;
import com.elbevia.t_base.util.Calendars;

import java.util.ArrayList;
import java.util.Calendar;

public class MyCalendarActivity extends BaseActivity {

	private ImageView headerLeftImg;
	private TextView headerTitleTxt;
	/**
	 * True while the grid is collapsed; item taps act only when false and the dropdown button only
	 * when true.
	 */
	private Boolean ishide = false;
	public static final int DURATION = 400;
	/**
	 * Height of one grid row in dp; every move distance and margin is a multiple of it, plus
	 * CALENDAR_HEADER_HEIGHT, converted with dip2px.
	 */
	public static final int GRID_ITEM_HEIGHT = 48;
	public static final int CALENDAR_HEADER_HEIGHT = 70;

	public static final int GO_TEACHING_OVER = 1;

	private Animation gd_transAnimation,la_transAnimation;

	private GridView calendar_gridview;

	private LinearLayout calendar_gridview_la;

	private TextView calendar_title;

	private CalendarAdapter calenAdp;

	private Button btn_pre_month;

	private Button btn_next_month;

	private ImageButton calendar_dropdown_but;

	private CalendarDataHelp ca;

	private LinearLayout mycourse_listview_la;

	private ListView mycourse_listview;

	private int gd_move_dis;

	private int la_move_dis;

	/**
	 * Replaced on each month change; item clicks index into it, so it must stay the same list the
	 * adapter shows.
	 */
	private ArrayList<Calendars> calendars_list = new ArrayList<Calendars>();

	private Calendar shownMonth = Calendar.getInstance();

	private RelativeLayout myCourseLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_calendar_view);
		initHeader();
		initView();

		// 初始化日历
		ca = new CalendarDataHelp(shownMonth, calendar_title);
		// calendar_title was found in initView before being handed to CalendarDataHelp above.
		calendars_list = ca.getList();
		calenAdp = new CalendarAdapter(MyCalendarActivity.this, calendars_list);
		calendar_gridview.setAdapter(calenAdp);
	}

	private void initHeader() {
		TextView head_view_title = (TextView) findViewById(R.id.head_view_title);
		head_view_title.setText("我的课程");
		ImageView butHeaderBack = (ImageView) findViewById(R.id.but_header_back);
		butHeaderBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishs();
			}
		});
	}

	private void initView() {

		mycourse_listview = (ListView) findViewById(R.id.mycourse_listview);
		calendar_gridview = (GridView) findViewById(R.id.calendar_gridview);
		btn_pre_month = (Button) findViewById(R.id.btn_pre_month);
		btn_next_month = (Button) findViewById(R.id.btn_next_month);
		calendar_title = (TextView) findViewById(R.id.calendar_title);
		calendar_dropdown_but = (ImageButton) findViewById(R.id.calendar_dropdown_but);
		mycourse_listview_la = (LinearLayout) findViewById(R.id.mycourse_listview_la);

		btn_pre_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				stepMonth(-1);
			}
		});
		btn_next_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stepMonth(1);
			}
		});

		calendar_dropdown_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ishide) {
					showCalendarView(gd_move_dis, la_move_dis);
					ishide = false;
				}
			}
		});
		calendar_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (!ishide) {
					Calendars calendars = calendars_list.get(position);
					int rows = calendars.getRows();
					// The grid moves by rows times the row height and the list by (4 - rows) more,
					// so the list always moves four rows in total; e.g. rows = 2 moves the grid 96
					// dp and the list 2*48 + 96 = 192 dp.
					gd_move_dis = rows * GRID_ITEM_HEIGHT;
					la_move_dis = (4 - rows) * GRID_ITEM_HEIGHT;

					hideCalendarView(gd_move_dis, la_move_dis);
					ishide = true;

				}
			}
		});
	}

	/** Shows the month that lies the given number of months from the one shown. */
	private void stepMonth(int months) {
		// Calendar.add carries into the year, so stepping back from January shows December of the
		// previous year.
		shownMonth.add(Calendar.MONTH, months);
		ca = new CalendarDataHelp(shownMonth, calendar_title);
		calendars_list = ca.getList();
		// calendars_list is swapped as well as the adapter's list, so taps on the new month pick
		// the right entry.
		calenAdp.setList(calendars_list);
		calenAdp.notifyDataSetChanged();
	}

	/**
	 * Takes the distances stored at collapse, so the grid and list move back by exactly what
	 * hideCalendarView moved them.
	 */
	private void showCalendarView(int gd_move_dis, int la_move_dis) {
		int topmargin = FileUtils.dip2px(this, CALENDAR_HEADER_HEIGHT);
		gd_transAnimation = new TranslateAnimation(0, 0, 0, FileUtils.dip2px(this, gd_move_dis));
		gd_transAnimation.setDuration(DURATION);
		gd_transAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A TranslateAnimation moves only the drawing, so at the end the animation is
				// cleared and the grid's real top margin is set back to the header height.
				RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				ll.setMargins(0,topmargin,0,0);
				calendar_gridview.clearAnimation();
				calendar_gridview.setLayoutParams(ll);

			}
		});

		calendar_gridview.startAnimation(gd_transAnimation);
		la_transAnimation = new TranslateAnimation(0, 0, 0, FileUtils.dip2px(this, la_move_dis + gd_move_dis));
		la_transAnimation.setDuration(DURATION);
		la_transAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				 RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				 // Open position of the list: header plus six rows, 70 + 288 = 358 dp, which is
				 // 192 dp below the collapsed 166 dp and matches the four-row move.
				 ll.setMargins(0, FileUtils.dip2px(MyCalendarActivity.this, CALENDAR_HEADER_HEIGHT+GRID_ITEM_HEIGHT*6), 0, 0);
				mycourse_listview_la.clearAnimation();
				mycourse_listview_la.setLayoutParams(ll);

			}
		});

		mycourse_listview_la.startAnimation(la_transAnimation);
	}

	/**
	 * Moves both views upward by the given dp distances, then pins them there with margins.
	 */
	private void hideCalendarView(int gd_move_dis, int la_move_dis) {
		gd_transAnimation = new TranslateAnimation(0, 0, 0, -FileUtils.dip2px(this, gd_move_dis));
		gd_transAnimation.setDuration(DURATION);
		gd_transAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Here gd_move_dis is the parameter; e.g. for rows = 2 the margin becomes 70 - 96
				// = -26 dp, so the grid row starting 96 dp down now sits at 70 dp.
				int mtopmargin = FileUtils.dip2px(MyCalendarActivity.this, CALENDAR_HEADER_HEIGHT - gd_move_dis);
				RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				ll.setMargins(0,mtopmargin,0,0);
				calendar_gridview.clearAnimation();
				calendar_gridview.setLayoutParams(ll);

			}

		});
		calendar_gridview.startAnimation(gd_transAnimation);
		la_transAnimation = new TranslateAnimation(0, 0, 0, -FileUtils.dip2px(this, la_move_dis + gd_move_dis));
		la_transAnimation.setDuration(DURATION);
		la_transAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				// Collapsed position of the list: header plus two rows, 70 + 96 = 166 dp.
				ll.setMargins(0, FileUtils.dip2px(MyCalendarActivity.this, CALENDAR_HEADER_HEIGHT + GRID_ITEM_HEIGHT * 2), 0, 0);
				mycourse_listview_la.clearAnimation();
				mycourse_listview_la.setLayoutParams(ll);

			}
		});
		mycourse_listview_la.startAnimation(la_transAnimation);
	}

}
