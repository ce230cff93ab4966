package com.elbevia.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.elbevia.student.R;
import com.elbevia.student.TestServer;
import com.elbevia.t_base.util.Teacher;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Finding teachers: city, search, map and recommendation, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class FindTeacherTest {

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
	}

	@After
	public void tearDown() {
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		TestServer.settle();
		return activity;
	}

	private static Activity click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		TestServer.settle();
		return activity;
	}

	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 20000);
	}

	/** Taps a cell of a filter grid. */
	private static void tap(Activity activity, int grid, int position) {
		GridView view = activity.findViewById(grid);
		layout(view);
		view.performItemClick(view.getChildAt(position), position, position);
	}

	/** The names the search list's rows show. */
	private static List<String> rows(Activity search) {
		ListView list = search.findViewById(R.id.search_pullListView);
		List<String> names = new ArrayList<>();
		for (int i = 1; i < list.getCount() - 1; i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.search_list_item_name)).getText().toString());
		return names;
	}

	@Test
	public void aChosenCityGoesBackAndTheHomeTabReloadsForIt() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		Intent pick = shadowOf(click(main, R.id.main_area_lila)).getNextStartedActivity();
		CityActivity cities = start(CityActivity.class, pick);
		RadioGroup group = cities.findViewById(R.id.city_group);
		assertEquals(3, group.getChildCount());
		assertTrue(((RadioButton) group.getChildAt(0)).isChecked());

		group.getChildAt(1).performClick();
		ShadowActivity picked = shadowOf(cities);
		assertTrue(cities.isFinishing());
		assertEquals("3101", picked.getResultIntent().getStringExtra("areaCode"));
		shadowOf(main).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
		TestServer.settle();
		assertEquals("上海市", text(main, R.id.main_area_text));
		assertEquals("上海市初中名师", text(main, R.id.teacher_middle_list_txt));
		assertEquals(View.GONE, main.findViewById(R.id.teacher_primary_list_layout).getVisibility());
	}

	@Test
	public void searchFiltersSortsPagesAndOpensTheProfile() throws Exception {
		JSONArray teachers = TestServer.reset().data().getJSONArray("teachers");
		for (int i = 0; i < 9; i++) {
			JSONObject more = JSON.parseObject(teachers.getString(1));
			more.put("id", "30" + i);
			more.put("evalRanking", 10 + i);
			teachers.add(more);
		}
		Activity search = start(SearchListActivity.class, new Intent().putExtra("searchText", "").putExtra("areaCode", "3301")
				.putExtra("city", "杭州"));
		ListView list = search.findViewById(R.id.search_pullListView);
		assertEquals(10, rows(search).size());
		assertEquals("王老师", rows(search).get(0));
		assertEquals("查看更多", text(search, R.id.listview_foot_more));

		list.setSelection(list.getCount() - 1);
		layout(list);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestServer.settle();
		assertEquals(12, rows(search).size());
		assertEquals("已加载全部", text(search, R.id.listview_foot_more));
		((com.elbevia.t_base.ui.wight.PullToRefreshListView) list).clickRefresh();
		TestServer.settle();
		assertEquals(10, rows(search).size());

		click(search, R.id.teacher_list_choice_complex);
		click(search, R.id.search_complex_radio5);
		assertEquals("[陈老师, 李老师, 李老师]", rows(search).subList(0, 3).toString());

		click(search, R.id.teacher_list_chioce_filter);
		tap(search, R.id.gender_filter_grid, 1);
		click(search, R.id.search_determine_button);
		assertEquals("[王老师]", rows(search).toString());
		click(search, R.id.teacher_list_chioce_filter);
		tap(search, R.id.gender_filter_grid, 1);
		tap(search, R.id.class_filter_grid, 3);
		click(search, R.id.search_determine_button);
		assertEquals("[陈老师]", rows(search).toString());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(TeacherInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("2003", profile.getStringExtra("teacherId"));
	}

	@Test
	public void aSearchThatMatchesNothingShowsTheListsEnd() throws Exception {
		Activity search = start(SearchListActivity.class, new Intent().putExtra("searchText", "数学").putExtra("areaCode", "3301"));
		assertEquals("[王老师]", rows(search).toString());
		click(search, R.id.search_header_text);
		((EditText) search.findViewById(R.id.search_heard_edit)).setText("钢琴");
		click(search, R.id.search_heard_btn);
		assertEquals(0, rows(search).size());
		assertEquals("已加载全部", text(search, R.id.listview_foot_more));
	}
}
