/*
 * Holds the previously used recharge numbers as ContactBean entries; the setter stores the given
 * list itself, so later changes to that list show through.
 */
package com.pingan.wanlitong.business.fillcalls.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <充值号码历史记录>
 */
public class HistoryResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<ContactBean> historys;	
	
	public List<ContactBean> getHistorys() {
		return historys;
	}
	public void setHistorys(List<ContactBean> historys) {
		this.historys = historys;
	}
}
