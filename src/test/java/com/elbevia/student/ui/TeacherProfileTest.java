/*
 * Covers the teacher profile and the screens it opens, with TestServer reset and a fixed location
 * set in AppContext before every test. profile starts TeacherInfoActivity for a teacherId, and
 * opened clicks a view and returns the intent it launched, or null when nothing started. The tests
 * check the profile's fields and badges, booking and following rules, taps made before the profile
 * loads, the share text, review filtering, the case and experience lists, paging over enlarged
 * server data, and the video screen. Several tests edit TestServer's state JSON in place before
 * opening screens, so the changes are seen by the server's answers.
 */
package com.elbevia.student.ui;

import static com.elbevia.student.Screens.click;
import static com.elbevia.student.Screens.pageThroughFailures;
import static com.elbevia.student.Screens.rows;
import static com.elbevia.student.Screens.start;
import static com.elbevia.student.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elbevia.student.R;
import com.elbevia.student.TestServer;
import com.elbevia.student.app.AppContext;
import com.elbevia.t_base.util.TeacherEvaluateMO;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A teacher's profile and the screens it opens, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileTest {

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
		// The profile works out the distance text and the home-visit range message from this
		// latitude and longitude.
		AppContext.getInstance().setLatitude("30.2741");
		AppContext.getInstance().setLongitude("120.1551");
	}

	private static TeacherInfoActivity profile(String teacherId) throws Exception {
		return start(TeacherInfoActivity.class, new Intent().putExtra("teacherId", teacherId));
	}

	private static Intent opened(Activity activity, int id) throws Exception {
		// click returns the activity, so shadowOf can read what it started, or null if the click
		// was ignored.
		return shadowOf(click(activity, id)).getNextStartedActivity();
	}

	@Test
	public void theProfileShowsTheTeacherAndOpensItsScreens() throws Exception {
		TeacherInfoActivity info = profile("2001");
		// Comparing whole lists reports every wrong field at once instead of stopping at the
		// first.
		assertEquals(Arrays.asList("王老师", "杭州市学军小学", "8", "4.9分", "1名", "2条评论", "36学生", "150", "200", "72", "95", "成功案例(1)"),
				Arrays.asList(text(info, R.id.teacher_name), text(info, R.id.teaching_org), text(info, R.id.teaching_age),
						text(info, R.id.eva_scoure), text(info, R.id.eval_ranking), text(info, R.id.eval_count),
						text(info, R.id.student_count), text(info, R.id.teacher_info_small_price), text(info, R.id.teacher_info_big_price),
						text(info, R.id.best_before_score), text(info, R.id.best_after_score), text(info, R.id.case_num_txt)));
		for (int badge : new int[] { R.id.real_name_layout, R.id.academic_degree_layout, R.id.teacher_layout, R.id.prs_layout,
				R.id.teacher_home_class, R.id.student_home_class })
			assertEquals(View.VISIBLE, info.findViewById(badge).getVisibility());
		// The other badges are shown but public_class stays hidden for teacher 2001.
		assertEquals(View.GONE, info.findViewById(R.id.public_class).getVisibility());
		assertEquals(Arrays.asList("孩子进步很大", "讲得清楚"), rows(info, R.id.teacher_last_evaluatin_listview, R.id.evaluation_list_item_content));
		assertEquals(Arrays.asList("杭州市学军小学", "杭州市少年宫"), rows(info, R.id.teaching_experience_list, R.id.education_experience_name));
		assertEquals(Arrays.asList("刘同学"), rows(info, R.id.teaching_case_list, R.id.successcase_name));
		assertEquals(3, ((LinearLayout) info.findViewById(R.id.course_price_item_lila)).getChildCount());
		assertEquals("距您1.6km", text(info, R.id.tab_one_distance_txt));
		assertEquals("您的位置在上门范围内", text(info, R.id.is_near_location_txt));

		Intent reviews = opened(info, R.id.btn_all_evaluation);
		// The reviews screen is told about 2 valid reviews and 0 default ones through these
		// extras; -1 shows a missing extra.
		assertEquals(2, reviews.getIntExtra("validNum", -1));
		assertEquals(0, reviews.getIntExtra("defultNum", -1));
		Activity badges = start(AuthenticationInfoActivity.class, opened(info, R.id.btn_authentication));
		assertEquals("此教师已完成4项认证", text(badges, R.id.authentication_info_top_title));
		assertEquals(AdvisoryActivity.class.getName(), opened(info, R.id.btn_teacher_advisory).getComponent().getClassName());
		assertEquals("2001", opened(info, R.id.btn_free_less).getStringExtra("teachId"));
		assertEquals("2001", opened(info, R.id.btn_teaching_case_all).getStringExtra("teacherId"));
		assertEquals(TeachingExperienceListActivity.class.getName(),
				opened(info, R.id.btn_teaching_experience_all).getComponent().getClassName());
	}

	@Test
	public void aFullTeacherTakesNoBookingAndFollowingNeedsALogin() throws Exception {
		TeacherInfoActivity full = profile("2005");
		// Teacher 2005 is fully booked, so booking starts no screen and shows a toast instead.
		assertNull(opened(full, R.id.btn_free_less));
		assertEquals("老师安排已满，暂不接受约课", ShadowToast.getTextOfLatestToast());
		// Not logged in here, so following only asks for a login.
		click(full, R.id.btn_follow);
		assertEquals("关注老师,请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFollowedTeacherIsExactlyWhatTheFavouritesShow() throws Exception {
		TestServer.login();
		// Following is a toggle: the first click adds teacher 2002 to the favourites and the
		// second, at 603, removes it.
		click(profile("2002"), R.id.btn_follow);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		Activity favourites = start(FavoritesTeacherActivity.class, new Intent());
		assertEquals(Arrays.asList("李老师"), rows(favourites, R.id.favoritesTeacher_pullListView, R.id.search_list_item_name));

		click(profile("2002"), R.id.btn_follow);
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		favourites = start(FavoritesTeacherActivity.class, new Intent());
		assertEquals(0, rows(favourites, R.id.favoritesTeacher_pullListView, R.id.search_list_item_name).size());
	}

	@Test
	public void tapsBeforeTheProfileHasLoadedDoNothing() throws Exception {
		TestServer.login();
		TeacherInfoActivity info;
		// The clicks on booking, sharing and following happen before the profile's data arrives
		// and must be ignored.
		synchronized (TestServer.start()) { // the server answers nothing meanwhile
			info = Robolectric.buildActivity(TeacherInfoActivity.class, new Intent().putExtra("teacherId", "2001")).setup().get();
			for (int button : new int[] { R.id.btn_free_less, R.id.btn_share, R.id.btn_follow })
				info.findViewById(button).performClick();
		}
		TestServer.settle();
		assertNull(shadowOf(info).getNextStartedActivity());
		// The first student's follows array in the server state stays empty, proving the follow
		// tap sent nothing.
		assertEquals(0, TestServer.start().state().getJSONArray("students").getJSONObject(0).getJSONArray("follows").size());
		// Teacher 9999 does not exist, so booking from its profile starts nothing either.
		assertNull(opened(profile("9999"), R.id.btn_free_less));
	}

	@Test
	public void sharingSetsTheTeachersTextAndLink() throws Exception {
		click(profile("2001"), R.id.btn_share);
		// The share text combines teaching years, teacher id and a line of the teacher's own,
		// followed by the profile page address with share=1.
		assertEquals("#8年教龄1对1名师,2001#:让每个孩子爱上数学 http://wap.tutorhub.example/wapx/teacher/2001.htm?share=1",
				UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getShareContent());
	}

	@Test
	public void allReviewsFilterBySourceAndOpenOnOneReview() throws Exception {
		Activity reviews = start(EvaluationListActivity.class, opened(profile("2001"), R.id.btn_all_evaluation));
		assertEquals(Arrays.asList("评价(2)", "试讲评价(1)", "课中评价", "结课评价(1)", "西湖区口碑排名", "1st"),
				Arrays.asList(text(reviews, R.id.head_view_title), text(reviews, R.id.btn_try), text(reviews, R.id.btn_mid),
						text(reviews, R.id.btn_end), text(reviews, R.id.area_rangking_txt),
						text(reviews, R.id.area_rangking) + text(reviews, R.id.area_rangking_Suffix)));
		assertEquals(Arrays.asList("孩子进步很大", "讲得清楚"), rows(reviews, R.id.effective_evaluation_list, R.id.evaluation_list_item_content));
		// The trial-lesson tab narrows the two reviews down to the single trial review.
		click(reviews, R.id.btn_try);
		assertEquals(Arrays.asList("讲得清楚"), rows(reviews, R.id.effective_evaluation_list, R.id.evaluation_list_item_content));
		// another teacher's reviews open unfiltered

		TeacherEvaluateMO one = JSON.parseObject(TestServer.start().state().getJSONArray("teachers").getJSONObject(1)
				.getJSONArray("evaluations").getString(0), TeacherEvaluateMO.class);
		reviews = start(EvaluationListActivity.class, new Intent().putExtra("evaluateMO", one));
		assertEquals(Arrays.asList("评价(2)", "用户有效评价(1)", "系统默认好评(1)"), Arrays.asList(text(reviews, R.id.head_view_title),
				text(reviews, R.id.teacher_info_radio1), text(reviews, R.id.teacher_info_radio2)));
		assertEquals(Arrays.asList("上课很有趣"), rows(reviews, R.id.effective_evaluation_list, R.id.evaluation_list_item_content));
		click(reviews, R.id.teacher_info_radio2);
		assertEquals(Arrays.asList("系统默认好评"), rows(reviews, R.id.system_default_evaluation_list, R.id.evaluation_list_item_content));
	}

	@Test
	public void casesAndExperienceAreListed() throws Exception {
		Activity cases = start(TeachingCaseListActivity.class, new Intent().putExtra("teacherId", "2001"));
		assertEquals(Arrays.asList("一学期养成了检查的习惯"), rows(cases, R.id.teaching_case_list, R.id.successcase_grownote));
		// One case is less than a page, so the footer says everything is loaded.
		assertEquals("已加载全部", text(cases, R.id.listview_foot_more));
		Activity experience = start(TeachingExperienceListActivity.class, new Intent().putExtra("teacherId", "2001"));
		assertEquals(Arrays.asList("2016-09-01-至今", "2012-09-01-2016-07-01"),
				rows(experience, R.id.teaching_experience_list, R.id.education_experience_time));
		// 2012-09-01 to 2016-07-01 is 46 months, 46 / 12 ≈ 3.83, shown as 3.8 years.
		assertEquals("3.8年", rows(experience, R.id.teaching_experience_list, R.id.education_experience_year).get(1));
	}

	@Test
	public void theTeachersListsPageThroughFailures() throws Exception {
		// eleven followed teachers; 王丽 with twelve reviews, eleven cases and twelve posts
		TestServer.login();
		// Adds ten copies of teacher 1 with ids 300 to 309 and follows them plus 2001, making 11
		// follows; teacher 0 gets its first review, case and experience repeated ten times, giving
		// 12, 11 and 12.
		JSONArray teachers = TestServer.start().state().getJSONArray("teachers"), follows = new JSONArray();
		JSONObject wang = teachers.getJSONObject(0);
		for (int i = 0; i < 10; i++) {
			// Parsing the JSON string makes an independent copy, so changing its id leaves teacher
			// 1 as it was.
			JSONObject more = JSON.parseObject(teachers.getString(1));
			more.put("id", "30" + i);
			teachers.add(more);
			follows.add("30" + i);
			for (String list : new String[] { "evaluations", "teachingCaseList", "teachingExperienceList" })
				wang.getJSONArray(list).add(wang.getJSONArray(list).get(0));
		}
		follows.add("2001");
		// Replaces the first student's follows so the favourites list holds exactly these eleven
		// ids.
		TestServer.start().state().getJSONArray("students").getJSONObject(0).put("follows", follows);
		Intent wangs = new Intent().putExtra("teacherId", "2001");
		pageThroughFailures((ListView) start(FavoritesTeacherActivity.class, new Intent()).findViewById(R.id.favoritesTeacher_pullListView), 11);
		pageThroughFailures((ListView) start(EvaluationListActivity.class, wangs).findViewById(R.id.effective_evaluation_list), 12);
		pageThroughFailures((ListView) start(TeachingCaseListActivity.class, wangs).findViewById(R.id.teaching_case_list), 11);
		pageThroughFailures((ListView) start(TeachingExperienceListActivity.class, wangs).findViewById(R.id.teaching_experience_list), 12);
	}

	@Test
	public void theVideoScreenSetsItsVideo() throws Exception {
		Activity video = start(TeacherVideoActivity.class, new Intent());
		// The video screen gets a fixed video address without any extras.
		assertEquals("http://static.tripbe.com/videofiles/20121214/9533522808.f4v.mp4",
				shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
	}
}
