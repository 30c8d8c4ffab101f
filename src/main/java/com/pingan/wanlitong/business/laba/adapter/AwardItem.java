/*
 * Name and type are fixed at construction while count stays mutable, so one item can keep its
 * identity as its count changes.
 */
package com.pingan.wanlitong.business.laba.adapter;

/**
 * 进币排行榜中间用户获奖信息：奖品名、类型（"-1"为积分）和个数
 */
public class AwardItem {
	private final String name;
	private final String type;
	private int count;

	public AwardItem(String name, String type, int count) {
		this.name = name;
		this.type = type;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
