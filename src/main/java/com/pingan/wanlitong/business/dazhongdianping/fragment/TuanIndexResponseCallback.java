/*
 * Handles the response of a business-list request sent by the fragment. Responses are dropped
 * unless their request code matches the fragment's latest requestCount. A matching body is parsed
 * into TuanBusinessList. On success it refills the category and district lists when on page 1,
 * then fills either the deal list or the business list, depending on whether orderByParam is a key
 * of sortOptions. It sets paging and empty-state views to match. Failures stop the refresh and
 * show a dialog; inside DianPingSearchActivity, a parse failure also sets the activity's
 * requestFailed flag.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.dazhongdianping.activity.DianPingSearchActivity;
import com.pingan.wanlitong.business.dazhongdianping.bean.TuanBusinessListBean;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

class TuanIndexResponseCallback implements ResponseCallback {
    final DianPingTuanFragment fragment;

    TuanIndexResponseCallback(DianPingTuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void deliver(Object arg0, int requestCode) {
        // The progress indicator is dismissed before the staleness check, so an outdated response
        // also hides it.
        this.fragment.loadingHelper.dismissProgress();
        byte[] s = (byte[]) arg0;
        String data = s == null ? null : new String(s);
        // A null or empty body shows the failure dialog without stopping the list's refresh state.
        if (arg0 == null || TextUtils.isEmpty(data)) {
            this.fragment.loadingHelper.showMessageDialog("请求数据失败", this.fragment.getActivity(), "确定", false);
            return;
        }
        Logger2.errorWithTag("tuan index result:", data);
        // Only handle the response of the latest request
        if (RequestManager.extractLowBits(requestCode) == this.fragment.requestCount) {
            try {
                // The three filter buttons are enabled only once a current response arrives; if
                // rootView or a button is missing, the exception is caught and only logged.
                this.fragment.rootView.findViewById(R.id.type).setEnabled(true);
                this.fragment.rootView.findViewById(R.id.sort).setEnabled(true);
                this.fragment.rootView.findViewById(R.id.district).setEnabled(true);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            TuanBusinessListBean.TuanBusinessList tuanBusinessList;
            // Any parse exception is treated the same as a null parse result.
            try {
                tuanBusinessList = JsonParser.parse(data, TuanBusinessListBean.TuanBusinessList.class);
            } catch (Exception e) {
                e.printStackTrace();
                tuanBusinessList = null;
            }
            if (tuanBusinessList == null) {
                this.fragment.listView.stopRefresh(false);
                this.fragment.loadingHelper.showMessageDialog("请求数据失败", this.fragment.getActivity(), "确定", false);
                // The search activity is told the request failed; the return is the same on both
                // paths.
                if (this.fragment.getActivity() instanceof DianPingSearchActivity) {
                    ((DianPingSearchActivity) this.fragment.getActivity()).requestFailed = true;
                    return;
                }
                return;
            } else if (tuanBusinessList.isSuccess() && tuanBusinessList.isResultSuccess()) {
                TuanBusinessListBean.TuanBusinessResult result = tuanBusinessList.getBody().getResult();
                if (result != null) {
                    // listOffset takes the server's page count only once, while it is still 0, and
                    // later responses keep that first value.
                    if (this.fragment.listOffset == 0) {
                        this.fragment.listOffset = result.getPage_count();
                    }
                    // The server's page number replaces the one that was requested, so page 1
                    // always marks a fresh load.
                    this.fragment.page = result.getPage();
                    // Filter options come from page 1 only, so loading more pages does not
                    // duplicate categories or districts.
                    if (this.fragment.page == 1) {
                        this.fragment.categories.clear();
                        this.fragment.addCategoriesFromResult(result);
                        this.fragment.districts.clear();
                        this.fragment.addDistrictsFromResult(result);
                    }
                    // An orderByParam found in sortOptions means the result is shown as deals
                    // (listType 0).
                    if (this.fragment.sortOptions.containsKey(this.fragment.orderByParam)) {
                        this.fragment.listType = 0;
                        this.fragment.businessAdapter.setListType(this.fragment.listType);
                        if (result.getDeals() != null) {
                            // Page 1 replaces the deals; later pages are appended to them.
                            if (this.fragment.page == 1) {
                                this.fragment.deals.clear();
                            }
                            this.fragment.deals.addAll(result.getDeals());
                            this.fragment.businessAdapter.setDealList(this.fragment.deals);
                            this.fragment.listView.setVisibility(View.VISIBLE);
                            this.fragment.businessAdapter.notifyDataSetChanged();
                            this.fragment.scrollListToTop();
                            this.fragment.listView.stopRefresh(true);
                            // If more pages exist, load-more is enabled. An empty list disables
                            // it. A non-empty last page shows the no-more-data footer instead.
                            if (result.hasMore()) {
                                this.fragment.listView.setPullLoadEnable(true);
                            } else if (ListUtils.isEmpty(this.fragment.deals)) {
                                this.fragment.listView.setPullLoadEnable(false);
                            } else {
                                this.fragment.listView.showNoMoreData();
                            }
                        }
                        // This check also runs when result.getDeals() was null, so an empty first
                        // response still shows an empty state. The search screen uses its own
                        // no-result layout.
                        if (ListUtils.isEmpty(this.fragment.deals)) {
                            if (this.fragment.getActivity() instanceof DianPingSearchActivity) {
                                if (!(this.fragment.rootView == null || this.fragment.rootView.findViewById(R.id.no_search_result_lyt) == null)) {
                                    this.fragment.rootView.findViewById(R.id.no_search_result_lyt).setVisibility(View.VISIBLE);
                                }
                            } else if (!(this.fragment.rootView == null || this.fragment.rootView.findViewById(R.id.emptyView) == null)) {
                                this.fragment.rootView.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Any other orderByParam shows businesses (listType 1), with the same
                        // paging rules as for deals.
                        this.fragment.listType = 1;
                        this.fragment.businessAdapter.setListType(this.fragment.listType);
                        if (result.getBusiness() != null) {
                            if (this.fragment.page == 1) {
                                this.fragment.businesses.clear();
                            }
                            this.fragment.businesses.addAll(result.getBusiness());
                            this.fragment.businessAdapter.setBusinessList(this.fragment.businesses);
                            this.fragment.listView.setVisibility(View.VISIBLE);
                            this.fragment.businessAdapter.notifyDataSetChanged();
                            this.fragment.scrollListToTop();
                            this.fragment.listView.stopRefresh(true);
                            if (result.hasMore()) {
                                this.fragment.listView.setPullLoadEnable(true);
                            } else if (ListUtils.isEmpty(this.fragment.businesses)) {
                                this.fragment.listView.setPullLoadEnable(false);
                            } else {
                                this.fragment.listView.showNoMoreData();
                            }
                        }
                        if (ListUtils.isEmpty(this.fragment.businesses)) {
                            if (this.fragment.getActivity() instanceof DianPingSearchActivity) {
                                this.fragment.rootView.findViewById(R.id.no_search_result_lyt).setVisibility(View.VISIBLE);
                            } else {
                                // Outside search, an empty business list also hides the list view.
                                this.fragment.rootView.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                                this.fragment.listView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else if (tuanBusinessList.getRspCode().equals("2")) {
                this.fragment.listView.stopRefresh(false);
                this.fragment.loadingHelper.showMessageDialog("您要查看的专题没有更新，请重新更换。", this.fragment.getActivity(), "确定", false);
            } else {
                this.fragment.listView.stopRefresh(false);
                // Other failures show the server's message text.
                this.fragment.loadingHelper.showMessageDialog(tuanBusinessList.getBody().message, this.fragment.getActivity(), "确定", false);
                // listType picks which list counts; the empty state is shown only when that list
                // is empty, so data that is already loaded stays visible after a failed refresh.
                if (this.fragment.listType == 0 ? ListUtils.isEmpty(this.fragment.deals) : ListUtils.isEmpty(this.fragment.businesses)) {
                    if (this.fragment.getActivity() instanceof DianPingSearchActivity) {
                        this.fragment.rootView.findViewById(R.id.no_search_result_lyt).setVisibility(View.VISIBLE);
                        return;
                    }
                    this.fragment.rootView.findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                    this.fragment.listView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            // Reached from the success branch, including when result is null, and from the code
            // "2" branch; the other failure paths return before it.
            this.fragment.listView.stopRefresh(true);
        }
    }
}
