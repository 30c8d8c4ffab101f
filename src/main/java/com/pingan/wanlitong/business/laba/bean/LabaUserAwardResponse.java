/*
 * Wraps a user-award reply and turns its result into AwardItem rows: one optional points row,
 * followed by one row per distinct product name. Without a successful body, getGoodsList returns
 * an empty list.
 */
package com.pingan.wanlitong.business.laba.bean;

import com.pingan.wanlitong.business.laba.adapter.AwardItem;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LabaUserAwardResponse extends CommonBean {

	private LabaUserAwardBody body;

	public List<AwardItem> getGoodsList() {

		List<AwardItem> list = new ArrayList<AwardItem>();
		// The points row, named with the "分" suffix and given type "-1", is added only when both
		// awardPoints and exchangeCash are non-empty; for example, "500" gives "500分".
		if (isResultSuccess() && body != null && body.result != null) {
			if (body.result.awardPoints != null && !"".equals(body.result.awardPoints)) {
				if (body.result.exchangeCash != null && !"".equals(body.result.exchangeCash)) {
					list.add(new AwardItem(body.result.awardPoints + "分", "-1", 1));
				}
			}
			if (body.result.goods != null && body.result.goods.size() > 0) {
				int position;
				// Goods are grouped by product name in first-seen order, so names A, B, A become A
				// with count 2, then B with count 1. The type kept is that of the first
				// occurrence.
				for (int i = 0; i < body.result.goods.size(); i++) {
					position = findKeyInList(body.result.goods.get(i).getProductName(), list);
					if (position != -1) {
						list.get(position).setCount(list.get(position).getCount() + 1);
					} else {
						list.add(new AwardItem(body.result.goods.get(i).getProductName(),
								body.result.goods.get(i).getProductType(), 1));
					}
				}

			}
		}
		return list;
	}

	/**
	 * Linear search by getName, returning the first matching index or -1.
	 */
	private int findKeyInList(String key, List<AwardItem> list) {
		int position = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().equals(key)) {
				position = i;
				break;
			}
		}
		return position;
	}

	public boolean isResultChanged() {
		return body != null ? body.isResultChanged() : true;
	}

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public static class LabaUserAwardBody extends CommonCmsBodyBean {
		LabaUserAwardResult result;
	}

	public static class LabaUserAwardResult implements Serializable {
		private static final long serialVersionUID = 1L;
		String userName;
		String awardPoints;
		String exchangeCash;
		String ranking;
		ArrayList<LabaUserAwardBean> goods;
	}

}
