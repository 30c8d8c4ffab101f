package com.garnonia.hyperion.core.hfhybird;

public class HFJsCallbackParam {

	private String mSuccessCallback = null;
	private String mFailCallback = null;

	public HFJsCallbackParam(String successCallback, String failCallback) {
		this.mSuccessCallback = successCallback;
		this.mFailCallback = failCallback;
	}

	public String getSuccessCallback() {
		return mSuccessCallback;
	}

	public String getFailCallback() {
		return mFailCallback;
	}

}
