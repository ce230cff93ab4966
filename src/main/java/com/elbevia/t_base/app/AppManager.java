package com.elbevia.t_base.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open screens, so that all of them can be closed at once.
 */
public class AppManager {

	/**
	 * Static, so every caller shares one stack; remove drops only the first entry of an activity
	 * added twice.
	 */
	private static final Stack<Activity> activityStack = new Stack<Activity>();
	private static final AppManager instance = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public void finishAllActivity() {
		// Loops over a copy so that removeActivity, called while activities finish, cannot change
		// the stack under the loop.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}

	/** Closes every screen: the app leaves. */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
