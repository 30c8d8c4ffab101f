/*
 * Body for CMS-style responses; its status is judged from statusCode alone.
 */
package com.pingan.wanlitong.newbean;

public class CommonCmsBodyBean {
	
	public String statusCode;
	
	public String message;
	
	/**
	 * 结果是否发生变化 ： true：发生了变化
	 */
	public boolean isResultChanged() {
		return statusCode == null ? true : !statusCode.equals("0001") ;
	};
	
	/**
	 * 数据是否请求成功  true：成功
	 */
	public boolean isResultSuccess(){
		// Any code that starts with "0" succeeds, so "0000" and "0001" both pass; null fails.
		return statusCode != null ? statusCode.startsWith("0") : false ; 
	}
	
	 public String getMessage(){
	    return message != null ? message : "";
	}
}
