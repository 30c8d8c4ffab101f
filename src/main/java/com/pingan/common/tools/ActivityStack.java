/*
 * Tracks the app's open activities in push order and finishes them in groups: everything,
 * everything above a class or an instance, a temporary run between two screens, or, when a
 * white-listed screen is pushed, every entry that is not white-listed. One shared instance from
 * getInstance holds the list, while the white list and the enabled switch are static. Finishing
 * through the private helper both calls finish and drops the entry, so the list shrinks as screens
 * close. finishOtherActivities and exitApp call finish only.
 */
package com.pingan.common.tools;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
	/**
	 * Push order: index 0 is the oldest entry and the last index is the top.
	 */
	private final List<Activity> activities = new LinkedList<Activity>();
	public static List<Class<?>> whiteList = new LinkedList<Class<?>>();
	public static boolean enabled = true;
	/** The home screen: back there asks twice before the app exits. */
	public static Class<?> rootActivityClass;
	/**
	 * Set during pushActivity's scan and reset there once the recorded duplicate has been removed.
	 */
	private boolean duplicateFound = false;

	private static ActivityStack instance;

	/**
	 * Creates the instance on the first call; later calls return the same one.
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/** Screens kept when a white-listed one is pushed. */
	public void add(Class<?> activityClass) {
		whiteList.add(activityClass);
	}

	public boolean addActivity(Activity activity) {
		return pushActivity(activity);
	}

	public static boolean hasActivity(Activity activity) {
		return getInstance().activities.contains(activity);
	}

	/** Called on a key press of a screen; only makes sure that the stack exists. */
	public static ActivityStack onKeyEvent() {
		return getInstance();
	}

	public void finishActivity(Context context) {
		finishActivity((Activity) context);
	}

	public void finishAll() {
		// Iterates a copy because finishActivity removes entries from activities, which would
		// break an iterator over the live list.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			finishActivity(activity);
		}
	}

	public <E extends Activity> boolean backToActivity(Class<E> cls) {
		return popUntilClass(cls);
	}

	/**
	 * Finishes the screens from source up to, not including, current: the ones that were opened
	 * only on the way (e.g. to log in) and are replaced by the screen that current opens.
	 */
	public void replaceActivity(Activity source, Activity current) {
		int from = activities.indexOf(source);
		int to = activities.indexOf(current);
		if (from == -1) {
			return;
		}
		if (to == -1) {
			// An untracked current means everything from source to the top is finished; e.g. with
			// [A, S, T] and source S, both S and T are finished.
			to = activities.size();
		}
		// Copies the sub-list view, since that view changes as entries are removed. Math.max gives
		// an empty range when current sits below source. E.g. with [A, S, T, C], source S and
		// current C, S and T are finished.
		for (Activity activity : new ArrayList<Activity>(activities.subList(from, Math.max(from, to)))) {
			finishActivity(activity);
		}
	}

	public void removeTemporaryActivities(Activity source, Activity current) {
		replaceActivity(source, current);
	}

	public boolean pushActivity(Activity activity) {
		boolean ok = false;
		int dupIndex = 0;
		// Only a white-listed newcomer on an enabled stack clears the others; any other push just
		// appends.
		if (enabled && isWhiteListed(activity)) {
			// Stops before the last entry, so the current top is never finished here. After a
			// removal, i steps back so the entry that slides into slot i is checked too.
			for (int i = 0; i < activities.size() - 1; i++) {
				if (!isWhiteListed(activities.get(i))) {
					finishActivity(activities.get(i));
					i--;
				}
				// Records an earlier entry of the same class at an index above 0; dupIndex keeps
				// only the last one met.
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
				// Runs after the append, which leaves lower indices unchanged, so dupIndex still
				// points at the earlier entry.
				activities.remove(dupIndex).finish();
			}
		}
		return ok;
	}

	public void finishOtherActivities(Activity activity) {
		// Only calls finish; the entries stay in the list until removeActivity or the private
		// finishActivity takes them out.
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
		// Ends the process once every tracked screen has been asked to finish.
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

		// Scans from the top, so it uses the topmost instance of the class and the topmost match
		// of currentActivity.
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

		// Does nothing when the class is absent, or when currentActivity is absent, at the class's
		// index, or below it.
		if (rootIndex == -1 || currIndex <= rootIndex) {
			return;
		}
		// Works top-down so each removal leaves lower indices valid. E.g. with [A, B, C, D], class
		// B and current D, it finishes D and then C; entries above current are left alone.
		for (int i = currIndex; i > rootIndex; i--) {
			finishActivity(activities.get(i));
		}
	}

	public boolean isWhiteListed(Activity activity) {
		boolean isWhiteListed = false;
		for (int i = 0; i < whiteList.size(); i++) {
			// Matches the exact class only, so a subclass of a white-listed class is not
			// white-listed.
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
			// Finishes from the top down to the topmost instance of cls, which stays open; e.g.
			// [A, B, C] with cls A finishes C and then B.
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
