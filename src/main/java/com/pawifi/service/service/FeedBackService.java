/*
 * Posts the feedback to its configured URL, parsing the reply as FeedbackResponse.
 */
package com.pawifi.service.service;

import com.pingan.wifi.FeedbackResponse;
import com.pingan.wifi.ApiConfig;

/** 意见反馈 */
public class FeedBackService extends JsonService {
	public FeedBackService() {
		super(ApiConfig.addFeedbackQuestionUrl, FeedbackResponse.class);
	}
}
