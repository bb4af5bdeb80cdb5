/*
 * Keeps a static list of live activities, which BaseActivity adds in onCreate and removes in
 * onDestroy, and finds one by exact class.
 */
package hongbao.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在运行的Activity
 */
public class AppManager {

	private static final List<Activity> activityStack = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 获取指定类名的Activity，没有则为null
	 */
	public static Activity getActivity(Class<?> cls) {
		for (Activity activity : activityStack) {
			// Compares classes with equals, so a subclass instance does not match and the earliest
			// added match wins.
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}
}
