package com.elbevia.student.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elbevia.student.TestServer;
import com.elbevia.student.http.CustomHttpClient;
import com.elbevia.student.http.HttpMethod;
import com.elbevia.student.util.TeacherRecommendMO;
import com.elbevia.student.util.TeacherRecommendModel;
import com.elbevia.t_base.http.AsyncLoad;
import com.elbevia.t_base.http.URLs;
import com.elbevia.t_base.util.BannerListMO;
import com.elbevia.t_base.util.Base;
import com.elbevia.t_base.util.CityMoModel;
import com.elbevia.t_base.util.TeachingSubjectModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	private AppContext app;

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
		app = AppContext.getInstance();
	}

	/** As at the start: the city list, then the home tab's loads, each in an AsyncLoad. */
	@Test
	public void cityListAndHomeCallsComeFromTheServer() throws Exception {
		Map<Integer, Base> answers = new ConcurrentHashMap<>();
		new AsyncLoad(app, new AsyncLoad.TaskListener() {
			public void getData(int action, int what) {
				answers.put(action, action == 86 ? app.getCityList()
						: action == 87 ? app.getHomeBannerList("3301")
						: action == 91 ? app.getHotList("3301")
						: action == 85 ? app.getTeacherSubjectList("1101")
						: action == 84 ? app.getRecommendTeacherList("3301")
						: app.getNearTeacherNum("120.1551", "30.2741"));
			}

			public void Update(int action, int what) {
				if (action == 86)
					for (int next : new int[] { 87, 91, 85, 84, 90 })
						new AsyncLoad(app, this, next).execute(1);
			}
		}, 86).execute(1);
		TestServer.settle();

		CityMoModel cities = (CityMoModel) answers.get(86);
		assertEquals("杭州市", cities.getList().get(0).getName());
		assertEquals(3301, cities.getList().get(0).getAreaCode());
		assertEquals(2, ((BannerListMO) answers.get(87)).getList().size());
		assertEquals("[\"数学\",\"英语\",\"物理\"]", answers.get(91).getDesc());
		assertEquals("化学", ((TeachingSubjectModel) answers.get(85)).getList().get(0).getSubjectName());
		List<String> teachers = new ArrayList<>();
		for (TeacherRecommendMO teacher : ((TeacherRecommendModel) answers.get(84)).getList())
			teachers.add(teacher.getUserId() + "/" + teacher.getStage());
		assertEquals("[2001/1, 2003/3, 2002/2]", teachers.toString());
		assertEquals("2", answers.get(90).getDesc());
	}

	@Test
	public void aTamperedCallIsRefused() throws Exception {
		TreeMap<String, String> params = new TreeMap<>();
		params.put("method", HttpMethod.GETHOMEBANNERLIST);
		params.put("areaCode", "3301");
		List<NameValuePair> pairs = CustomHttpClient.makeParams(app, params);
		pairs.set(new ArrayList<>(params.keySet()).indexOf("areaCode"), new BasicNameValuePair("areaCode", "3101"));
		BannerListMO banners = BannerListMO.parse(CustomHttpClient.doPost(app, URLs.NEW_IP, pairs));
		assertFalse(banners.isSuccess());
		assertEquals("签名验证失败", banners.getDesc());
	}

	@Test
	public void withTheServerDownACallFailsWithoutThrowing() throws Exception {
		TestServer.stop();
		try {
			CityMoModel cities = app.getCityList();
			assertFalse(cities.isSuccess());
			assertEquals("网络连接失败，请检查网络", cities.getDesc());
		} finally {
			TestServer.start();
		}
	}

	/** MsgBase reads the login through a new AppContext(). */
	@Test
	public void aNewInstanceSeesTheLogin() {
		TestServer.login();
		assertEquals("1001", new AppContext().getUserId_2());
		assertEquals("13800000001", app.getUserModel().getPhone());
	}
}
