/*
 * Shows one points-mall product. process reads the product, repository and area ids from the
 * launching intent and calls loadProductDetail, whose signed request returns through deliver under
 * request code 101. A successful reply is kept in productDetail and drawn by showProductDetail,
 * which fills the banner, name, sales count, price and attribute views; deliver then enables the
 * bottom redeem bar. deliver also turns a request-code-102 reply into the guess-you-like grid.
 * Clicks on the redeem bar, detail row and store row open the submit, help-info or store screens;
 * logged-out users go to login first, and onActivityResult resumes the redeem.
 */
package com.pingan.wanlitong.business.scoremall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.scoremall.adapter.ScoreMallGuessLikeAdapter;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallGuessLikeResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProductDetailBean;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProductDetailResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProudctPicAttBean;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallAttrView;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallBannerView;
import com.pingan.wanlitong.business.scoremall.view.ScoreMallDetailPriceView;
import com.pingan.wanlitong.business.storefront.activity.HelpInfoActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.ExtGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScoreMallProductDetailActivity extends BaseTitleBarActivity implements View.OnClickListener, ResponseCallback {
    private ScoreMallBannerView banner;
    private ScoreMallAttrView attrView;
    private TextView nameText;
    private TextView salesNumText;
    private ScoreMallDetailPriceView priceView;

    /**
     * These four values come from the intent extras that start writes; only productId and
     * repositoryId go into the detail request.
     */
    String productId;
    String repositoryId;
    String cateAreaId;
    int productType;
    private ExtGridView guessGrid;
    ScoreMallGuessLikeAdapter guessLikeAdapter;
    /**
     * Null until a 101 reply succeeds. onClick, onActivityResult, onResume and onPause read it,
     * and the redeem bar stays disabled until it is set.
     */
    private ScoreMallProductDetailBean productDetail;
    private RelativeLayout guessLikeLayout;
    /**
     * Product message from the detail reply, handed to HelpInfoActivity; an empty or null value is
     * replaced by "" on click.
     */
    private String helpInfo;
    private RelativeLayout storeInfoLayout;

    /**
     * Depends on initPageView having run, because guessGrid and attrView are only assigned there;
     * getIntent().getExtras() must be non-null.
     */
    protected void process(Bundle savedInstanceState) {
        guessLikeAdapter = new ScoreMallGuessLikeAdapter(this);
        guessGrid.setAdapter(guessLikeAdapter);
        productId = (String) getIntent().getExtras().get("SCORE_MALL_PRODUCT_ID");
        repositoryId = (String) getIntent().getExtras().get("SCORE_MALL_REPOSITORY_ID");
        cateAreaId = (String) getIntent().getExtras().get("SCORE_MALL_CATAAREA_ID");
        // A missing SCORE_MALL_TYPE extra gives 0.
        productType = getIntent().getIntExtra("SCORE_MALL_TYPE", 0);
        // The listener gets this activity so it can call back into it.
        attrView.setOnAttrClickedListener(new ProductAttrChangeListener(this));
        loadProductDetail(productId, repositoryId);
    }

    protected void initPageView() {
        banner = (ScoreMallBannerView) findViewById(R.id.banner);
        attrView = (ScoreMallAttrView) findViewById(R.id.smpav_attr_view);
        nameText = (TextView) findViewById(R.id.tv_name);
        salesNumText = (TextView) findViewById(R.id.tv_sale_num);
        priceView = (ScoreMallDetailPriceView) findViewById(R.id.smdpv_price_view);
        storeInfoLayout = (RelativeLayout) findViewById(R.id.rl_store_info);
        guessLikeLayout = (RelativeLayout) findViewById(R.id.rl_guess_like);
        // The guess-like section starts hidden; showGuessLike only ever hides it again.
        guessLikeLayout.setVisibility(View.GONE);
        guessGrid = (ExtGridView) findViewById(R.id.egd_guess_list);
        guessGrid.setOnItemClickListener(new GuessLikeItemClickListener(this));
        storeInfoLayout.setOnClickListener(this);
        findViewById(R.id.rl_detail).setOnClickListener(this);
        findViewById(R.id.ll_bottom).setOnClickListener(this);
        // The bar stays disabled until deliver gets a successful detail reply and re-enables it,
        // so a redeem click has a loaded productDetail.
        findViewById(R.id.ll_bottom).setEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.score_mall_product_detail));
    }

    protected void initPageViewListener() {
    }

    protected int initPageLayoutID() {
        return R.layout.score_mall_product_detail;
    }

    /**
     * Builds the shared request params, adds the ids and the picture parameters, signs the map,
     * and sends it with request code 101 so that deliver parses the reply as a product detail.
     */
    void loadProductDetail(String productId, String repositoryId) {
        dialogTools.showLoadingDialog();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("productId", productId);
        params.put("repositoryId", repositoryId);
        params.put("picType", "01");
        params.put("picAttr", "375_375");
        // Signing runs after every put, so any new parameter belongs above this call.
        SignUtil.signWithLegacyKey(params);
        RequestManager rm = new RequestManager(this);
        rm.sendRequest(params, ServerUrl.SCOREMALL_PRODUCT_DETAIL.getUrl(), 101, this);
    }

    /**
     * Receives the raw response bytes with the request code. The loading dialog is dismissed first
     * whatever the outcome, and null data is dropped silently. Each branch decodes the bytes with
     * the platform default charset and needs both isSuccess and isResultSuccess; otherwise it
     * shows the server message. A cast, decode or parse exception becomes the generic
     * connection-failed dialog.
     */
    @Override
    public void deliver(Object data, int requestCode) {
        dialogTools.dismissLoading();
        if (data != null) {
            if (requestCode == 101) {
                try {
                    String requestResult = new String((byte[]) data);
                    // The whole response body is logged at error level.
                    Logger2.error(requestResult);
                    ScoreMallProductDetailResponse response = JsonParser
                            .parse(requestResult, ScoreMallProductDetailResponse.class);
                    if (response.isSuccess() && response.isResultSuccess()) {
                        showProductDetail(response);
                        // This is the only place the redeem bar is enabled, so a failed or
                        // unparsable detail leaves it disabled.
                        findViewById(R.id.ll_bottom).setEnabled(true);
                    } else {
                        dialogTools.showConfirmDialog(response.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
                }

            } else if (requestCode == 102) {
                try {
                    String requestResult = new String((byte[]) data);
                    Logger2.error(requestResult);
                    ScoreMallGuessLikeResponse response = JsonParser
                            .parse(requestResult, ScoreMallGuessLikeResponse.class);
                    if (response.isSuccess() && response.isResultSuccess()) {
                        showGuessLike(response);
                    } else {
                        dialogTools.showConfirmDialog(response.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
                }
            }
        }
    }

    /**
     * A null or empty list hides the section. The list, null included, goes to the adapter either
     * way.
     */
    private void showGuessLike(ScoreMallGuessLikeResponse response) {
        if (response.getGuessLikeResult().getGuessLikes() == null
                || response.getGuessLikeResult().getGuessLikes().size() == 0) {
            guessLikeLayout.setVisibility(View.GONE);
        }
        guessLikeAdapter.setItems(response.getGuessLikeResult().getGuessLikes());
    }

    private void showProductDetail(ScoreMallProductDetailResponse response) {
        ScoreMallProductDetailBean detail = response.getProductDetail();
        productDetail = detail;
        // 设置详情信息
        helpInfo = detail.getProductMsg();
        // 门店查询是否可见
        if ("1".equals(detail.getHaveStore())) {
            storeInfoLayout.setVisibility(View.VISIBLE);
        } else {
            storeInfoLayout.setVisibility(View.GONE);
        }

        // The page label is the product name between '#' marks plus a fixed suffix; onPause ends
        // and onResume restarts tracking under the same label.
        EventTracker.startTrack(this, "#" + productDetail.getProductName() + "#" + "详情页");

        // 图片
        List<String> imgUrls = new ArrayList<String>();
        // Picture URLs are copied into the banner list in the order the reply gives them.
        List<ScoreMallProudctPicAttBean> picUrls = detail.getProductPicArr();
        for (int i = 0; i < picUrls.size(); i++) {
            imgUrls.add(picUrls.get(i).getUrl());
        }
        banner.setData(imgUrls);

        // 商品名称
        nameText.setText(detail.getProductName());

        // 销售数量
        if (TextUtils.isEmpty(detail.getSalesNum())) {
            salesNumText.setText(String.format(getString(R.string.score_mall_sales_num), "0"));
        } else {
            salesNumText.setText(String.format(getString(R.string.score_mall_sales_num), detail.getSalesNum()));
        }

        // 价格
        priceView.bindPrice(detail.getPayType(), detail.getPurePointsPrice(), detail.getStablePointsPrice(),
                detail.getStableCashPrice(), detail.getSalePrice());

        // 属性
        if (detail.getGoodsAttrs() == null || detail.getGoodsAttrs().size() == 0) {
            attrView.setVisibility(View.GONE);
        } else {
            attrView.setVisibility(View.VISIBLE);
            attrView.clearAttrs();
            attrView.bindAttrs(detail.getGoodsAttrs(), detail.getProductId());
        }
    }

    /**
     * The redeem bar sends a logged-in user to submit when getLeaves() is non-zero and shows a
     * sold-out toast when it is 0. A logged-out user goes to login with request code 1857. The
     * redeem event is tracked in all three cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bottom:
                if (UserInfoCommon.getInstance().isLogined()) {
                    if (productDetail.getLeaves() != 0) {
                        ScoreMallSubmitActivity.start(this, productDetail);
                    } else {
                        Toast.makeText(this, "对不起,该商品已售罄", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1857);
                }
                EventTracker.trackEvent(this, "积分商城—商品详情页—立即兑换button", "立即兑换button");
                break;

            case R.id.rl_detail:
                Intent intent = new Intent(this, HelpInfoActivity.class);
                // Null or empty helpInfo becomes "" so the extra is always a string; the extra
                // "type" is set to 1.
                if (TextUtils.isEmpty(helpInfo)) {
                    helpInfo = "";
                }
                intent.putExtra("helpinfo", helpInfo);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_store_info:
                // The store screen opens only for a non-empty productId, but the store-query event
                // is tracked either way.
                if (!TextUtils.isEmpty(productId)) {
                    ScoreMallStoreInfoActivity.start(this, productId);
                }
                EventTracker.trackEvent(this, "积分商城—订单提交页—门店查询", "门店查询");
                break;
        }
    }

    /**
     * Only a 1857 result with RESULT_OK, meaning a completed login, runs the same leaves check as
     * the redeem click. Other results just pass to super, which is always called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1857 && resultCode == RESULT_OK) {
            if (productDetail.getLeaves() != 0) {
                ScoreMallSubmitActivity.start(this, productDetail);
            } else {
                Toast.makeText(this, "对不起,该商品已售罄", Toast.LENGTH_SHORT).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the four extras under the keys that process reads back.
     */
    public static final void start(Activity activity, String productId, String repositoryId, String cateAreaId,
                                   int productType) {
        Intent intent = new Intent(activity, ScoreMallProductDetailActivity.class);
        intent.putExtra("SCORE_MALL_PRODUCT_ID", productId);
        intent.putExtra("SCORE_MALL_REPOSITORY_ID", repositoryId);
        intent.putExtra("SCORE_MALL_CATAAREA_ID", cateAreaId);
        intent.putExtra("SCORE_MALL_TYPE", productType);
        activity.startActivity(intent);
    }

    /**
     * Restarts page tracking after the first visit; on first display, tracking starts in
     * showProductDetail instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != productDetail) {
            EventTracker.startTrack(this, "#" + productDetail.getProductName() + "#" + "详情页");
        }
    }

    /**
     * Ends the tracking started in showProductDetail or onResume, under the same label.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != productDetail) {
            EventTracker.endTrack(this, "#" + productDetail.getProductName() + "#" + "详情页");
        }
    }
}
