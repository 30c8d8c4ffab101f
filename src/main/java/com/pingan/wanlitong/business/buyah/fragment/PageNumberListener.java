/*
 * Writes the page index reported by the horizontal album-detail view into the given TextView.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.widget.TextView;

import com.pingan.wanlitong.business.buyah.view.BuyahAlbumDetailHorizontalView;

class PageNumberListener implements BuyahAlbumDetailHorizontalView.OnPageScrollIndexListener {

    final BuyahAlbumDetailHorizontalFragment fragment;
    final TextView textView;

    PageNumberListener(BuyahAlbumDetailHorizontalFragment buyahalbumdetailhorizontalfragment, TextView textview) {
        fragment = buyahalbumdetailhorizontalfragment;
        textView = textview;
    }

    @Override
    public void onPageScrollIndex(final int index)
    {
        // The index is shown exactly as received, with no offset, so index 3 displays as "3".
        textView.setText(String.valueOf(index));
    }
}
