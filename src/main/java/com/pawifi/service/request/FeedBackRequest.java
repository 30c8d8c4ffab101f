/*
 * Feedback request holding the chosen type, message, email, session, user id, app version and
 * platform.
 */
package com.pawifi.service.request;

import cn.braretro.net.http.ServiceRequest;

/** 意见反馈; fbtype为选中的问题类型(1-4) */
public class FeedBackRequest extends ServiceRequest {
	public String fbtype;
	public String email;
	public String jsessionid;
	public String uid;
	public String fbmsg;
	public String appversion;
	public String platfrom;
}
