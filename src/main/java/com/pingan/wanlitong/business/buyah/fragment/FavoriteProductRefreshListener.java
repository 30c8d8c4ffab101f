/*
 * Routes pull-to-refresh and load-more from the product list to the loader that matches the
 * fragment's dataType, passing REFRESH_MODE or LOAD_MORE_MODE. Choice products take no extra
 * argument, search results pass searchQuery, and category products pass category. Favorite and
 * published products share loadProductList with ownerMemberId and action. Any other dataType value
 * does nothing.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import com.pingan.wanlitong.view.xlistview.XListView;

class FavoriteProductRefreshListener implements XListView.XListViewListener {
    final FavoriteProductFragment fragment;

    FavoriteProductRefreshListener(FavoriteProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // dataType is read again on every callback, so changing it on the fragment switches which
        // loader the next refresh uses.
        switch (fragment.dataType) {
            case CHOICE_PRODUCT:
                fragment.loadChoiceProducts(FavoriteProductFragment.LoadMode.REFRESH_MODE);
                break;
            case SEARCH_RESULT_PRODUCT:
                fragment.loadSearchResults(FavoriteProductFragment.LoadMode.REFRESH_MODE, fragment.searchQuery);
                break;
            case CATEGORY_PRODUCT:
                fragment.loadCategoryItems(FavoriteProductFragment.LoadMode.REFRESH_MODE, fragment.category);
                break;
            case FAVORITE_PRODUCT:
            // Both product kinds fall through to the same call with the same arguments.
            case PUBLISH_PRODUCT:
                fragment.loadProductList(FavoriteProductFragment.LoadMode.REFRESH_MODE, fragment.ownerMemberId, fragment.action);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Mirrors onRefresh case for case; only the load mode differs.
        switch (fragment.dataType) {
            case CHOICE_PRODUCT:
                fragment.loadChoiceProducts(FavoriteProductFragment.LoadMode.LOAD_MORE_MODE);
                break;
            case SEARCH_RESULT_PRODUCT:
                fragment.loadSearchResults(FavoriteProductFragment.LoadMode.LOAD_MORE_MODE, fragment.searchQuery);
                break;
            case CATEGORY_PRODUCT:
                fragment.loadCategoryItems(FavoriteProductFragment.LoadMode.LOAD_MORE_MODE, fragment.category);
                break;
            case PUBLISH_PRODUCT:
            case FAVORITE_PRODUCT:
                fragment.loadProductList(FavoriteProductFragment.LoadMode.LOAD_MORE_MODE, fragment.ownerMemberId, fragment.action);
                break;
            default:
                break;
        }
    }

}
