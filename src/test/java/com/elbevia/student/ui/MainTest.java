/*
 * Drives the Main activity under Robolectric against TestServer, with TestServer.reset() run
 * before every test. start builds Main for a city extra and then settles pending server answers,
 * so each test must call it before touching main. next, tab and search read what Main launched or
 * tapped. The tests cover the home grids and city picker, a retried failed page in the order and
 * lesson lists, and the footer tabs for orders, courses, the user's page and the service phone.
 */
package com.elbevia.student.ui;

import static com.elbevia.student.Screens.rows;
import static com.elbevia.student.Screens.pageThroughFailures;
import static com.elbevia.student.Screens.tap;
import static com.elbevia.student.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elbevia.student.R;
import com.elbevia.student.Screens;
import com.elbevia.student.TestServer;
import com.elbevia.student.ui.adpater.OrderListNewAdapter;
import com.elbevia.student.ui.login.LoginNewActivity;
import com.elbevia.student.util.SearchQuery;
import com.elbevia.t_base.util.Order;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Holds the activity built by the latest start call; it stays null until then, so tab, next
	 * and search would throw if used first.
	 */
	private Main main;

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
	}

	private void start(String city) throws Exception {
		// setup() takes the activity through create, start and resume; the city extra picks the
		// city, and a header of "杭州" for "杭州市" shows it is displayed without its trailing
		// character.
		main = Robolectric.buildActivity(Main.class, new Intent().putExtra("city", city)).setup().get();
		// Lets the requests fired while the activity was being set up be answered before any view
		// is read.
		TestServer.settle();
	}

	private Intent next() {
		// Each call takes the oldest started intent not yet read, or null when none is left, so
		// tests that expect several launches must read them in order.
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Clicks the footer child at index; the tests use 1 for orders, 2 for courses, 3 for the
	 * user's page and 4 for the service phone.
	 */
	private void tab(int index) {
		((ViewGroup) main.findViewById(R.id.main_linearlayout_footer)).getChildAt(index).performClick();
	}

	@Test
	public void homeWithAdvertAndGridsOpeningTheSearch() throws Exception {
		start("杭州市");
		assertEquals(5, ((ViewGroup) main.findViewById(R.id.main_scrolllayout)).getChildCount());
		assertEquals("杭州", ((TextView) main.findViewById(R.id.header_city)).getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());
		// Reads the private field by its exact name through reflection; renaming the field makes
		// getField throw.
		assertEquals("advert/home_1.jpg", ReflectionHelpers.getField(main, "main_imgurl"));

		assertEquals(8, ((GridView) main.findViewById(R.id.middleGridView1)).getCount());
		// Switches the home page to the high-school grid before its cell 3 is searched.
		main.findViewById(R.id.main_gaozhong).performClick();
		assertEquals("3 5 [3301] 高中物理 [陈老师]", search(R.id.highGridView1, 3));
	}

	@Test
	public void shanghaisSubjectCellsAndItsCityPicker() throws Exception {
		start("上海市");
		assertEquals("2 1 [3101] 初中数学 [赵老师]", search(R.id.middleGridView1, 0));

		main.findViewById(R.id.city_layout).performClick();
		// Main's launch of the picker is read first, so that the same intent can be handed back
		// with the picker's result below.
		Intent pick = next();
		CityActivity cities = Screens.start(CityActivity.class, pick);
		RadioGroup group = cities.findViewById(R.id.city_group);
		// With Shanghai as the current city, the second radio is the checked one.
		assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
		group.getChildAt(0).performClick();
		// Feeds the picker's result back with the original request intent so Main's result
		// handling matches it; Main then shows Hangzhou and its eight middle-school cells again.
		shadowOf(main).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("杭州", text(main, R.id.header_city));
		assertEquals(8, ((GridView) main.findViewById(R.id.middleGridView1)).getCount());
	}

	@Test
	public void aFailedNextPageOfOrdersOrLessonsIsAskedAgain() throws Exception {
		// Logs in before Main starts, so tabs 1 and 2 show their lists instead of launching the
		// login screen.
		TestServer.login();
		start("杭州市");
		// the tab, its list and all its rows: ten on the first page
		for (int[] each : new int[][] { { 1, R.id.pullToRefreshListView_main2, 13 }, { 2, R.id.pullToRefreshListView_main5, 12 } }) {
			// Each triple is a footer tab index, the list it shows, and the total row count passed
			// to pageThroughFailures.
			tab(each[0]);
			// The list loads only after the tab switch, so its answer must settle before paging.
			TestServer.settle();
			ListView list = main.findViewById(each[1]);
			pageThroughFailures(list, each[2]);
		}
	}

	/** Taps the grid's cell and opens the search it starts: the stage, subject and areas asked, its header and rows. */
	private String search(int grid, int cell) throws Exception {
		// Returns a string in the order stage, subject, area codes, header and row names, e.g. "2
		// 1 [3101] 初中数学 [赵老师]" for cell 0 of Shanghai's middle-school grid.
		tap(main, grid, cell);
		SearchListActivity search = Screens.start(SearchListActivity.class, next());
		// searchQuery is private, so it is read by reflection to see what the tapped cell asked
		// for.
		SearchQuery query = ReflectionHelpers.getField(search, "searchQuery");
		return query.getStage() + " " + query.getSubject() + " " + Arrays.toString(query.getAreacodes()) + " "
				+ text(search, R.id.search_header_text) + " " + rows(search, R.id.search_pullListView, R.id.search_list_item_name);
	}

	@Test
	public void ordersCoursesMyPageAndServicePhone() throws Exception {
		start("杭州市");
		tab(1);
		// Not logged in yet, so the orders tab launches another screen with pos "1" instead of
		// showing the list.
		assertEquals("1", next().getStringExtra("pos"));
		main.findViewById(R.id.my_pay).performClick();
		Intent login = next();
		assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("8", login.getStringExtra("pos"));

		TestServer.login();
		tab(1);
		TestServer.settle();
		assertEquals("我的订单", ((TextView) main.findViewById(R.id.header_title_txt)).getText().toString());
		ListView orders = main.findViewById(R.id.pullToRefreshListView_main2);
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter for its header and
		// footer views, so the app's adapter is reached through getWrappedAdapter.
		OrderListNewAdapter rows = (OrderListNewAdapter) ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter();
		// Replaces the rows with one order parsed by fastjson, independent of what the server
		// returned.
		rows.setList(Collections.singletonList(JSON.parseObject("{id:'6001',orderNumber:'20160501001',status:'0',trialCourse:'1',"
				+ "callType:'0',teacherName:'王丽',teacherPhone:'13900000001',gmtCreate:'2016-05-01 10:00:00'}", Order.class)));
		// A null convertView makes getView inflate a fresh row whose click handler can be fired
		// directly.
		rows.getView(0, null, orders).findViewById(R.id.item_orderdetail).performClick();
		Intent detail = next();
		assertEquals(ConfirmOrderNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("6001", detail.getStringExtra("id"));
		tab(2);
		TestServer.settle();
		assertEquals("我的课程", ((TextView) main.findViewById(R.id.header_title_txt)).getText().toString());

		tab(3);
		main.findViewById(R.id.favories_teacher).performClick();
		assertEquals(FavoritesTeacherActivity.class.getName(), next().getComponent().getClassName());
		main.findViewById(R.id.setting_layout).performClick();
		assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());

		tab(4);
		main.findViewById(R.id.main3_tel_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog's positive button on the main looper before the call
		// intent is read.
		shadowOf(main.getMainLooper()).idle();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}
}
