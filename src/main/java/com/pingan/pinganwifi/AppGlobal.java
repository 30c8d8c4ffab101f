package com.pingan.pinganwifi;

import android.content.Context;

import java.util.Map;

/** 宿主交给WiFi SDK的全局设置: 上下文, 环境和统计事件的去处 */
public final class AppGlobal {
	private static final AppGlobal instance = new AppGlobal();

	public interface TalkingDataAgent {
		void onEvent(Context context, String eventID, String label, Map<String, String> map);
	}

	private Context context;
	private String environment;
	private TalkingDataAgent talkingDataAgent;

	public static AppGlobal getInstance() {
		return instance;
	}

	public void init(Context context, String environment) {
		this.context = context.getApplicationContext();
		this.environment = environment;
	}

	public Context getContext() {
		return context;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setTalkingDataAgent(TalkingDataAgent agent) {
		talkingDataAgent = agent;
	}

	public TalkingDataAgent getTalkingDataAgent() {
		return talkingDataAgent;
	}
}
