/*
 * Shows the brand area as a grid. Once the activity exists, it builds the adapter and grid, then
 * sends one signed CMS request for the brand list while a loading dialog is shown. The reply comes
 * back through deliver, which parses the JSON and either fills the adapter or shows an error
 * dialog. onResume and onPause start and end page-time tracking for this screen.
 */
package com.pingan.wanlitong.business.scoremall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.common.DialogTools;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.scoremall.adapter.ScoreMallBrandAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallBrandsResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * 品牌专区
 */
public class MallBrandsFragment extends Fragment implements ResponseCallback {
    /**
     * Set in loadBrands and reused in deliver to dismiss the loading dialog, so loadBrands must
     * run before any reply arrives.
     */
    private DialogTools dialogTools;
    /**
     * Tag sent with the request and compared in deliver; replies carrying any other code are
     * ignored.
     */
    private int requestCode = 101;
    private GridView brandsGrid;
    /**
     * Package-visible so BrandItemClickListener can read the tapped brand from it.
     */
    ScoreMallBrandAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.score_mall_brands_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ScoreMallBrandAdapter(getActivity());
        brandsGrid = (GridView) getView().findViewById(R.id.gv_brands);
        brandsGrid.setAdapter(adapter);
        brandsGrid.setOnItemClickListener(new BrandItemClickListener(this));
        loadBrands();
    }

    private void loadBrands() {
        // The host activity must be an AbsBaseActivity, or this cast throws ClassCastException.
        dialogTools = ((AbsBaseActivity) getActivity()).getDialogTools();
        dialogTools.showLoading();
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("platform", "android");
        SignUtil.signWithCmsKey(params);
        RequestManager manager = new RequestManager(this);
        manager.sendRequest(params, CmsUrl.SCORE_MALL_BRANDS.getUrl(), requestCode, getActivity());
    }

    @Override
    public void deliver(Object response, int code) {
        // A reply that arrives after the fragment has detached is dropped before any dialog is
        // touched.
        if (getActivity() == null) {
            return;
        }
        // The loading dialog is dismissed for every reply, including a null response or another
        // code.
        dialogTools.dismissLoading();
        if (response == null) {
            return;
        }
        if (code == requestCode) {
            // The body arrives as raw bytes and is decoded with the platform default charset.
            String resStr = new String((byte[]) response);
            try {
                ScoreMallBrandsResponse brandsResponse = JsonParser.parse(resStr, ScoreMallBrandsResponse.class);
                // Both the outer status and the inner result status must pass; otherwise the
                // server's message is shown in a dialog.
                if (brandsResponse.isSuccess() && brandsResponse.isResultSuccess()) {
                    showBrands(brandsResponse);
                } else {
                    dialogTools.showConfirmDialog(brandsResponse.getMessage(), getActivity(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), getActivity(), false);
            }
        }
    }

    private void showBrands(ScoreMallBrandsResponse brandsResponse) {
        adapter.setItems(brandsResponse.getBrands());
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.startTrack(getActivity(), "\u79ef\u5206\u5546\u57ce\u54c1\u724c\u4e13\u533a\u9875\u9762");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.endTrack(getActivity(), "\u79ef\u5206\u5546\u57ce\u54c1\u724c\u4e13\u533a\u9875\u9762");
    }
}
