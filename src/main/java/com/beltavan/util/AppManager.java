/*
 * Lazily created singleton holding a stack of registered activities; finishAllActivity finishes
 * each one not already finishing, then empties the stack.
 */
package com.beltavan.util;

import android.app.Activity;

import java.util.Stack;

public class AppManager {
	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
