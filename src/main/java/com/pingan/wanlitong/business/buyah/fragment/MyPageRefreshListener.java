/*
 * Serves pull-to-refresh and load-more for the my-page list, where tab mode 5 pages through
 * collected albums and tab mode 6 through favorite products. Each tab keeps its own page number
 * and load mode on the fragment, so paging one tab leaves the other's state untouched. Every
 * request goes through the fragment's dataLoader with the current user's member id; a logged-out
 * user is sent to the login screen instead.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.content.Intent;

import com.pingan.wanlitong.business.buyah.action.BuyahActionHelper;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.view.xlistview.XListView;

/**
 * 下拉刷新
 */
class MyPageRefreshListener implements XListView.XListViewListener {

	final BuyahMyPageFragment fragment;

	MyPageRefreshListener(BuyahMyPageFragment fragment) {
		this.fragment = fragment;
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Without login no request is sent, and the list's refresh state is stopped before
		// returning.
		if (!UserInfoCommon.getInstance().isLogined()) {
			Intent intent = new Intent(fragment.getActivity(),
					LoginActivity.class);
			fragment.startActivityForResult(intent, 293);
			fragment.listView.stopRefresh(true);
			return;
		}
		// Refresh always restarts at page 1; any tabMode other than 5 or 6 sends nothing.
		if (fragment.tabMode == 5) {
			fragment.albumLoadMode = BuyahActionHelper.LoadMode.REFRESH_MODE;
			fragment.albumPage = 1;
			fragment.dataLoader.loadProductList(BuyahActionHelper.LoadMode.REFRESH_MODE,
					ProductListType.COLLECTED_ALBUM, fragment.albumPage, fragment.user.getMemberId());
		} else if (fragment.tabMode == 6) {// 喜好单品
			fragment.productPage = 1;
			fragment.productLoadMode = BuyahActionHelper.LoadMode.REFRESH_MODE;
			// 发送喜好单品的请求
			fragment.dataLoader.loadProductList(BuyahActionHelper.LoadMode.REFRESH_MODE,
					ProductListType.FAVORITE_PRODUCT, fragment.productPage, fragment.user.getMemberId());
		}
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		if (!UserInfoCommon.getInstance().isLogined()) {
			Intent intent = new Intent(fragment.getActivity(),
					LoginActivity.class);
			fragment.startActivityForResult(intent, 293);
			fragment.listView.stopLoadMore();
			return;
		}
		// A page advances only while that tab's hasMore flag is set, e.g. album page 3 becomes 4
		// before the request; with no more data nothing is requested.
		if (fragment.tabMode == 5 && fragment.albumHasMore) {
			fragment.albumLoadMode = BuyahActionHelper.LoadMode.LOAD_MORE_MODE;
			fragment.albumPage++;
			fragment.dataLoader.loadProductList(BuyahActionHelper.LoadMode.LOAD_MORE_MODE,
					ProductListType.COLLECTED_ALBUM, fragment.albumPage, fragment.user.getMemberId());
		} else if (fragment.tabMode == 6 && fragment.productHasMore) {
			fragment.productPage++;
			fragment.productLoadMode = BuyahActionHelper.LoadMode.LOAD_MORE_MODE;
			fragment.dataLoader.loadProductList(BuyahActionHelper.LoadMode.LOAD_MORE_MODE,
					ProductListType.FAVORITE_PRODUCT, fragment.productPage, fragment.user.getMemberId());
		}
	}

}
