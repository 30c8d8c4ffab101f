/*
 * Reply to a feedback request: success flag, code and message.
 */
package com.pingan.wifi;

import cn.braretro.net.http.ServiceResponse;

/** 意见反馈应答 */
public class FeedbackResponse extends ServiceResponse {
	public boolean success;
	public String code;
	public String msg;
}
