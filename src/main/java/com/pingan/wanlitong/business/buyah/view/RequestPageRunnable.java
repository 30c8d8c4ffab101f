package com.pingan.wanlitong.business.buyah.view;

/**
 * Scrolls to the page that was asked for before the slider had been laid out.
 */
class RequestPageRunnable implements Runnable {
    final BuyahHalfScreenSlidePageView pageView;

    RequestPageRunnable(BuyahHalfScreenSlidePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void run() {
        pageView.scrollToPageInternal(pageView.getRequestPage(), false);
    }
}
