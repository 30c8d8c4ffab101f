/*
 * Opens the product detail screen for a tapped row of the chosen-album detail list. The header
 * count is subtracted from the position first, so taps on header rows, and rows for which the
 * adapter returns no bean, are ignored.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.buyah.activity.BuyAhProductDetailActivity;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumDetailBean;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;

class BuyahChosenAlbumDetailItemClickListener implements AdapterView.OnItemClickListener {
    final BuyahChosenAlbumDetailFragment fragment;

    BuyahChosenAlbumDetailItemClickListener(BuyahChosenAlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= fragment.albumListView.getHeaderViewsCount();
        if (position < 0)
            return;
        ChosenAlbumDetailBean album = fragment.albumAdapter.getItem(position);
        if (album == null)
            return;
        // The product screen takes a FavoriteProduct, so a new one is built and only the id, title
        // and picture are copied from the detail bean. No other fields are set here.
        FavoriteProduct product = new FavoriteProduct();
        product.setId(album.getId());
        product.setTitle(album.getTitle());
        product.setPic(album.getPic());
        BuyAhProductDetailActivity.start(fragment.getActivity(), product);
    }
}
