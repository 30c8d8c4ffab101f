/*
 * Pull-to-refresh and load-more handler for the invalid-coupon list: a refresh asks the host
 * activity for page 1, and a load-more asks for the page after the fragment's currentPage.
 */
package com.pingan.wanlitong.business.ticket.fragment;

import com.pingan.wanlitong.view.xlistview.XListView;

class FailureCallback implements XListView.XListViewListener {

  FailureCallback(FailureCouponListFragment fragment) {
    this.fragment = fragment;
  }

  final FailureCouponListFragment fragment;

  @Override
  public void onRefresh() {
    fragment.requestListener.requestPage2(1, "INVALID");
  }

  @Override
  public void onLoadMore() {
    fragment.requestListener.requestPage2(fragment.currentPage + 1, "INVALID");
  }
}
