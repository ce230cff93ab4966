/*
 * Exercises the city picker, the teacher search list with its paging, sort and filters, the map
 * modes and the recommendation form, each against seed data that some tests extend through
 * TestServer.start().state() before building screens. Loads go through AsyncTasks, so tests settle
 * before they assert, and search rows are read as names through Screens.rows. The map reads its
 * fix from the location.latitude and location.longitude system properties, which tearDown clears
 * after every test. Choices made on a picker screen are returned to the screen that opened it with
 * receiveResult, using the intent that click started.
 */
package com.elbevia.student.ui;

import static com.elbevia.student.Screens.click;
import static com.elbevia.student.Screens.pageThroughFailures;
import static com.elbevia.student.Screens.scrollToEnd;
import static com.elbevia.student.Screens.start;
import static com.elbevia.student.Screens.tap;
import static com.elbevia.student.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.elbevia.student.R;
import com.elbevia.student.Screens;
import com.elbevia.student.TestServer;
import com.elbevia.student.ui.adpater.RadioChoiceAdapter;
import com.elbevia.t_base.ui.adpater.MultipleChoiceAdapter;
import com.elbevia.t_base.ui.adpater.SingleChoiceAdapter;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Finding teachers: city, search, map and recommendation, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class FindTeacherTest {

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
	}

	@After
	public void tearDown() {
		// Cleared so a fix set by one test does not reach the next.
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	/** The names the search list's rows show. */
	private static List<String> rows(Activity search) {
		// One name per row that the list currently shows, taken from each row's name view.
		return Screens.rows(search, R.id.search_pullListView, R.id.search_list_item_name);
	}

	@Test
	public void aChosenCityGoesBackAndTheHomeTabReloadsForIt() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		// The intent is kept to route the picker's result back to main below.
		Intent pick = shadowOf(click(main, R.id.main_area_lila)).getNextStartedActivity();
		CityActivity cities = start(CityActivity.class, pick);
		RadioGroup group = cities.findViewById(R.id.city_group);
		// The seed has three cities, and the first one starts checked.
		assertEquals(3, group.getChildCount());
		assertTrue(((RadioButton) group.getChildAt(0)).isChecked());

		group.getChildAt(1).performClick();
		ShadowActivity picked = shadowOf(cities);
		assertTrue(cities.isFinishing());
		// Picking the second city finishes the picker with area code 3101 in its result.
		assertEquals("3101", picked.getResultIntent().getStringExtra("areaCode"));
		shadowOf(main).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
		TestServer.settle();
		assertEquals("上海市", text(main, R.id.main_area_text));
		assertEquals("上海市初中名师", text(main, R.id.teacher_middle_list_txt));
		// After the reload for this city the primary teacher section is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.teacher_primary_list_layout).getVisibility());
	}

	@Test
	public void afterARotationTheHomeTabKeepsItsCityAndPicksAnother() throws Exception {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()
				.putExtra("areaCode", "3101").putExtra("city", "上海市")).setup();
		TestServer.settle();
		// recreate rebuilds the activity as a rotation does; the city must outlast it.
		MainActivity main = screen.recreate().get();
		TestServer.settle();
		assertEquals("上海市", text(main, R.id.main_area_text));
		assertEquals("上海市初中名师", text(main, R.id.teacher_middle_list_txt));

		Intent pick = shadowOf(click(main, R.id.main_area_lila)).getNextStartedActivity();
		CityActivity cities = start(CityActivity.class, pick);
		((RadioGroup) cities.findViewById(R.id.city_group)).getChildAt(0).performClick();
		shadowOf(main).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		TestServer.settle();
		// Picking the first city after the rotation switches the tab back to it.
		assertEquals("杭州市", text(main, R.id.main_area_text));
	}

	@Test
	public void searchFiltersSortsPagesAndOpensTheProfile() throws Exception {
		// nine more in Hangzhou: twelve, two pages
		JSONArray teachers = TestServer.start().state().getJSONArray("teachers");
		// Copies of teacher index 1 get the ids 300 to 308 and rankings 10 to 18.
		for (int i = 0; i < 9; i++) {
			// Parsing its JSON text gives each copy its own object, so the puts do not change the
			// original.
			JSONObject more = JSON.parseObject(teachers.getString(1));
			more.put("id", "30" + i);
			more.put("evalRanking", 10 + i);
			teachers.add(more);
		}
		MainActivity main = start(MainActivity.class, new Intent());
		Activity search = start(SearchListActivity.class, shadowOf(click(main, R.id.more_teacher)).getNextStartedActivity());
		ListView list = search.findViewById(R.id.search_pullListView);
		// The first page holds 10 of the 12, with the footer offering more.
		assertEquals(10, rows(search).size());
		assertEquals("王老师", rows(search).get(0));
		assertEquals("查看更多", text(search, R.id.listview_foot_more));
		pageThroughFailures(list, 12);

		// Scrolling to the end loads page 2: 12 rows, and the footer reports all loaded.
		scrollToEnd(list);
		assertEquals(12, rows(search).size());
		assertEquals("已加载全部", text(search, R.id.listview_foot_more));
		// a sort starts again at page 1, and the next scroll asks for page 2
		click(search, R.id.teacher_list_choice_complex);
		click(search, R.id.search_complex_radio5);
		assertEquals(10, rows(search).size());
		// This sort order puts these three names first.
		assertEquals("[陈老师, 李老师, 李老师]", rows(search).subList(0, 3).toString());
		scrollToEnd(list);
		assertEquals(12, rows(search).size());
		((PullToRefreshListView) list).clickRefresh();
		// A refresh reloads page 1 only, so the list drops back to 10 rows.
		TestServer.settle();
		assertEquals(10, rows(search).size());

		click(search, R.id.teacher_list_chioce_filter);
		// Gender cell 1 alone leaves a single teacher.
		tap(search, R.id.gender_filter_grid, 1);
		click(search, R.id.search_determine_button);
		assertEquals("[王老师]", rows(search).toString());
		click(search, R.id.teacher_list_chioce_filter);
		tap(search, R.id.gender_filter_grid, 1);
		tap(search, R.id.area_filter_grid, 5);
		tap(search, R.id.class_filter_grid, 3);
		click(search, R.id.search_determine_button);
		// Gender, area cell 5 and class cell 3 together leave a single teacher as well.
		assertEquals("[陈老师]", rows(search).toString());

		// Position 0 is the header, so position 1 is the first teacher; the click opens that
		// teacher's profile with id 2003.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent profile = shadowOf(search).getNextStartedActivity();
		assertEquals(TeacherInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("2003", profile.getStringExtra("teacherId"));
	}

	/** A scroll recycles views: each search row and filter cell shows its own item, and the choices stay. */
	@Test
	public void recycledRowsAndFilterCellsShowTheirOwnItem() throws Exception {
		// The teacher at index 2 loses its signature so that a reused row must not keep the first
		// row's text.
		TestServer.start().state().getJSONArray("teachers").getJSONObject(2).put("signature", ""); // the second row: no signature
		MainActivity main = start(MainActivity.class, new Intent());
		Activity search = start(SearchListActivity.class, shadowOf(click(main, R.id.more_teacher)).getNextStartedActivity());
		ListView list = search.findViewById(R.id.search_pullListView);
		// A null convertView builds a new row; handing it back for position 2 makes the adapter
		// reuse it.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("让每个孩子爱上数学", text(row, R.id.search_list_item_signature));
		assertEquals("", text(list.getAdapter().getView(2, row, list), R.id.search_list_item_signature));

		click(search, R.id.teacher_list_chioce_filter);
		tap(search, R.id.gender_filter_grid, 1);
		GridView grid = search.findViewById(R.id.gender_filter_grid);
		ListAdapter cells = grid.getAdapter();
		View any = grid.getChildAt(0), women = grid.getChildAt(1);
		CheckBox anyBox = any.findViewById(150), womenBox = women.findViewById(151);
		assertTrue(((CheckBox) cells.getView(1, null, grid).findViewById(151)).isChecked());
		// Each recycled cell is handed the other position; its checkbox must follow the item, so
		// only the cell now at position 1, the chosen one, stays checked.
		cells.getView(0, women, grid);
		cells.getView(1, any, grid);
		assertEquals("[false, true]", Arrays.asList(womenBox.isChecked(), anyBox.isChecked()).toString());
		click(search, R.id.search_determine_button);
		assertEquals("[王老师]", rows(search).toString());

		click(search, R.id.teacher_list_chioce_filter);
		tap(search, R.id.class_filter_grid, 3);
		grid = search.findViewById(R.id.class_filter_grid);
		MultipleChoiceAdapter classes = (MultipleChoiceAdapter) grid.getAdapter();
		any = grid.getChildAt(0);
		View three = grid.getChildAt(3);
		anyBox = any.findViewById(50);
		CheckBox threeBox = three.findViewById(53);
		// The same swap on the class grid: the check moves with item 3, and the choice list holds
		// only that item.
		classes.getView(0, three, grid);
		classes.getView(3, any, grid);
		assertEquals("[false, true]", Arrays.asList(threeBox.isChecked(), anyBox.isChecked()).toString());
		assertEquals(Arrays.asList(classes.getItem(3)), classes.getChoice_list());

		// the filter lists that no screen shows yet, on the gender options
		List<?> options = Arrays.asList(cells.getItem(0), cells.getItem(1));
		// Clicking the box on item 0 chooses it; reusing the cell for item 1 clears the box but
		// keeps item 0 in the choice list.
		RadioChoiceAdapter ticks = new RadioChoiceAdapter(search, options);
		View cell = ticks.getView(0, null, grid);
		CheckBox box = cell.findViewById(R.id.item_search_checkbox);
		box.performClick();
		ticks.getView(1, cell, grid);
		assertFalse(box.isChecked());
		assertEquals(options.subList(0, 1), ticks.getChoice_list());
		SingleChoiceAdapter single = new SingleChoiceAdapter(search, options);
		cell = single.getView(0, null, grid);
		((CheckBox) cell.findViewById(0)).performClick();
		single.getView(1, cell, grid);
		// The single-choice adapter keeps item 0 as its choice after the cell is reused for item
		// 1.
		assertEquals(options.get(0), single.getChoiceMO());
	}

	@Test
	public void aFailedTeacherListShowsItsErrorThoughTheAreasCome() throws Exception {
		// the teacher list's call fails; the area list's, made right after, does not
		TestServer.start().failNext();
		// Only created, not started, so both calls are made before the screen shows.
		ActivityController<SearchListActivity> search = Robolectric.buildActivity(SearchListActivity.class,
				new Intent().putExtra("areaCode", "3301")).create();
		// background() lets both background halves finish before settle delivers their results on
		// the main looper.
		TestServer.background();
		TestServer.settle();
		assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
		// The footer offers a retry once the screen is started and shown.
		assertEquals("加载失败，点击重试", text(search.start().resume().visible().get(), R.id.listview_foot_more));
	}

	@Test
	public void aSubjectsSearchAndOneThatMatchesNothingShowTheirLists() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.btn_primary_school);
		// Grade cell 1 of the primary panel opens the search for that subject.
		tap(main, R.id.home_gradeview, 1);
		Activity search = start(SearchListActivity.class, shadowOf(main).getNextStartedActivity());
		assertEquals("小学数学", text(search, R.id.search_header_text));
		assertEquals("[王老师]", rows(search).toString());
		click(search, R.id.search_header_text);
		((EditText) search.findViewById(R.id.search_heard_edit)).setText("钢琴");
		// A keyword that matches nothing gives no rows, and the footer still reports all loaded.
		click(search, R.id.search_heard_btn);
		assertEquals(0, rows(search).size());
		assertEquals("已加载全部", text(search, R.id.listview_foot_more));
	}

	@Test
	public void nearbyTeachersAreMarkersWhosePanelOpensTheProfile() throws Exception {
		// These properties give the map its fix; without them it has none.
		System.setProperty("location.latitude", "30.2741");
		System.setProperty("location.longitude", "120.1551");
		MapActivity map = start(MapActivity.class, new Intent().putExtra("type", MapActivity.SEARCHER_NEARBY_TEACHER));
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(30.2741, baiduMap.getMapStatus().target.latitude, 1e-9);
		List<Marker> markers = baiduMap.getMarkers();
		// Three nearby teachers become markers; clicking the first reports false, while the third
		// opens the teacher panel.
		assertEquals(3, markers.size());
		assertFalse(baiduMap.clickMarker(markers.get(0)));

		assertTrue(baiduMap.clickMarker(markers.get(2)));
		assertEquals(View.VISIBLE, map.findViewById(R.id.teacher_map_frame).getVisibility());
		assertEquals("李强", text(map, R.id.seach_map_name));
		assertEquals("教龄：5年", text(map, R.id.seach_map_seniority));
		Intent profile = shadowOf(click(map, R.id.teacher_map_frame)).getNextStartedActivity();
		assertEquals("2002", profile.getStringExtra("teacherId"));
	}

	@Test
	public void theMapWithoutAFixFallsBackAndItsOtherTypesDoWhatTheySay() throws Exception {
		// No properties are set, so there is no fix and no markers at first.
		MapActivity map = start(MapActivity.class, new Intent().putExtra("type", MapActivity.SEARCHER_NEARBY_TEACHER));
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(0, baiduMap.getMarkers().size());
		click(map, R.id.seach_map_positioning);
		// A null location stands for a failed fix: the map warns, centres on its fallback point
		// and loads the three markers there.
		map.new MyLocationListener().onReceiveLocation(null);
		TestServer.settle();
		assertEquals("定位失败，系统已自动切换至杭州", ShadowToast.getTextOfLatestToast());
		assertEquals(120.169848, baiduMap.getMapStatus().target.longitude, 1e-9);
		assertEquals(3, baiduMap.getMarkers().size());

		System.setProperty("location.latitude", "30.2741");
		System.setProperty("location.longitude", "120.1551");
		// SHOW_POSITION centres on the coordinates it is given and hides the positioning button.
		MapActivity shown = start(MapActivity.class, new Intent().putExtra("type", MapActivity.SHOW_POSITION)
				.putExtra("latitude", 31.2).putExtra("longitude", 121.4).putExtra("address", "徐汇区"));
		assertEquals(31.2, ((MapView) shown.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 1e-9);
		assertEquals(View.GONE, shown.findViewById(R.id.seach_map_positioning).getVisibility());

		// LOCATION_POSITION marks the fix alone, and confirming returns its latitude as the result
		// and finishes.
		MapActivity locate = start(MapActivity.class, new Intent().putExtra("type", MapActivity.LOCATION_POSITION));
		assertEquals(1, ((MapView) locate.findViewById(R.id.bmapView)).getMap().getMarkers().size());
		click(locate, R.id.header_right_btn);
		assertEquals(30.2741, shadowOf(locate).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
		assertTrue(locate.isFinishing());

		// a map left behind takes no more fixes
		ActivityController<MapActivity> left = Robolectric.buildActivity(MapActivity.class, new Intent()).setup();
		// The client is read from the private field before the activity is destroyed.
		LocationClient client = ReflectionHelpers.getField(left.get(), "mLocationClient");
		// Destroying the map must stop the client: a listener added afterwards gets no fixes over
		// 3 s of looper time.
		left.pause().stop().destroy();
		List<BDLocation> fixes = new ArrayList<>();
		client.registerLocationListener(fixes::add);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, fixes.size());
	}

	@Test
	public void aRecommendationRequestIsStoredOnTheServer() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		RecommendActivity recommend = start(RecommendActivity.class, shadowOf(click(main, R.id.btn_recommend_teacher)).getNextStartedActivity());
		click(recommend, R.id.course_layout);
		// The course picker is confirmed without a change, which keeps its first subject.
		click(recommend, R.id.header_right_btn);
		assertEquals("小学语文", text(recommend, R.id.course_txt));
		((EditText) recommend.findViewById(R.id.name_edit)).setText("张小明");
		((EditText) recommend.findViewById(R.id.phone_edit)).setText("13800000009");
		click(recommend, R.id.save_btn);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(recommend.isFinishing());
		// The stored request holds stage 1, subject 3, the typed name and phone, and the home
		// tab's area code 3301.
		assertEquals("{\"stage\":\"1\",\"subject\":\"3\",\"name\":\"张小明\",\"phone\":\"13800000009\",\"areaCode\":\"3301\"}",
				TestServer.start().state().getJSONArray("recommends").getString(0));
	}

	@Test
	public void aRecommendationNeedsASubjectAShortNameAndAnElevenDigitPhone() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		RecommendActivity recommend = start(RecommendActivity.class, shadowOf(click(main, R.id.btn_recommend_teacher)).getNextStartedActivity());
		EditText name = recommend.findViewById(R.id.name_edit), phone = recommend.findViewById(R.id.phone_edit);
		name.setText("张小明");
		phone.setText("13800000009");
		click(recommend, R.id.save_btn);
		// With no subject chosen the form complains in its alert text and submits nothing.
		assertEquals("提示：请选择科目", text(recommend, R.id.alert_txt));
		click(recommend, R.id.course_layout);
		click(recommend, R.id.header_right_btn);
		// Each case is a name, a phone and the alert expected: an empty name, a name past the
		// limit, a phone one digit short, and an eleven-digit phone that starts with 2.
		String[][] cases = { { "", "13800000009", "提示：请填写学生姓名" }, { "欧阳诸葛司马上官云", "13800000009", "提示：学生姓名长度为16位字符" },
				{ "张小明", "1380000000", "提示：电话号码格式不对" }, { "张小明", "23800000009", "提示：电话号码格式不对" } };
		for (String[] c : cases) {
			name.setText(c[0]);
			phone.setText(c[1]);
			click(recommend, R.id.save_btn);
			assertEquals(c[2], text(recommend, R.id.alert_txt));
		}
		assertFalse(recommend.isFinishing());
		// No recommendation reached the server: its array was never created.
		assertEquals(null, TestServer.start().state().getJSONArray("recommends"));
	}
}
