/*
 * Handles a tap in the category list of the filter popup, with all state kept on
 * DianPingTuanFragment. The tapped name becomes selectedCategory and is logged through TCAgent.
 * The all-categories entry, and any category without sub-categories, is committed at once: the
 * type label is updated and the popup closes through onPopupClosed. Any other category refills the
 * fragment's subCategories list and shows the second list, and SubCategoryItemClickListener then
 * completes the choice.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean;
import com.pingan.wanlitong.util.ListUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final DianPingTuanFragment fragment;
    final View view;

    CategoryItemClickListener(DianPingTuanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TuanBusinessListBean.SubCategory firstCategory;
        // position indexes fragment.categories directly, so that list must be in the same order as
        // the items the adapter shows.
        this.fragment.selectedCategory = this.fragment.categories.get(position).getName();
        TCAgent.onEvent(this.fragment.getActivity(), "点评团购商品列表_点击分类_选择分类", this.fragment.selectedCategory);
        if (TextUtils.equals("全部分类", this.fragment.selectedCategory)) {
            this.fragment.category = this.fragment.selectedCategory;
            // Choosing all categories drops any sub-category filter and the sub-category list that
            // was built for it.
            this.fragment.subCategory = "";
            if (!ListUtils.isEmpty(this.fragment.subCategories)) {
                this.fragment.subCategories.clear();
            }
            ((TextView) this.fragment.rootView.findViewById(R.id.type_text)).setText(this.fragment.category);
            this.fragment.onPopupClosed(this.view);
            return;
        }
        // The null case covers the first pick; clearing removes entries left from a category
        // opened earlier.
        if (this.fragment.subCategories == null) {
            this.fragment.subCategories = new ArrayList();
        } else {
            this.fragment.subCategories.clear();
        }
        List<TuanBusinessListBean.SubCategory> subCategories = this.fragment.categories.get(position).getSub_category();
        // A category without sub-categories is committed like a leaf, so the second list is hidden
        // instead of shown empty.
        if (ListUtils.isEmpty(subCategories)) {
            this.fragment.category = this.fragment.selectedCategory;
            this.fragment.subCategory = "";
            this.fragment.subCategoryListView.setVisibility(View.GONE);
            ((TextView) this.fragment.rootView.findViewById(R.id.type_text)).setText(this.fragment.category);
            this.fragment.onPopupClosed(this.view);
            return;
        }
        // A synthetic first entry lets the whole category be picked from the second list. For a
        // category X the list becomes [全部X, then X's own sub-categories], so the sub-categories
        // start at index 1.
        firstCategory = new TuanBusinessListBean.SubCategory();
        firstCategory.setName("全部" + this.fragment.selectedCategory);
        this.fragment.subCategories.add(firstCategory);
        this.fragment.subCategories.addAll(subCategories);
        // fragment.category is not changed on this path. The popup stays open, and the choice is
        // committed only when a sub-category is tapped.
        this.fragment.categoryAdapter.setSelectedCategory(this.fragment.selectedCategory);
        this.fragment.categoryAdapter.notifyDataSetChanged();
        this.fragment.subCategoryAdapter.setSubCategories(this.fragment.subCategories);
        this.fragment.subCategoryAdapter.setMode(4);
        this.fragment.subCategoryListView.setVisibility(View.VISIBLE);
        this.fragment.subCategoryAdapter.notifyDataSetChanged();
    }
}
