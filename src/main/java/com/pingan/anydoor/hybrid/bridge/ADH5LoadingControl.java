package com.pingan.anydoor.hybrid.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen side of H5's loadingControl call: {"showOrNot":"Y"|"N"} shows or hides the loading
 * cover, {"type":n} picks its form.
 */
public abstract class ADH5LoadingControl implements ADH5IfCommon.LoadingControlListener {

	public abstract void stopLoading();

	public abstract void startLoading();

	public abstract String msgUid();

	public abstract String msgUrl();

	public abstract void setLoadingform(int type);

	@Override
	public void onLoadingControl(String data) {
		try {
			JSONObject json = new JSONObject(data);
			if (!json.isNull("type")) {
				setLoadingform(json.getInt("type"));
			} else if ("Y".equalsIgnoreCase(json.optString("showOrNot"))) {
				startLoading();
			} else {
				stopLoading();
			}
		} catch (JSONException e) {
			stopLoading();
		}
	}
}
