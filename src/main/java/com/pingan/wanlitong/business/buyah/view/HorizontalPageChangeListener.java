package com.pingan.wanlitong.business.buyah.view;

/**
 * Hands the slider's page changes on as product indexes: page 0 is the leading spacer.
 */
class HorizontalPageChangeListener implements BuyahHalfScreenSlidePageView.OnSlidePageChangedListener {
    final BuyahAlbumDetailHorizontalView view;

    HorizontalPageChangeListener(BuyahAlbumDetailHorizontalView view) {
        this.view = view;
    }

    @Override
    public void onPageChanged(int position) {
        if (view.scrollListener != null) {
            view.scrollListener.onPageScrollIndex(position - 1);
        }
    }
}
