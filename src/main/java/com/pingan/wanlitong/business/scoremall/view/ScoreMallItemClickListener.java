/*
 * Opens the product detail screen for a tapped score mall row, passing along the owning view's
 * catalog id and type.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.scoremall.activity.ScoreMallProductDetailActivity;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallNormalBean;

class ScoreMallItemClickListener implements AdapterView.OnItemClickListener {
    final Context            context;
    final ScoreMallNormalView owner;
    ScoreMallItemClickListener(ScoreMallNormalView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headViewCount = owner.listView.getHeaderViewsCount();
        // Header views take the first list positions. With one header, position 0 is the header
        // and gives -1, which is ignored; position 3 maps to adapter item 2.
        int itemPosition = position - headViewCount;
        if (itemPosition >= 0) {
            ScoreMallNormalBean itemBean = owner.adapter.getItem(itemPosition);
            if (itemBean != null) {
                // The context is cast to Activity, so this listener must be built with an
                // Activity.
                ScoreMallProductDetailActivity.start((Activity) context, itemBean.getProductId(),
                        itemBean.getRepositoryId(), owner.catalogId, owner.type);
            }
        }
    }
}
