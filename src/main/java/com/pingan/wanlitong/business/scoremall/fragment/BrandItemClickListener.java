/*
 * Handles a tap on a cell in the MallBrandsFragment grid. It looks up the brand at that position
 * in the fragment's adapter, records an analytics event that carries the brand name, then opens
 * the brand detail screen. A position with no item does nothing.
 */
package com.pingan.wanlitong.business.scoremall.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallBrandDetailActivity;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallBrandBean;

class BrandItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MallBrandsFragment fragment;

    BrandItemClickListener(MallBrandsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击进入品牌列表
        ScoreMallBrandBean item = fragment.adapter.getItem(position);
        if(item!=null){
            // Both event labels embed the brand name between # marks; a null name is concatenated
            // as the text null.
            EventTracker.trackEvent(fragment.getActivity(), "\u79ef\u5206\u5546\u57ce\u2014\u54c1\u724c\u4e13\u533a#" + item.getName() + "#", "\u54c1\u724c\u4e13\u533a#" + item.getName() + "#");
            ScoreMallBrandDetailActivity.start(fragment.getActivity(), fragment.adapter.getItem(position));
        }
    }
}
