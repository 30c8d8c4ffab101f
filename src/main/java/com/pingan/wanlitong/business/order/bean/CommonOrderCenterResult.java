/*
 * Paging fields shared by the order-list results; hasMore compares the current page number with
 * the page total.
 */
package com.pingan.wanlitong.business.order.bean;

public class CommonOrderCenterResult {
	private int pageNo;
	private int pageSize;
	private int totalCount;
	private int totalPages;
	
	public int getPageCount() {
		return pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getTotalPages() {

		return totalPages;
	}

	public boolean hasMore() {

		// Example: pageNo 2 and totalPages 3 give true; 3 and 3 give false; if both are left at
		// their default of 0, the result is false.
		return pageNo < totalPages;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
