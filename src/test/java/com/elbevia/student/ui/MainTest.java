package com.elbevia.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elbevia.student.R;
import com.elbevia.student.TestServer;
import com.elbevia.student.ui.adpater.OrderListNewAdapter;
import com.elbevia.student.ui.login.LoginNewActivity;
import com.elbevia.t_base.util.Order;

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

	private Main main;

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
	}

	private void start(String city) throws Exception {
		main = Robolectric.buildActivity(Main.class, new Intent().putExtra("city", city)).setup().get();
		TestServer.settle();
	}

	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	private void tab(int index) {
		((ViewGroup) main.findViewById(R.id.main_linearlayout_footer)).getChildAt(index).performClick();
	}

	@Test
	public void homeWithAdvertAndGridsOpeningTheSearch() throws Exception {
		start("杭州市");
		assertEquals(5, ((ViewGroup) main.findViewById(R.id.main_scrolllayout)).getChildCount());
		assertEquals("杭州", ((TextView) main.findViewById(R.id.header_city)).getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("advert/home_1.jpg", ReflectionHelpers.getField(main, "main_imgurl"));

		GridView middle = main.findViewById(R.id.middleGridView1);
		assertEquals(8, middle.getCount());
		middle.performItemClick(null, 1, 1);
		Intent search = next();
		assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("2", search.getStringExtra("gradeId"));
		assertEquals("2", search.getStringExtra("subjectsId"));
		main.findViewById(R.id.main_gaozhong).performClick();
		((GridView) main.findViewById(R.id.highGridView1)).performItemClick(null, 3, 3);
		search = next();
		assertEquals("3", search.getStringExtra("gradeId"));
		assertEquals("5", search.getStringExtra("subjectsId"));
		// Shanghai's middle-school grid: its third cell is 物理
		start("上海市");
		middle = main.findViewById(R.id.middleGridView1);
		middle.performItemClick(null, 2, 2);
		assertEquals("5", next().getStringExtra("subjectsId"));
	}

	@Test
	public void ordersCoursesMyPageAndServicePhone() throws Exception {
		start("杭州市");
		tab(1);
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
		OrderListNewAdapter rows = (OrderListNewAdapter) ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter();
		rows.setList(Collections.singletonList(JSON.parseObject("{id:'6001',orderNumber:'20160501001',status:'0',trialCourse:'1',"
				+ "callType:'0',teacherName:'王丽',teacherPhone:'13900000001',gmtCreate:'2016-05-01 10:00:00'}", Order.class)));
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
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		shadowOf(main.getMainLooper()).idle();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}
}
