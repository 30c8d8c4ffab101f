/*
 * Shows one score mall tab as a pull-to-refresh list under a banner header, and pages through the
 * tab's products from the server. loadData sets the page number from the load mode, shows a
 * loading dialog and sends a signed request. The response arrives in deliver, which parses it and
 * passes it to showResult or onLoadFailed, each of which acts on the stored loadMode. The item
 * click listener reads listView, adapter, type and catalogId, and the refresh listener calls
 * loadData.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoremall.adapter.ScoreMallNormalAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallNormalResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallTabBean;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.xlistview.XListView;

import java.util.Map;

public class ScoreMallNormalView extends RelativeLayout implements ResponseCallback {
    /**
     * REFRESH_MODE reloads from page 1 and replaces the rows; LOAD_MORE_MODE asks for the next
     * page and appends its rows.
     */
    public enum LoadMode {
        REFRESH_MODE, LOAD_MORE_MODE
    }
    private Context   context;
    private ScoreMallHeaderView headerView;
    XListView listView;
    ScoreMallNormalAdapter adapter;
    /**
     * Tags this view's requests; deliver ignores responses carrying any other code.
     */
    private int requestCode = 102;
    /**
     * Mode of the most recent loadData call. The response handlers read it, so a response is
     * handled in the mode of whichever call came last.
     */
    private LoadMode  loadMode;
    private int       pageNo = 1;
    int  type;
    String catalogId;
    private DialogTools     dialogTools;
    private ScoreMallTabBean tabBean;

    public ScoreMallNormalView(Context context, ScoreMallTabBean tabBean) {
        super(context);
        this.context = context;
        this.tabBean = tabBean;
        initView(context);
    }

    private void initView(Context context) {
        // In the layout editor it only paints a gray background: nothing is inflated and no
        // request is sent.
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
            LayoutInflater.from(context).inflate(R.layout.score_mall_normal_framelayout, this);
            listView = (XListView) findViewById(R.id.smlv_normal);
            type = tabBean.getType();
            catalogId = tabBean.getId();
            adapter = new ScoreMallNormalAdapter(context);
            headerView = new ScoreMallHeaderView(context);
            headerView.setTabBean(tabBean);
            listView.addHeaderView(headerView);
            listView.setOnItemClickListener(new ScoreMallItemClickListener(this, context));
            listView.setPullRefreshEnable(true);
            // Load-more stays off until a response reports that more pages exist.
            listView.setPullLoadEnable(false);
            listView.setCallback(new ScoreMallRefreshListener(this));
            headerView.setHeaderImg(tabBean.getBanner());
            listView.setAdapter(adapter);
            // The first page is requested as soon as the view is built.
            loadData(LoadMode.REFRESH_MODE);
        }
    }

    void loadData(LoadMode loadMode) {
        this.loadMode = loadMode;
        switch (loadMode) {
            case REFRESH_MODE:
                pageNo = 1;
                break;
            case LOAD_MORE_MODE:
                // The page is advanced before the request is sent and rolled back by onLoadFailed.
                // From page 2, a load-more asks for page 3 and falls back to 2 if it fails.
                pageNo++;
                break;
        }
        // The context must be an AbsBaseActivity; deliver also casts it to Activity for dialogs.
        dialogTools = ((AbsBaseActivity) context).getDialogTools();
        dialogTools.showLoading();
        Map<String, String> map = RequestParamsBuilder.buildCommonParams(context);
        map.put("type", String.valueOf(type));
        map.put("cataAreaId", catalogId);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("picAttr", "");
        map.put("picType", "01");
        SignUtil.signWithLegacyKey(map);
        RequestManager requestManager = new RequestManager(this);
        requestManager.sendRequest(map, ServerUrl.SCOREMALL_PRODUCT_LIST.getUrl(), requestCode, context);
    }

    @Override
    public void deliver(Object obj, int requestCode) {
        if (context != null) {
            dialogTools.dismissLoading();
            // The loading dialog is dismissed for every response while context is set. Only a
            // non-null body with this view's request code is parsed.
            if (null != obj && requestCode == this.requestCode) {
                try {
                    // Decodes the response bytes with the platform default charset.
                    String info = new String((byte[]) obj);
                    Logger2.error(info);
                    ScoreMallNormalResponse response = JsonParser.parse(info, ScoreMallNormalResponse.class);
                    // Both flags must hold. Otherwise the pending refresh or load-more is stopped
                    // and the server's message is shown.
                    if (response.isSuccess() && response.isResultSuccess()) {
                        showResult(response, loadMode);
                    } else {
                        onLoadFailed();
                        dialogTools.showConfirmDialog(response.getMessage(), (Activity) context, false);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    onLoadFailed();
                    dialogTools.showConfirmDialog(context.getResources().getString(R.string.network_error_connect_failed), (Activity) context, false);
                }
            }
        }
    }

    private void onLoadFailed() {
        switch (this.loadMode) {
            case REFRESH_MODE:
                listView.stopRefresh(false);
                break;
            case LOAD_MORE_MODE:
                listView.stopLoadMore();
                // Undoes the increment made in loadData, so the next load-more asks for the same
                // page again.
                pageNo--;
                break;
        }
    }

    private void showResult(ScoreMallNormalResponse response, LoadMode loadMode) {
        if (response != null) {
            // The page number is replaced by the one the server returns, and the next load-more
            // counts on from it.
            pageNo = response.getPageNo();
            boolean hasMore = response.hasMore();
            // Load-more is enabled only while the server reports more pages.
            listView.setPullLoadEnable(hasMore);
            switch (this.loadMode) {
                case REFRESH_MODE:
                    listView.stopRefresh(true);
                    adapter.setItems(response.getList());
                    break;
                case LOAD_MORE_MODE:
                    listView.stopLoadMore();
                    adapter.appendItems(response.getList());
                    break;
            }
        }
    }

    /**
     * Turns off rush on the adapter and redraws the current rows without reloading.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.setRushEnabled(false);
            adapter.notifyDataSetChanged();
        }
    }

}
