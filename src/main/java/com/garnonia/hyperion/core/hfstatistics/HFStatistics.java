package com.garnonia.hyperion.core.hfstatistics;

import android.content.Context;

import java.util.Map;

/**
 * The engine's statistics: events go to the statistics back end set by setStatisticsInstance; with
 * none set they are dropped.
 */
public final class HFStatistics {

	/** A statistics back end. */
	public interface Instance {
		void init(Context context, String appId, String channel);

		void setReportUncaughtExceptions(boolean report);

		void onEvent(Context context, String eventId, String label, Map<String, Object> params);

		String getDeviceId(Context context);
	}

	private static Instance instance;
	private static boolean reportUncaughtExceptions;

	private HFStatistics() {
	}

	public static void setStatisticsInstance(Instance statistics) {
		instance = statistics;
	}

	public static void setReportUncaughtExceptions(boolean report) {
		reportUncaughtExceptions = report;
	}

	public static void init(Context context, String appId, String channel) {
		if (instance != null) {
			instance.setReportUncaughtExceptions(reportUncaughtExceptions);
			instance.init(context, appId, channel);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void onEvent(Context context, String eventId, String label, Map params) {
		if (instance != null) {
			instance.onEvent(context, eventId, label, params);
		}
	}

	/** The back end's device id, or "" with none set. */
	public static String getDeviceId(Context context) {
		return instance == null ? "" : instance.getDeviceId(context);
	}
}
