/*
 * Holds the callback names of one JS call, a status code and a result string, all fixed at
 * construction, for HFWebView's onEventMainThread to turn into script.
 */
package com.garnonia.hyperion.core.hfhybird;

public class HFHybridEvent {

	private HFJsCallbackParam mJsParam;
	private int mStatus;
	private String mReturnJson;

	public HFHybridEvent(HFJsCallbackParam jsParam, int status, String returnJson) {
		this.mJsParam = jsParam;
		this.mStatus = status;
		this.mReturnJson = returnJson;
	}

	public HFJsCallbackParam getJsParam() {
		return mJsParam;
	}

	public int getStatus() {
		return mStatus;
	}

	public String getReturnJson() {
		return mReturnJson;
	}

}
