/*
 * Shows a paged, pull-to-refresh list of albums, either collected or published depending on the
 * data type in the arguments, filled from the CMS album-list endpoint. onActivityCreated reads the
 * arguments, picks the adapter variant, wires the list listeners and starts a refresh. loadPage
 * records the mode, adjusts the page number, shows a loading dialog and sends a signed request
 * with this fragment as callback. deliver then parses the reply and passes it to applyResponse, or
 * calls stopLoadingOnFailure to undo the page change. The page counter, load mode and loading
 * dialog are shared across these calls.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.buyah.action.ProductListType;
import com.pingan.wanlitong.business.buyah.adapter.CollectAlbumAdapter;
import com.pingan.wanlitong.business.buyah.bean.AlbumListResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.Map;

/**
 * 收藏/发布专辑列表
 *
 */
public class CollectAlbumFragment extends Fragment implements ResponseCallback  {

    /**
     * First page number; every refresh resets the counter to it.
     */
    private final int initialPage = 1;

    /**
     * Raised before a load-more request is sent, lowered again if it fails, and replaced by the
     * page the server reports on success.
     */
    private int page = initialPage;

    private DialogTools loadingDialog;

    public interface PageLoadListener {
        void onLoginRequired();
    }

    public void setPageLoadListener(PageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Read only once in onActivityCreated, so it reaches the adapter only if set before that runs.
     */
    public void setTalkingDataFormatStr(String format) {
        this.query = format;
    }

    public enum LoadMode {
        REFRESH_MODE,
        LOAD_MORE_MODE
    }

    XListView listView;

    CollectAlbumAdapter adapter;

    PageLoadListener listener;

    private LoadMode loadMode;

    private String action;

    private String ownerMemberId;

    private String query;

    private ProductListType dataType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collect_album, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (XListView) getView().findViewById(R.id.album_listview);

        // The argument must hold a ProductListType, since switching on a missing value throws.
        dataType = (ProductListType) getArguments().get("ENUM_BUYAH_DATA_TYPE");

        // Collected albums and favorite products share the collected layout; published albums and
        // products share the published layout.
        switch (dataType) {
            case COLLECTED_ALBUM:
            case FAVORITE_PRODUCT:
                adapter = new CollectAlbumAdapter(getActivity(), ProductListType.COLLECTED_ALBUM);
                break;
            case PUBLISH_ALBUM:
            case PUBLISH_PRODUCT:
                adapter = new CollectAlbumAdapter(getActivity(), ProductListType.PUBLISH_ALBUM);
                break;
        }

        listView.setAdapter(adapter);
        if(!TextUtils.isEmpty(query))
            adapter.setTrackingFormat(query);
        adapter.setLoginRequiredListener(new CollectAlbumLoginListener(this));

        action = getArguments().getString("STR_BUYAH_ACTION");
        ownerMemberId = getArguments().getString("STR_BUYAH_OWNER_MEMBER_ID");

        listView.setPullRefreshEnable(true);
        // Load-more stays off until applyResponse learns that the server has more pages.
        listView.setPullLoadEnable(false);
        listView.setCallback(new CollectAlbumRefreshListener(this));

        listView.setOnItemClickListener(new CollectAlbumItemClickListener(this));
        loadPage(LoadMode.REFRESH_MODE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * REFRESH_MODE resets the counter to 1; LOAD_MORE_MODE advances it, so page 2 becomes 3 before
     * the request goes out.
     */
    public void loadPage(LoadMode mode){
        this.loadMode = mode;
        switch (mode){
            case REFRESH_MODE:
                page = initialPage;
                break;
            case LOAD_MORE_MODE:
                page ++;
                break;
        }
        
        // The dialog is created once and reused, because deliver dismisses the same instance.
        if(loadingDialog == null){
            loadingDialog = new DialogTools(getActivity());
        }
        loadingDialog.showLoading();

        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("action", action);
        params.put("owner_member_id", ownerMemberId);
        params.put("page", "" + page);
        params.put("platform", "android");

        UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
        // Member id and token are added only when a user is present and the value is non-empty, so
        // anonymous requests omit them.
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getMemberId())){
            params.put("member_id", userInfo.getMemberId());
        }
        if(userInfo != null && !TextUtils.isEmpty(userInfo.token)){
            params.put("token", userInfo.token);
        }

        // Signing runs only after every parameter is in the map.
        SignUtil.signWithCmsKey(params);

        RequestManager mRequest = new RequestManager(this);
        // Request code 1 is the value deliver checks before parsing.
        mRequest.sendRequest(params, CmsUrl.ALBUM_LIST.getUrl(), 1, getActivity());
    }

    @Override
    public void deliver(Object ret, int responseCode) {
        // A reply arriving after the fragment has detached is dropped, since there is no activity
        // for dialogs or resources.
        if(getActivity() == null)
            return;
        loadingDialog.dismissLoading();
        if(ret == null){
            stopLoadingOnFailure();
            return ;
        }
        if(responseCode == 1){
            // The body bytes are decoded with the platform default charset.
            String retStr = new String((byte[]) ret);
            Logger2.errorWithTag("collected albums:",retStr);
            AlbumListResponse response = null;
            try{
                response = JsonParser.parse(retStr, AlbumListResponse.class);
                // Both the envelope flag and the result flag must be true; otherwise the server
                // message is shown.
                if(response.isSuccess() && response.isResultSuccess()){
                    applyResponse(response);
                }else{
                    stopLoadingOnFailure();
                    loadingDialog.showConfirmDialog(response.getMessage(), getActivity(), false);
                }
            }catch(Exception ex){
                ex.printStackTrace();
                stopLoadingOnFailure();
                loadingDialog.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
            }
        }else{
            stopLoadingOnFailure();
        }
    }

    /**
     * Undoes the effects of a failed load. A failed load-more from page 3 puts the counter back to
     * 2, so the next attempt asks for 3 again. A null mode means no load was started.
     */
    private void stopLoadingOnFailure() {
        if(loadMode == null)
            return;
        switch (loadMode){
            case REFRESH_MODE:
                listView.onRefreshComplete(false);
                break;
            case LOAD_MORE_MODE:
                page --;
                listView.stopLoadMore();
                break;
        }
    }

    private void applyResponse(AlbumListResponse response) {
        // Taking the page number from the server keeps the counter aligned with what was actually
        // returned.
        page = response.getPage();
        boolean hasMore = response.hasMore();
        // With more pages, load-more is enabled. Without more, an empty page disables it and a
        // non-empty page shows the no-more footer.
        if(hasMore){
            listView.setPullLoadEnable(hasMore);
        }else{
            if(ListUtils.isEmpty(response.getAlbums())){
                listView.setPullLoadEnable(false);
            }else {
                listView.showNoMoreFooter();
            }
        }
        switch (loadMode){
            case REFRESH_MODE:
                listView.onRefreshComplete(true);
                // A refresh replaces all items, and the empty-list hint is chosen by data type.
                adapter.setItems(response.getAlbums());

                if(dataType == ProductListType.COLLECTED_ALBUM || dataType == ProductListType.FAVORITE_PRODUCT){
                    adapter.setEmptyText(getResources().getString(R.string.buyah_collect_album_hint));
                }else{
                    adapter.setEmptyText(getResources().getString(R.string.buyah_publish_album_product));
                }

                break;
            case LOAD_MORE_MODE:
                listView.stopLoadMore();
                // Load-more appends to the existing items rather than replacing them.
                adapter.appendAlbums(response.getAlbums());
                break;
        }
    }
    
    
    
}
