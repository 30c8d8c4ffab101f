package com.garnonia.hyperion.core.hfstatistics;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

/**
 * TalkingData (TCAgent) as the engine's statistics back end.
 */
public class HFTalkingDataInstance implements HFStatistics.Instance {

	/** TCAgent as the app has it takes no app id or channel: nothing to set up. */
	@Override
	public void init(Context context, String appId, String channel) {
	}

	@Override
	public void setReportUncaughtExceptions(boolean report) {
	}

	@Override
	public void onEvent(Context context, String eventId, String label, Map<String, Object> params) {
		TCAgent.onEvent(context, eventId, label, params);
	}

	@Override
	public String getDeviceId(Context context) {
		return TCAgent.getDeviceId(context);
	}
}
