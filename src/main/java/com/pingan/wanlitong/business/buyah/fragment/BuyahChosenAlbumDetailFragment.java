/*
 * Shows the items of one chosen album in a pull-to-refresh list and lets the user move between
 * albums. onActivityCreated reads currentAlbumId from the arguments, builds the slide and toggle
 * animations, adds a footer, wires listener objects that receive this fragment, and calls
 * loadAlbumDetail. Each request sends the album id plus the ids held in recentAlbumStack. deliver
 * stores the previous and next album ids from the reply, reports collected state, title and cover
 * image through DetailListener, and refills the list. The footer appears with the first reply that
 * reaches an attached fragment, and the all-albums toggle appears only with the first successful
 * one.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.Stack;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.buyah.adapter.ChosenAlbumDetailAdapter;
import com.pingan.wanlitong.business.buyah.bean.ChosenAlbumDetailResponse;
import com.pingan.wanlitong.business.buyah.view.BuyahChosenAlbumDetailFooterView;
import com.pingan.wanlitong.business.buyah.view.BuyahOutsideRL;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.Map;

public class BuyahChosenAlbumDetailFragment extends Fragment implements ResponseCallback {

    private DialogTools dialogTools;
    /**
     * Tag passed with the request; deliver here handles every reply without comparing it.
     */
    private final int requestType = 1;
    XListView albumListView;
    ChosenAlbumDetailAdapter albumAdapter;
    TextView allAlbumToggle;
    private TranslateAnimation toggleShowAnimation;
    private TranslateAnimation toggleHideAnimation;
    /**
     * Ids of the shown album and of its neighbours; the neighbour ids are replaced by each
     * successful reply.
     */
    String currentAlbumId, prevAlbumId, nextAlbumId;
    boolean isLoading = false;
    boolean toggleShown = true;
    int scrollOffset = 0;
    private String productId;
    BuyahChosenAlbumDetailFooterView footerView;
    TranslateAnimation slideInAnimation, slideOutAnimation;
    /**
     * Computed once when the class is loaded, from the screen width at that time, using integer
     * division; for example, 1080 gives 360.
     */
    private static final int screenThird = MyApplication.getScreenWidth() / 3;
    private BuyahOutsideRL outsideLayout;
    private DetailListener detailListener;
    boolean isSwitching = false;

    public void setDetailListener(DetailListener listener) {
        this.detailListener = listener;
    }

    public interface DetailListener{
        public void onDetailLoaded(int isCollected, String title, String album_id,String recommend_image);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.buyah_chosen_album_detail_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Moves the view left by one full parent width, measured relative to the parent, over 500
        // ms.
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // Moves the view right by the screen width in pixels, over 500 ms.
        slideOutAnimation = new TranslateAnimation(0.0f, MyApplication.getScreenWidth(), 0.0f, 0.0f);

        slideInAnimation.setDuration(500);
        slideOutAnimation.setDuration(500);
        // Arguments are required; without them getArguments returns null and this line throws.
        currentAlbumId = getArguments().getString("currentAlbumId");
        // The starting album becomes the first entry of the history.
        albumIdHistory.add(currentAlbumId);
        outsideLayout = (BuyahOutsideRL) getView().findViewById(R.id.outside_rl);
        outsideLayout.setScrollDetecListener(new BuyahChosenAlbumDetailOutsideListener(this));
        albumListView = (XListView) getView().findViewById(R.id.chosen_product_listview);
        albumListView.setPullRefreshEnable(true);
        albumListView.setPullLoadEnable(false);
        footerView = new BuyahChosenAlbumDetailFooterView(getActivity());
        // The footer stays hidden until deliver shows it.
        footerView.setVisibility(View.GONE);
        albumListView.resetState();
        albumListView.addFooterView(footerView);
        allAlbumToggle = (TextView) getView().findViewById(R.id.all_album_toggle);
        allAlbumToggle.setVisibility(View.INVISIBLE);

        int backPadding = MyApplication.dip2Px(16);
        int buttonHeight = MyApplication.dip2Px(50);

        // Like the back-to-top button elsewhere, the toggle slides between its place and 16dp plus
        // 50dp below it, in pixels.
        toggleShowAnimation = new TranslateAnimation(0, 0, backPadding + buttonHeight, 0);
        toggleHideAnimation = new TranslateAnimation(0, 0, 0, backPadding + buttonHeight);
        toggleShowAnimation.setDuration(500);
        toggleHideAnimation.setDuration(500);
        allAlbumToggle.setOnClickListener(new BuyahChosenAlbumDetailAllAlbumsClick(this));

        albumAdapter = new ChosenAlbumDetailAdapter(getActivity());
        albumAdapter.setEventLabel(productId);
        albumAdapter.setLoginListener(new BuyahChosenAlbumDetailLoginCallback(this));
        albumListView.setAdapter(albumAdapter);
        albumListView.setCallback(new BuyahChosenAlbumDetailRefreshListener(this));
        albumListView.setOnItemClickListener(new BuyahChosenAlbumDetailItemClickListener(this));
        albumListView.setOnScrollListener(new BuyahChosenAlbumDetailScrollListener(this));
        loadAlbumDetail(currentAlbumId);
        footerView.setOnClickListener(new BuyahChosenAlbumDetailBackClick(this));
    }

    final void showToggle() {
        allAlbumToggle.setAnimation(toggleShowAnimation);
        toggleShowAnimation.startNow();
    }

    final void hideToggle() {
        allAlbumToggle.setAnimation(toggleHideAnimation);
        toggleHideAnimation.startNow();
    }

    public void loadAlbumDetail(String albumId){
        // Created lazily, so any caller can start a load; later calls reuse the same instance.
        if (dialogTools == null) {
            dialogTools = new DialogTools(getActivity());
        }
        dialogTools.showLoading();
        Map<String,String> dataMap= RequestParamsBuilder.buildBaseParams();
        // recently viewed album ids as a comma separated list
        StringBuilder sb = new StringBuilder();
        // Example: stack entries x, y, z build "x,y,z," and the trailing comma is then dropped to
        // give "x,y,z"; an empty stack sends an empty value.
        for(int i=0; i<recentAlbumStack.size(); i++){
            sb.append(recentAlbumStack.get(i)).append(",");
        }
        if(sb.length() > 0) {
            sb.deleteCharAt(sb.length()-1);
        }
        dataMap.put("recent_albums", sb.toString());
        // album_id is the argument, which can differ from currentAlbumId; deliver reports
        // currentAlbumId to the listener.
        dataMap.put("album_id", albumId);
        dataMap.put("platform", "android");
        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        if (userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
            dataMap.put("member_id", userBean.getMemberId());
        }
        if (userBean != null && !TextUtils.isEmpty(userBean.token)) {
            dataMap.put("token", userBean.token);
        }
        SignUtil.signWithCmsKey(dataMap);

        RequestManager requestManager=new RequestManager(this);
        requestManager.sendRequest(dataMap, CmsUrl.BUYAH_CHOSEN_ALBUMS_DETAIL.getUrl(),
                requestType, getActivity());
    }

    @Override
    public void deliver(Object data,int type) {
        if (this.getActivity() != null) {
            // The footer becomes visible for every reply that arrives while attached, even a
            // failed or empty one.
            footerView.setVisibility(View.VISIBLE);
            dialogTools.dismissLoading();
            if (data != null) {
                byte[] bytes=(byte[])data;
                String response = new String(bytes);
                try {
                    ChosenAlbumDetailResponse chosenListResponse = JsonParser.parse(response, ChosenAlbumDetailResponse.class);
                    if (chosenListResponse.isSuccess() && chosenListResponse.isResultSuccess()) {
                        footerView.setVisibility(View.VISIBLE);
                        allAlbumToggle.setVisibility(View.VISIBLE);
                        if(detailListener != null) {
                            detailListener.onDetailLoaded(chosenListResponse.getIsCollected(), chosenListResponse.getTitle(), currentAlbumId, chosenListResponse.getRecommend_image());
                        }
                        // Neighbour ids are kept for moving to the previous or next album.
                        prevAlbumId = chosenListResponse.getPrev_album();
                        nextAlbumId = chosenListResponse.getNext_album();
                        showDetail(chosenListResponse);
                    } else {
                        albumListView.stopRefresh(false);
                        dialogTools.showConfirmDialog(chosenListResponse.getMessage(),
                                getActivity(), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    albumListView.stopRefresh(false);
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed),
                            getActivity(), false);
                }
            } else {
                // With no payload, only the refresh indicator is stopped, passing false.
                albumListView.stopRefresh(false);
            }
        }
    }

    private void showDetail(ChosenAlbumDetailResponse albumDetailResponse){
        albumListView.stopRefresh(true);
        // The adapter is emptied first and then given the new album's items, so nothing from the
        // previous album stays listed.
        albumAdapter.setItems(null);
        albumAdapter.setItems(albumDetailResponse.getAlbumItems());
        albumAdapter.setListTitle(getResources().getString(R.string.buyah_no_data));
    }

    /**
     * Album ids visited, beginning with the one from the arguments.
     */
    ArrayList<String> albumIdHistory = new ArrayList<String>();
    /**
     * Source of the recent_albums request parameter; it is filled only through pushRecentAlbum.
     */
    private Stack<String> recentAlbumStack = new Stack<String>();

    /**
     * Records an album id so later requests include it in recent_albums.
     */
    final void pushRecentAlbum(final String albumId) {
        recentAlbumStack.push(albumId, 49);
    }

    private MotionEvent lastTouchEvent = null;
}
