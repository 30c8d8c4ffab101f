/*
 * Wraps the denomination-list reply, a CommonBean envelope whose body carries a result holding the
 * list of FillCallBean. Each accessor checks every level for null and returns false or null
 * instead of throwing when the body or result is missing.
 */
package com.pingan.wanlitong.business.fillcalls.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;
import java.util.List;

/**
 * <充话费面值列表接口>
 */
public class FillCallListResponse extends CommonBean{
	private FillCallListBody body;

	public static class FillCallListBody extends CommonWltBodyBean {
		private FillCallListResult result;
	}
	public static class FillCallListResult  implements Serializable{
		private List<FillCallBean> phoneFeeList;
	}

	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage(){
		return body != null ? body.getMessage() : null;
	}

	public List<FillCallBean> getFillCallList(){
		return body != null && body.result != null ? body.result.phoneFeeList : null;
	}
}
