package com.elbevia.student.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.elbevia.student.R;
import com.elbevia.t_base.ui.wight.PullToRefreshListView;

/**
 * The main screen: the home, course and "my" tabs. The home tab gets this screen's extras
 * (areaCode, longitude, latitude, city) as its arguments; a "pos" of "3" opens the "my" tab.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/** Whether the chat account was signed in on another device. */
	public boolean isConflict = false;
	private boolean isCurrentAccountRemoved = false;
	private Fragment[] fragments;
	private RadioGroup tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set here without @SetContentView, so BaseActivity injects no views.
		setContentView(R.layout.main_tabs);
		Fragment home = new MaHomeFragment();
		// the start hands on the located area; other callers keep the home tab's default one
		if (getIntent().hasExtra("areaCode")) {
			// All extras are passed on, not only the four the home tab reads.
			home.setArguments(getIntent().getExtras());
		}
		fragments = new Fragment[] { home, new MaCourseFragment(), new MaSettingFragment() };
		// after a restart the fragment manager already holds the tabs it restored
		for (int i = 0; i < fragments.length; i++) {
			Fragment kept = getSupportFragmentManager().findFragmentByTag("tab" + i);
			if (kept != null) {
				fragments[i] = kept;
			}
		}
		tabs = (RadioGroup) findViewById(R.id.main_tab_group);
		tabs.setOnCheckedChangeListener(this);
		// The listener is set first so this check adds and shows the home tab.
		tabs.check(R.id.main_tab_home);
		// Runs after the home tab is checked, so a "pos" of "3" ends on the "my" tab.
		selectTab(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Lets later getIntent() calls see the new extras.
		setIntent(intent);
		selectTab(intent);
		// back from the login
		((MaSettingFragment) fragments[2]).updataMyViewInfo();
	}

	private void selectTab(Intent intent) {
		if ("3".equals(intent.getStringExtra("pos"))) {
			tabs.check(R.id.main_tab_my);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than home or course selects the "my" tab.
		int index = checkedId == R.id.main_tab_home ? 0 : checkedId == R.id.main_tab_course ? 1 : 2;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i != index) {
				// A tab never shown is not added yet. It is added only on first selection, so the
				// three fragments are created at once but laid out lazily.
				if (fragments[i].isAdded()) {
					transaction.hide(fragments[i]);
				}
			} else if (fragments[i].isAdded()) {
				transaction.show(fragments[i]);
			} else {
				transaction.add(R.id.main_tab_content, fragments[i], "tab" + i);
			}
		}
		transaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// hands each fragment the result of the screen it opened
		super.onActivityResult(requestCode, resultCode, data);
		// the "my" tab's information screen answers RESULT_OK after a change
		if (resultCode == RESULT_OK) {
			((MaSettingFragment) fragments[2]).updataMyViewInfo();
		}
		// a course row's cancel or detail screen answers RESULT_OK after a change to the lesson
		if (resultCode == RESULT_OK && requestCode == 1) {
			((PullToRefreshListView) findViewById(R.id.course_list_view)).clickRefresh();
		}
	}

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}
}
