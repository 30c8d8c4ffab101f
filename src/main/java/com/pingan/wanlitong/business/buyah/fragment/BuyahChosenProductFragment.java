/*
 * Shows chosen products page by page in a list that supports pull-down refresh and load-more, plus
 * a back-to-top button that slides in when the user drags upward past the fifth row and slides out
 * when dragging downward. requestChoiceProducts sets pageNo and currenMode before sending a signed
 * request. response reads currenMode to either replace or append the list, and on failure steps
 * pageNo back. talkingDataFormatStr reaches the adapter only if it is set before
 * onActivityCreated.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.pingan.common.common.DialogTools;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.buyah.activity.BuyAhProductDetailActivity;
import com.pingan.wanlitong.business.buyah.adapter.BuyahChosenProductAdapter;
import com.pingan.wanlitong.business.buyah.bean.ChoiceProductResponse;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.GenericUtil;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.Collections;
import java.util.Map;

public class BuyahChosenProductFragment extends Fragment implements HttpDataHandler {
    private XListView productListView;
    private BuyahChosenProductAdapter adapter;
    /**
     * One-based page counter: reset to 1 on refresh, bumped on load-more, rolled back on failure,
     * and overwritten by the page the server reports.
     */
    private int pageNo = 1;
    /**
     * Mode of the latest request; a second request sent before the first reply overwrites it, so
     * that reply is then handled with the newer mode.
     */
    private RequestMode currenMode;
    private Button backTopBtn;
    private final int REQUEST_CHOICE_PRODUCTS = 1;
    /**
     * Whether the show animation has run and the button counts as shown; it is cleared whenever
     * the list is at its top.
     */
    private boolean isShownYet;
    /**
     * Set on touch scroll and cleared at idle; the fling state leaves it unchanged, so a fling
     * that follows a drag still counts.
     */
    private boolean SCROLLING_FLAG = false;
    /**
     * First visible row from the previous counted scroll event, compared with the current row to
     * tell scroll direction.
     */
    private int lastVisibleItemPosition = 0;
    private String talkingDataFormatStr;
    private TranslateAnimation showBtnAnimation;
    private TranslateAnimation hideBtnAnimation;
    private DialogTools dialogTools;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.buyah_chosen_product_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        productListView = (XListView) getView().findViewById(R.id.chosen_product_listview);
        backTopBtn = (Button) getView().findViewById(R.id.back_top_btn);

        // Slide distance equals the 16dp margin plus the 50dp button height, so the button moves
        // fully off screen; at density 2 that is 32 + 100 = 132 px.
        int deltaY = MyApplication.dip2Px(16.0F);
        int btnHeight = MyApplication.dip2Px(50.0F);
        showBtnAnimation = new TranslateAnimation(0, 0, deltaY + btnHeight, 0);
        hideBtnAnimation = new TranslateAnimation(0, 0, 0, deltaY + btnHeight);
        showBtnAnimation.setDuration(500);
        hideBtnAnimation.setDuration(500);

        backTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productListView.setSelection(0);
            }
        });

        adapter = new BuyahChosenProductAdapter(getActivity());
        // Copies the current value, so a later call to setTalkingDataFormatStr does not reach the
        // adapter.
        adapter.setTalkingDataFormatStr(talkingDataFormatStr);
        adapter.setChosenProductAdapterNeedLoginListener(new BuyahChosenProductAdapter.BuyahChosenAdapterNeedLoginListener() {
            @Override
            public void onBuyahChosenAdapterClick() {
                Intent intent = new Intent(getActivity(), LoginHomeActivity.class);
                // Login is started from the fragment with request code 293, so the result comes
                // back to this fragment.
                BuyahChosenProductFragment.this.startActivityForResult(intent, 293);
            }
        });
        productListView.setAdapter(adapter);
        productListView.showHeader(true);
        productListView.showFooter(false);
        productListView.setCallback(new XListView.Callback() {
            @Override
            public void onHeaderTriggerd() {
                requestChoiceProducts(RequestMode.REFRESH_MODE);
            }

            @Override
            public void onFooterTriggerd() {
                requestChoiceProducts(RequestMode.LOAD_MORE_MODE);
            }
        });
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the list's header views, so with one header, position 1 maps to
                // adapter item 0.
                BuyAhProductDetailActivity.start(getActivity()
                        , adapter.getItem(position - productListView.getHeaderViewsCount()));
            }
        });

        productListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        SCROLLING_FLAG = false;

                        // 判断滚动到顶部
                        if (productListView.getFirstVisiblePosition() == 0) {
                            backTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        SCROLLING_FLAG = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Reaching the top clears isShownYet, so the next upward drag animates the button
                // in again.
                if (firstVisibleItem == 0) {
                    backTopBtn.setVisibility(View.INVISIBLE);
                    isShownYet = false;
                }

                if (SCROLLING_FLAG) {
                    // Within the first five rows (0 to 4) the button stays invisible regardless of
                    // direction.
                    if (firstVisibleItem > 4) {
                        // Scrolling down: an already shown button slides out; otherwise it simply
                        // stays invisible.
                        if (firstVisibleItem > lastVisibleItemPosition) {
                            if (isShownYet) {
                                hideBackTopBtnAnimation();
                                isShownYet = false;
                            } else {
                                backTopBtn.setVisibility(View.INVISIBLE);
                            }

                        } else if (firstVisibleItem < lastVisibleItemPosition) {
                            // Scrolling up: the button becomes visible, and the slide-in animation
                            // runs only once until it is hidden again.
                            backTopBtn.setVisibility(View.VISIBLE);
                            if (!isShownYet) {
                                showBackTopBtnAnimation();
                                isShownYet = true;
                            }
                        } else {
                            // Same row as last time: nothing changes, and lastVisibleItemPosition
                            // keeps its value.
                            return;
                        }

                    } else {
                        backTopBtn.setVisibility(View.INVISIBLE);
                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
        requestChoiceProducts(RequestMode.REFRESH_MODE);
    }

    private void showBackTopBtnAnimation() {
        // Attaches the shared animation and starts it at once, so repeated calls restart the same
        // animation object.
        backTopBtn.setAnimation(showBtnAnimation);
        showBtnAnimation.startNow();
    }

    private void hideBackTopBtnAnimation() {
        backTopBtn.setAnimation(hideBtnAnimation);
        hideBtnAnimation.startNow();
    }

    public static enum RequestMode {REFRESH_MODE, LOAD_MORE_MODE}

    public void requestChoiceProducts(RequestMode mode) {
        // Recorded so that response, updateUI and onRequestFailed know whether to replace or
        // append.
        currenMode = mode;
        switch (mode) {
            case REFRESH_MODE:
                pageNo = 1;
                break;
            case LOAD_MORE_MODE:
                // The page is advanced before the request is sent; onRequestFailed undoes this if
                // the load fails.
                pageNo++;
                break;
        }
        // Created on the first request and reused; response relies on it being set before any
        // reply arrives.
        if (dialogTools == null)
            dialogTools = new DialogTools(getActivity());
        dialogTools.showLoading();
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("page", String.valueOf(pageNo));
        maps.put("platform", "android");
        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        // member_id and token are sent only for a user who has them as non-empty values.
        if (userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
            maps.put("member_id", userBean.getMemberId());
        }
        if (userBean != null && !TextUtils.isEmpty(userBean.token)) {
            maps.put("token", userBean.token);
        }
        // The signature is computed last, over every parameter already in the map.
        maps.put(
                "sign",
                EncryptUtils.encrypt(CommonHelper.sortParameters(MyApplication.getInstance()
                        .getBaseContext(), maps)
                        + "YOUR_SIGN_KEY"));
        CommonNetHelper commonNetHelper = new CommonNetHelper(this);
        commonNetHelper.requestNetData(maps, CmsUrl.BUYAH_CHOICE_PRODUCTS.getUrl(),
                REQUEST_CHOICE_PRODUCTS, getActivity());
    }

    @Override
    public void response(Object json, int connectionId) {
        if (getActivity() != null) {
            dialogTools.dismissLoading();
            // A null payload is reported the same way as a connection failure.
            if (json != null) {
                String jsonData = new String((byte[]) json);
                ChoiceProductResponse choiceProductResponse = null;
                try {
                    choiceProductResponse = JsonUtil.fromJson(jsonData, ChoiceProductResponse.class);
                    if (choiceProductResponse.isSuccess() && choiceProductResponse.isResultSuccess()) {
                        updateUI(choiceProductResponse, currenMode);
                    } else {
                        onRequestFailed();
                        dialogTools.showConfirmDialog(choiceProductResponse.getMessage(), getActivity(), false);
                    }

                } catch (Exception e) {
                    // Parse errors, or a null parsed response, land here and are shown as a
                    // connection failure.
                    e.printStackTrace();
                    onRequestFailed();
                    dialogTools.showConfirmDialog(
                            getString(R.string.network_error_connect_failed),
                            getActivity(), false);
                }
            } else {
                onRequestFailed();
                dialogTools.showConfirmDialog(
                        getString(R.string.network_error_connect_failed),
                        getActivity(), false);
            }
        }
    }

    /**
     * With load-more, undoing the increment lets the next attempt ask for the same page: on page
     * 2, load-more sets 3, and failure returns it to 2. A failed refresh only stops the header.
     */
    private void onRequestFailed() {
        if (currenMode == RequestMode.LOAD_MORE_MODE) {
            pageNo--;
            productListView.stopLoadMore();
        } else {
            productListView.stopRefresh(false);
        }
    }

    private void updateUI(ChoiceProductResponse choiceProductResponse, RequestMode currenMode) {
        // Items on each page are shuffled, so their display order varies between responses.
        if (!GenericUtil.isEmpty(choiceProductResponse.getItems()))
            Collections.shuffle(choiceProductResponse.getItems());
        pageNo = choiceProductResponse.getPage();
        boolean hasMore = choiceProductResponse.hasMore();
        // The footer stays when more pages exist; when none remain, an empty page hides it and a
        // non-empty one shows the no-more-data state.
        if (hasMore)
            productListView.showFooter(hasMore);
        else {
            if (GenericUtil.isEmpty(choiceProductResponse.getItems())) {
                productListView.showFooter(false);
            } else {
                productListView.setNoMoreData();
            }
        }
        // The parameter carries the mode recorded when the request was sent.
        switch (currenMode) {
            case REFRESH_MODE:
                productListView.stopRefresh(true);
                // Refresh replaces the whole list and sets the hint text; load-more below only
                // appends.
                adapter.setList(choiceProductResponse.getItems());
                adapter.setHintText(getResources().getString(R.string.buyah_no_data));
                break;
            case LOAD_MORE_MODE:
                productListView.stopLoadMore();
                adapter.addProducts(choiceProductResponse.getItems());
                break;
        }
    }

    public void setTalkingDataFormatStr(String talkingDataFormatStr) {
        this.talkingDataFormatStr = talkingDataFormatStr;
    }
}
