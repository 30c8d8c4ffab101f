package com.pingan.common.tools;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
	private final List<Activity> activities = new LinkedList<Activity>();
	public static List<Class<?>> whiteList = new LinkedList<Class<?>>();
	public static boolean enabled = true;
	public static Class<?> rootClass;
	private boolean duplicateFound = false;

	private static ActivityStack instance;

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public boolean pushActivity(Activity activity) {
		boolean ok = false;
		int dupIndex = 0;
		if (enabled && isWhiteListed(activity)) {
			for (int i = 0; i < activities.size() - 1; i++) {
				if (!isWhiteListed(activities.get(i))) {
					finishActivity(activities.get(i));
					i--;
				}
				if (i > 0 && activities.get(i).getClass().equals(activity.getClass())) {
					duplicateFound = true;
					dupIndex = i;
				}
			}
		}
		if (activities.add(activity)) {
			ok = true;
			if (duplicateFound) {
				duplicateFound = false;
				activities.remove(dupIndex);
			}
		}
		return ok;
	}

	public void finishOtherActivities(Activity activity) {
		for (Activity activity2 : activities) {
			if (activity != activity2) {
				activity2.finish();
			}
		}
	}

	public void exitApp() {
		for (Activity activiy : activities) {
			if (activiy != null) {
				activiy.finish();
			}
		}
		Logger2.error("退出系统");
		System.exit(0);
	}

	private void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			activities.remove(activity);
		}
	}

	public void finishActivitiesAbove(Class<Activity> activityClass, Activity currentActivity) {
		if (activityClass == null || currentActivity == null) {
			return;
		}
		int currIndex = -1;
		int rootIndex = -1;

		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity.getClass() == activityClass && rootIndex == -1) {
				rootIndex = i;
			}
			if (currentActivity == activity && currIndex == -1) {
				currIndex = i;
			}
			if (currIndex != -1 && rootIndex != -1) {
				break;
			}
		}

		if (rootIndex == -1 || currIndex <= rootIndex) {
			return;
		}
		for (int i = currIndex; i > rootIndex; i--) {
			finishActivity(activities.get(i));
		}
	}

	public boolean isWhiteListed(Activity activity) {
		boolean isWhiteListed = false;
		for (int i = 0; i < whiteList.size(); i++) {
			if (activity.getClass() == whiteList.get(i)) {
				isWhiteListed = true;
				break;
			}
		}
		return isWhiteListed;
	}

	public <E extends Activity> boolean popUntilClass(Class<E> cls) {
		boolean foundInList = false;
		if (activities.size() <= 0) {
			return false;
		}
		// 如果没找到就什么也不做
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass() == cls) {
				foundInList = true;
				break;
			}
		}
		if (foundInList) {
			for (int i = activities.size() - 1; i >= 0; i--) {
				Activity activity = activities.get(i);
				if (activity.getClass() == cls) {
					break;
				}
				finishActivity(activity);
			}
		}
		return foundInList;
	}

	public void removeActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
		}
	}

}
