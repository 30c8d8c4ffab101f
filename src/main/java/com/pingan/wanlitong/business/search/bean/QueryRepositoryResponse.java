/*
 * Wraps a response whose body holds a result carrying a repository id. The success and message
 * checks fall back to false and null when the body is absent.
 */
package com.pingan.wanlitong.business.search.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;

public class QueryRepositoryResponse extends CommonBean {

	private QueryRepositoryBody body;
	
	public QueryRepositoryResult getQueryRepositoryResult() {
		return body != null ? body.result : null;
	}
	
	public String getRepositoryId(){
		// Unlike the other accessors, this has no null check. It needs a body that has a result,
		// or it throws NullPointerException.
		return getQueryRepositoryResult().repositoryId;
	}
	
	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage() {
		return body != null ? body.getMessage() : null;
	}
	
	
	
	public static class QueryRepositoryBody extends CommonWltBodyBean {
		
		private QueryRepositoryResult result;

	}
	
	
	public static class QueryRepositoryResult implements Serializable{
		
		private String repositoryId;
		
	}

}
