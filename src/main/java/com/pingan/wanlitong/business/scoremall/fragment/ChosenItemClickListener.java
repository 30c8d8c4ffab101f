/*
 * Opens the product detail screen for a tapped row of the MallChosenFragment list, passing the
 * item's id and channel.
 */
package com.pingan.wanlitong.business.scoremall.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.scoremall.activity.ScoreMallProductDetailActivity;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallChosenBean;

class ChosenItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MallChosenFragment fragment;

    ChosenItemClickListener(MallChosenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击分类进入单品页面
        int newPosition = position - fragment.listView.getHeaderViewsCount();
        if(newPosition>=0){
            ScoreMallChosenBean item = fragment.adapter.getItem(newPosition);
            if(item!=null){
                ScoreMallProductDetailActivity.start(fragment.getActivity(), item.getId(), item.getChannel(), "1", 1);
            }
        }
    }
}
