/*
 * Wraps a response body and exposes its status code and message, returning null for both when no
 * body has been set.
 */
package com.pingan.wanlitong.business.mytask.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

public class TaskAwardPointBean extends CommonBean{
	private TaskAwardPointBody body;
	 

	public String getStatusCode() {
		return body != null ? body.statusCode : null;
	}

	public String getMessage() {
		return body != null ?body.getMessage():null;
	}
	
	public static class TaskAwardPointBody extends CommonWltBodyBean{

		 
	}
	
}
