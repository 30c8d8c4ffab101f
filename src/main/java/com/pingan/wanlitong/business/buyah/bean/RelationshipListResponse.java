/*
 * Wraps a paged list of BuyahMember entries from a relationship query. Accessors guard body and
 * body.result and fall back to 0, false or null. As a result, hasMore is false whenever the reply
 * carries no result.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class RelationshipListResponse extends CommonBean{
	private RelationshipListBody body;
	
	public boolean isResultSuccess(){
		return body!=null?body.isResultSuccess():false;
	}
	
	public String getMessage(){
		return body!=null?body.message:null;
	}
	
	public int getPage(){
		return body!=null && body.result!=null ?body.result.getPage():0;
	}
	
	public int getPageCount(){
		return body!=null && body.result!=null ?body.result.getPage_count():0;
	}
	
	/**
	 * Null when body or result is absent, or when result has no members list, so callers need a
	 * null check.
	 */
	public List<BuyahMember> getMembers(){
		return body!=null && body.result!=null ?body.result.getMembers():null;
	}
	
	public boolean hasMore(){
		return body!=null && body.result!=null ?body.result.hasMore():false;
	}
	
	public static class RelationshipListBody extends CommonCmsBodyBean{
		private RelationshipListResult result;
	}
	public static class RelationshipListResult{
		private int page;
		private int page_count;
		private List<BuyahMember> members;
		
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
		}
		public int getPage_count() {
			return page_count;
		}
		public void setPage_count(int page_count) {
			this.page_count = page_count;
		}
		public List<BuyahMember> getMembers() {
			return members;
		}
		public void setMembers(List<BuyahMember> members) {
			this.members = members;
		}
		
		/**
		 * When page equals or passes page_count, for example page 2 of 2, this returns false.
		 */
		public boolean hasMore(){
			return page<page_count;//假如返回 page=1,page_count=2，表示还有下一页
		}
	}
}
