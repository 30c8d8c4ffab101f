/*
 * Singleton holding the TongBi name fetched from the server and converting scores, given as
 * strings or numbers, into TongBi counts and labels. fetchTongBi sends a signed request, and
 * TongBiCallback later fills tongBi; until then getTongBi returns its fallback text. Each
 * conversion returns fallback text when the score is below threshold or cannot be parsed.
 */
package com.pingan.wanlitong.business.common.tongbi.convert;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

public enum TongBiManager {

	INSTANCE;

	/**
	 * Scores below this get no count: 4.9 returns the fallback text, while 5 gives a count of 1.
	 */
	private int threshold = 5;

	private double ratio = 0.2;

	String tongBi;

	public void fetchTongBi(Context context) {
		RequestManager requestManager = new RequestManager(new TongBiCallback(this));
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(context);
		SignUtil.signWithServerKey(params);
		requestManager.sendRequest(params, ServerUrl.GET_TONG_BI.getUrl(), context);
	}

	/**
	 * Replaces a null or empty tongBi with fallback text, so callers never receive null.
	 */
	public String getTongBi() {
		if (TextUtils.isEmpty(tongBi)) {
			tongBi = "";
		}
		return tongBi;
	}

	public String parseTongBiCount(String scoreLabel) {
		if (TextUtils.isEmpty(scoreLabel)) {
			return "";
		}
		try {
			double score = Double.valueOf(scoreLabel.replace("", "").replace("", ""));
			if (score < threshold) {
				return "";
			}
			else {
				// The count is the score divided by 5 and truncated: 12 gives 2.4, returned as 2.
				return String.valueOf((int) (score / 5));
			}
		} catch (Exception e) {
		}
		return "";
	}

	public String getTongBiLabel() {
		return "(" + getTongBi() + ")";
	}

	public String parseTongBiLabel(String score) {
		if (TextUtils.isEmpty(score)) {
			return "";
		}
		try {
			double _score = Double.valueOf(score.replace("", "").replace("", ""));
			return formatTongBiCount(_score);
		} catch (Exception e) {
		}
		return "";
	}

	public String formatTongBiCount(double scoreResult) {
		if (scoreResult < threshold) {
			return "";
		}
		else {
			// Appends the TongBi name to the count, so 23 becomes 4 followed by that name.
			return "" + (int) (scoreResult / 5) + getTongBi();
		}
	}

	public String formatTongBiLabel(double scoreResult) {
		if (scoreResult < threshold) {
			return "";
		}
		else {
			return "(" + formatTongBiCount(scoreResult) + ")";
		}
	}

	public String formatWrappedTongBi(String scoreResult){
		if(TextUtils.isEmpty(scoreResult)){
			return "";
		}
		try{
			double result = Double.valueOf(scoreResult.replace("","").replace("",""));
			if (result < threshold){
				return "";
			}else{
				return "("+ formatTongBiCount(result) +")";
			}
		}catch(Exception e){

		}
		return "";
	}

	public double getRatio() {
		return ratio;
	}
}
