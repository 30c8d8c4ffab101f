/*
 * Shows a pull-to-refresh list of albums fetched page by page from the CMS fresh-albums endpoint.
 * loadAlbums records the mode, then builds, signs and sends the request. deliver parses the reply,
 * and showAlbums replaces the list on refresh or appends to it on load-more, then stops the
 * matching indicator. The page counter advances only from the page number the server returns, not
 * when a request is sent. The back-to-top button, scrolling, item clicks and login prompts are
 * handled by listener objects that receive this fragment.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.adapter.CollectAlbumAdapter;
import com.pingan.wanlitong.business.buyah.bean.FreshAlbumsResponse;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.Collections;
import java.util.Map;

public class BuyahAllAlbumsFragment extends Fragment implements ResponseCallback{

    /**
     * Tag sent with the request; deliver ignores replies with any other type.
     */
    private final int requestType = 1;
    private DialogTools dialogTools;
    /**
     * Last page confirmed by the server; reset to 1 by a refresh.
     */
    private int page = 1;
    XListView albumList;
    CollectAlbumAdapter adapter;
    Button backTopButton;
    private TranslateAnimation showBackTopAnimation;
    private TranslateAnimation hideBackTopAnimation;
    /**
     * REFRESH_MODE reloads page 1 and replaces the items; LOAD_MORE_MODE asks for the next page
     * and appends.
     */
    public enum LoadMode {REFRESH_MODE, LOAD_MORE_MODE}
    boolean backTopVisible = false;
    /**
     * Mode of the latest loadAlbums call, read when its reply arrives to choose between replace
     * and append and to pick which indicator to stop.
     */
    private LoadMode loadMode;
    boolean isLoading;
    int scrollOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyah_fresh_albums, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        albumList = (XListView) getView().findViewById(R.id.album_listview);
        backTopButton = (Button) getView().findViewById(R.id.back_top_btn);

        // The 16dp margin plus the 50dp button height, converted to pixels, so the button slides
        // fully below its resting place.
        int backPadding = MyApplication.dip2Px(16);
        int buttonHeight = MyApplication.dip2Px(50);

        // Show slides up from that offset to the resting place, and hide slides the other way;
        // both take 500 ms.
        showBackTopAnimation = new TranslateAnimation(0, 0, backPadding + buttonHeight, 0);
        hideBackTopAnimation = new TranslateAnimation(0, 0, 0, backPadding + buttonHeight);
        showBackTopAnimation.setDuration(500);
        hideBackTopAnimation.setDuration(500);
        backTopButton.setOnClickListener(new BuyahAllAlbumsBackToTopListener(this));

        adapter = new CollectAlbumAdapter(getActivity(), ProductListType.COLLECTED_ALBUM);
        // Format with one %s slot for the adapter to fill.
        adapter.setTrackingFormat("买啊_专辑页面_%s");
        adapter.setLoginRequiredListener(new BuyahAllAlbumsLoginCallback(this));
        albumList.setAdapter(adapter);

        albumList.setPullRefreshEnable(true);
        // Load-more stays off until a reply reports more pages.
        albumList.setPullLoadEnable(false);
        albumList.setCallback(new BuyahAllAlbumsRefreshListener(this));
        albumList.setOnItemClickListener(new BuyahAllAlbumsItemClickListener(this));
        albumList.setOnScrollListener(new BuyahAllAlbumsScrollListener(this));

        // The first load is a refresh of page 1.
        loadAlbums(LoadMode.REFRESH_MODE);
    }

    /**
     * startNow begins the attached animation at the current time instead of waiting for the next
     * draw.
     */
    final void showBackTop() {
        backTopButton.setAnimation(showBackTopAnimation);
        showBackTopAnimation.startNow();
    }

    final void hideBackTop() {
        backTopButton.setAnimation(hideBackTopAnimation);
        hideBackTopAnimation.startNow();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void loadAlbums(LoadMode loadMode){
        this.loadMode = loadMode;
        // Example: with page at 3, a refresh sends page 1 and resets page, while load-more sends 4
        // and leaves page at 3 until the reply sets it.
        int requestPage = page;
        switch (loadMode){
            case REFRESH_MODE:
                page = 1;
                requestPage = page;
                break;
            case LOAD_MORE_MODE:
                requestPage = page + 1;
                break;
        }
        // Requires an attached activity that extends AbsBaseActivity to supply the dialog tools.
        dialogTools = ((AbsBaseActivity) getActivity()).getDialogTools();
        dialogTools.showLoading();
        Map<String,String> dataMap=RequestParamsBuilder.buildBaseParams();
        dataMap.put("page", String.valueOf(requestPage));
        dataMap.put("platform", "android");
        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        if (userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
            dataMap.put("member_id", userBean.getMemberId());
        }
        if (userBean != null && !TextUtils.isEmpty(userBean.token)) {
            dataMap.put("token", userBean.token);
        }
        SignUtil.signWithCmsKey(dataMap);
        RequestManager requestManager = new RequestManager(this);
        requestManager.sendRequest(dataMap, CmsUrl.BUYAH_FRESH_ALBUMS.getUrl(),
                requestType, getActivity());
    }

    @Override
    public void deliver(Object data,int type) {
        if (this.getActivity() != null) {
            dialogTools.dismissLoading();
            // A null payload only dismisses the dialog; the list indicators are left running.
            if (data != null) {
                if (type == requestType) {
                    byte[] bytes=(byte[])data;
                    String response = new String(bytes);
                    Logger2.errorWithTag("fresh albums:", response);
                    try {
                        FreshAlbumsResponse freshAlbumsResponse = JsonParser.parse(response, FreshAlbumsResponse.class);
                        if (freshAlbumsResponse.isSuccess() && freshAlbumsResponse.isResultSuccess()) {
                            showAlbums(freshAlbumsResponse, loadMode);
                        } else {
                            // On failure, the indicator that the current mode started is stopped
                            // before the message dialog appears.
                            stopLoadingIndicator();
                            dialogTools.showConfirmDialog(freshAlbumsResponse.getMessage(),
                                    getActivity(), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopLoadingIndicator();
                        dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),
                                getActivity(), false);
                    }
                }
            }
        }
    }

    private void stopLoadingIndicator() {
        if (loadMode == LoadMode.REFRESH_MODE) {
            albumList.stopRefresh(false);
        } else {
            albumList.stopLoadMore();
        }
    }

    private void showAlbums(FreshAlbumsResponse freshAlbumsResponse, LoadMode loadMode){
        if(freshAlbumsResponse != null) {

            if(!ListUtils.isEmpty(freshAlbumsResponse.getAlbums())) {
                // Albums are shuffled in place, so each page appears in random order and repeated
                // refreshes differ.
                Collections.shuffle(freshAlbumsResponse.getAlbums());
            }

            // The server's page number replaces the local counter, so the next load-more asks for
            // one past it.
            page = freshAlbumsResponse.getPage();

            boolean hasMore = freshAlbumsResponse.hasMore();
            // Three outcomes: more pages enables load-more; no more pages and an empty page
            // disables it; no more pages with items marks the list as finished.
            if(hasMore) {
                albumList.setPullLoadEnable(hasMore);
            } else {
                if(ListUtils.isEmpty(freshAlbumsResponse.getAlbums())) {
                    albumList.setPullLoadEnable(false);
                }else {
                    albumList.setNoMoreData();
                }
            }
            switch (loadMode) {
                case REFRESH_MODE:
                    // Passes true on success, while the failure paths pass false through
                    // stopLoadingIndicator.
                    albumList.stopRefresh(true);
                    // Refresh replaces all items, and the no-data text is set for when the list is
                    // empty.
                    adapter.setItems(freshAlbumsResponse.getAlbums());
                    adapter.setEmptyText(getResources().getString(R.string.buyah_no_data));
                    break;
                case LOAD_MORE_MODE:
                    albumList.stopLoadMore();
                    // Load-more keeps the existing items and adds this page after them.
                    adapter.appendAlbums(freshAlbumsResponse.getAlbums());
                    break;
            }
        }
    }
    
}
