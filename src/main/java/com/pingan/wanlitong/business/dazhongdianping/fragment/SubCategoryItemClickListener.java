/*
 * Commits a tapped sub-category together with the category chosen just before it, updates the type
 * label and closes the popup.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.util.ListUtils;
import com.tendcloud.tenddata.TCAgent;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final DianPingTuanFragment fragment;
    final View view;

    SubCategoryItemClickListener(DianPingTuanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // With an empty or null list nothing happens, which guards against a tap after the list
        // was cleared.
        if (!ListUtils.isEmpty(this.fragment.subCategories)) {
            this.fragment.category = this.fragment.selectedCategory;
            // Index 0 is the synthetic entry added by CategoryItemClickListener, so tapping it
            // sets subCategory to 全部 plus the category name rather than to an empty string.
            this.fragment.subCategory = this.fragment.subCategories.get(position).getName();
            TCAgent.onEvent(this.fragment.getActivity(), "点评团购商品列表_点击分类_选择子分类", this.fragment.subCategory);
            ((TextView) this.fragment.rootView.findViewById(R.id.type_text)).setText(this.fragment.subCategory);
            this.fragment.onPopupClosed(this.view);
        }
    }
}
