/*
 * Shows the first-run guide: each PAGES text becomes a centred grey TextView page in the welcome
 * ViewPager. Tapping the start view records the app version and hands over to MainActivity.
 */
package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elbevia.student.R;
import com.elbevia.student.ui.adpater.MyPagerAdapter;
import com.elbevia.t_base.common.SysInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-run guide: a few pages, then the version is marked as seen and MainActivity opens
 * with the extras the start gave.
 */
public class WelcomeActivity extends BaseActivity {
	/**
	 * One pager page per entry, in this order; the \n puts the first phrase on its own line above
	 * the description.
	 */
	private static final String[] PAGES = { "找老师\n按城市、年级和科目找到身边的好老师", "约课程\n在线预约上门家教，随时查看课表",
			"放心学\n课后评价老师，课时费用清清楚楚" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_guide);
		List<View> pages = new ArrayList<View>();
		for (String text : PAGES) {
			TextView page = new TextView(this);
			page.setText(text);
			page.setGravity(Gravity.CENTER);
			page.setTextColor(0xFF333333);
			page.setTextSize(20);
			pages.add(page);
		}
		((ViewPager) findViewById(R.id.welcome_pager)).setAdapter(new MyPagerAdapter(pages));
		findViewById(R.id.welcome_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appContext.setisFrist(SysInfoUtils.getAppVersion(WelcomeActivity.this));
				Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
				// Copies the extras of the Intent that opened this guide, so whatever the launcher
				// passed reaches MainActivity unchanged.
				intent.putExtras(getIntent());
				startActivitys(intent);
				// Finishing takes the guide off the back stack, so Back from MainActivity does not
				// show it again.
				finish();
			}
		});
	}
}
