/*
 * Reacts to a tap on a product attribute by making the attribute's goods id the new productId and
 * reloading the detail with the same repositoryId.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProductAttrBean;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallAttrView;

class ProductAttrChangeListener implements ScoreMallAttrView.ProductAttrListener {
	final ScoreMallProductDetailActivity activity;

	ProductAttrChangeListener(ScoreMallProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAttrClicked(ScoreMallProductAttrBean attr) {
		// Skips the reload when the tapped attribute's id matches the current product, compared
		// case-insensitively.
		if(!activity.productId.equalsIgnoreCase(attr.getGoodsId())){
			activity.productId = attr.getGoodsId();
			// 获取新属性对应的商品详情
			activity.loadProductDetail(activity.productId, activity.repositoryId);
		}
	}
}
