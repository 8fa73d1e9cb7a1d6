/*
 * Keeps one process-wide list of activities so that a single call can finish them all. getInstance
 * lazily creates the one manager, addActivity registers a screen, and exit finishes the registered
 * screens and empties the list.
 */
package com.cn.quasafen.noopsycheshoes.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 退出时关闭所有登记的界面（进程不结束）
 */
public class ExitManager {
	private static ExitManager instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitManager() {
	}

	public static synchronized ExitManager getInstance() {
		if (instance == null) {
			instance = new ExitManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			// Screens that are already finishing are skipped, so each one gets finish called at
			// most once.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
