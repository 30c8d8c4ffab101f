/*
 * Shows one product's detail page. It reads the FavoriteProduct passed in the intent, sends a
 * signed detail request, and in deliver (method 1) fills the header, the paired related-product
 * list, the buy link and the liked state. A like tap changes the local liked flag, count and icon
 * at once and then calls the like helper; a method 7 reply either confirms with a toast or undoes
 * the change through revertLiked. Sharing and both buy buttons do nothing until link has been set
 * by a successful detail reply.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.buyah.action.BuyahActionHelper;
import com.pingan.wanlitong.business.buyah.adapter.FavoriteProductAdapter;
import com.pingan.wanlitong.business.buyah.bean.FavoriteProduct;
import com.pingan.wanlitong.business.buyah.bean.LikeProductResponse;
import com.pingan.wanlitong.business.buyah.bean.ProductDetailResponse;
import com.pingan.wanlitong.business.buyah.bean.WrapFavoriteProduct;
import com.pingan.wanlitong.business.buyah.view.BuyahProductDetailHeaderView;
import com.pingan.wanlitong.business.dazhongdianping.view.ShareDialog;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.module.umshare.ShareData;
import com.pingan.wanlitong.module.umshare.ShareManager;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.util.ViewUtil;
import com.pingan.wanlitong.view.xlistview.XListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单品详情页
 */
public class BuyAhProductDetailActivity extends BaseNavigateActivity implements View.OnClickListener, ResponseCallback {

    /**
     * Added above the list in initPageView; bindProductDetail gives it the images and product
     * data, and the like handlers update its liked count.
     */
    private BuyahProductDetailHeaderView headerView;
    private final int listType = 1;
    /**
     * Read in process from the OBJ_BUYAH_PRODUCT extra; its id keys the detail request, the header
     * binding and the like call.
     */
    FavoriteProduct product;
    private XListView listView;
    private FavoriteProductAdapter adapter;

    /**
     * Stays null until bindProductDetail runs, so share and both buy buttons ignore taps before
     * the detail reply arrives.
     */
    private String link;// 商品链接地址

    private ImageView favoriteImage;
    /**
     * Set from the server's is_liked in bindProductDetail, flipped on each tap before the server
     * answers, and flipped back by revertLiked on failure.
     */
    private boolean liked;
    /**
     * Moves by one with each toggle; the header is only updated while the value is zero or more.
     */
    private long likedCount;

    /**
     * 进入单品详情
     */
    public static final void start(Activity from, FavoriteProduct favoriteProduct){
        // The product travels as an intent extra under the key that process reads back.
        Intent intent = new Intent(from, BuyAhProductDetailActivity.class);
        intent.putExtra("OBJ_BUYAH_PRODUCT", favoriteProduct);
        from.startActivity(intent);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_buyah_product_detail;
    }

    @Override
    protected void initPageView() {
        // Every action view uses this activity's onClick, and the header view is added before the
        // adapter is set on the list.
        super.initPageView();
        // 收藏按钮
        favoriteImage = (ImageView)findViewById(R.id.favorite_img);
        favoriteImage.setOnClickListener(this);
        findViewById(R.id.tv_go_buy).setOnClickListener(this);
        findViewById(R.id.share_img).setOnClickListener(this);
        findViewById(R.id.go_to_buy_img).setOnClickListener(this);
        listView = (XListView)findViewById(R.id.product_listview);
        headerView = new BuyahProductDetailHeaderView(this);
        listView.addHeaderView(headerView);
        adapter = new FavoriteProductAdapter(this);
        adapter.setTalkingDataFormat("买啊_单品详情到其他单品%s");
        adapter.setLoginRedirectListener(new ProductDetailLoginListener(this));
        listView.setAdapter(adapter);
        initTitle();
    }

    private void initTitle() {
        getSupportActionBar().setTitle(R.string.buyah_product_detail);
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // With no product all four action views are disabled and no detail request is sent;
        // otherwise initMenuPopup loads the detail.
        product = (FavoriteProduct)getIntent().getExtras().get("OBJ_BUYAH_PRODUCT");
        if (product == null) {
            //如果产品为空，则禁用图标
            findViewById(R.id.favorite_img).setEnabled(false);
            findViewById(R.id.share_img).setEnabled(false);
            findViewById(R.id.go_to_buy_img).setEnabled(false);
            findViewById(R.id.tv_go_buy).setEnabled(false);
        } else {
            initMenuPopup();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 收藏
            case R.id.favorite_img:
                ViewUtil.disable(v);
                // A logged-out user is sent to login with request code 293, and liked, the count
                // and the icon stay unchanged.
                if (!UserInfoCommon.getInstance().isLogined()){
                    Intent intent = new Intent(BuyAhProductDetailActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 293);
                    break;
                }
                // Example: liked false and count 5 becomes liked true and count 6, and the header
                // shows "6".
                liked = (liked == true) ? false : true;
                if (liked) {
                    TCAgent.onEvent(this, "买啊_单品页面_喜欢单品按钮",
                            "买啊_单品页面_喜欢单品" + product.getTitle());
                    likedCount++;
                } else {
                    TCAgent.onEvent(this, "买啊_单品页面_取消喜欢单品按钮",
                            "买啊_单品页面_取消喜欢单品" + product.getTitle());
                    likedCount--;
                }
                // A negative count is not shown: un-liking at count 0 gives -1, so the header
                // keeps its old text.
                if(likedCount >=0){
                    headerView.setLikedCount(String.valueOf(likedCount));
                }
                updateFavoriteIcon();
                (new BuyahActionHelper(this)).setProductLiked(liked, product.getId());
                break;

            //分享
            case R.id.share_img:
                showSharePopup();
                break;

            // 去买啊
            case R.id.go_to_buy_img:
                if (!TextUtils.isEmpty(link)) {
                    startActivity(RequestParamsBuilder.buildKeywordIntent(this, link, "Xu", BuyAhProductDetailActivity.class));
                    TCAgent.onEvent(this, "买啊_单品详情_“去买啊”按钮","买啊_单品详情_“去买啊”按钮");
                }
                break;
            case R.id.tv_go_buy:
                if (!TextUtils.isEmpty(link)) {
                    // The text button also marks the buy image as pressed, then opens the same
                    // intent as that image.
                    findViewById(R.id.go_to_buy_img).setPressed(true);
                    startActivity(RequestParamsBuilder.buildKeywordIntent(this, link, "Xu", BuyAhProductDetailActivity.class));
                    TCAgent.onEvent(this, "买啊_单品详情_“去买啊”按钮", "买啊_单品详情_“去买啊”按钮");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出分享框
     */
    private void showSharePopup() {
        // The link stays null until the detail request has completed, so taps before then do nothing.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(this, R.layout.view_buyah_share_popup, R.style.dialog);
        // Combines a fixed caption, the product title and picture, and the loaded link; all seven
        // channel listeners below share this one ShareData.
        ShareData shareData = ShareManager.INSTANCE.populateShareData("悦享APP,积分当钱花", product.getTitle(), product.getPic(), null, link);
        shareDialog.setSinaWeiboListener(new ProductDetailShareListener(this, shareData));
        shareDialog.setWechatCircleListener(new BuyAhProductShareCircleAction(this, shareData));
        shareDialog.setWechatListener(new BuyAhProductShareWeixinAction(this, shareData));
        shareDialog.setQqListener(new BuyAhProductShareQqAction(this, shareData));
        shareDialog.setQzoneListener(new BuyAhProductShareQzoneAction(this, shareData));
        shareDialog.setSmsListener(new BuyAhProductShareSmsAction(this, shareData));
        shareDialog.setEmailListener(new BuyAhProductShareEmailAction(this, shareData));

        shareDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the social SSO handler registered for this request code, if there is
        // one; codes without a handler, such as the login code 293, are ignored here.
        UMSocialService controller = ShareManager.INSTANCE.getController();
        UMSsoHandler ssoHandler = controller.getConfig().getSsoHandler(requestCode);

        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Adds item_id only when a product exists and member_id and token only when the user has them,
     * signs the map after every parameter is added, and sends it tagged 1 so deliver parses it as
     * a product detail.
     */
    public void initMenuPopup() {
        if(dialogTools !=null){
            dialogTools.showLoadingDialog();
        }

        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        if(product != null){
            params.put("item_id", product.getId());
        }
        params.put("platform", "android");
        if(userBean != null  && !TextUtils.isEmpty(userBean.getMemberId())){
            params.put("member_id", userBean.getMemberId());
        }
        if(userBean != null  && !TextUtils.isEmpty(userBean.token)){
            params.put("token", userBean.token);
        }

        SignUtil.signWithCmsKey(params);
        RequestManager requestManager = new RequestManager(this);
        requestManager.sendRequest(params, CmsUrl.PRODUCT_DETAIL.getUrl(), 1, this);
    }

    @Override
    public void deliver(Object response, int method) {
        // The loading dialog is closed for every reply, including a null one.
        dialogTools.dismissLoading();
        if (response == null) {
            return;
        }

        if (method == 1) {
            // The raw reply bytes are decoded with the platform default charset.
            String temp = new String((byte[])response);
            Logger2.errorWithTag("product detail:", temp);
            try {
                ProductDetailResponse pv = JsonParser.parse(temp, ProductDetailResponse.class);
                // Both flags must be true; anything else shows the server message in a confirm
                // dialog.
                if (pv.isSuccess() && pv.isResultSuccess()) {
                    bindProductDetail(pv);
                } else {
                    // 这里不区分错误或失败
                    dialogTools.showConfirmDialog(pv.getMessage(), this, false);
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure or any exception during binding shows the generic connection
                // error.
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        } else if (method == 7) {
            String temp = new String((byte[])response);
            Logger2.errorWithTag("uploade like status:", temp);
            try {
                LikeProductResponse lpr = JsonParser.parse(temp, LikeProductResponse.class);
                if (lpr.isSuccess() && lpr.isResultSuccess()) {
                    if (liked) {
                        Toast.makeText(this, getString(R.string.buyah_favorite_product_sucess), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getString(R.string.buyah_cancel_favorite_product_sucess), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed like update shows a toast and restores the local liked state and
                    // count that onClick changed.
                    Toast.makeText(this, lpr.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    revertLiked();
                    return;
                }

            } catch (Exception e) {
                // A parse failure also undoes the local toggle, then shows the connection error.
                e.printStackTrace();
                revertLiked();
                Toast.makeText(this, getString(R.string.network_error_connect_failed), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 把相关产品列表包装成产品数组, 以加载到商品列表
     */
    private ArrayList<WrapFavoriteProduct> wrapProductList (List<FavoriteProduct> item) {
        if (ListUtils.isEmpty(item)) {
            Toast.makeText(this, "items is null", Toast.LENGTH_SHORT).show();
            return null;
        }

        ArrayList<WrapFavoriteProduct> wrapProductItem = new ArrayList<WrapFavoriteProduct>();
        int count = item.size();

        for(int i=0; i<count; i=i+2) {
            FavoriteProduct left = new FavoriteProduct();
            FavoriteProduct right = new FavoriteProduct();
            left = item.get(i);
            if(i+1 < count) {
                right = item.get(i+1);
            }

            WrapFavoriteProduct product = new WrapFavoriteProduct();
            product.setLeftFavoriteProduct(left);
            if(right != null) {
                product.setRightFavoriteProduct(right);
            }

            wrapProductItem.add(product);
        }

        return wrapProductItem;
    }

    /**
     * 填充页面数据
     */
    private void bindProductDetail(ProductDetailResponse pv) {
        // Does nothing when the reply has no detail bean. Otherwise it sets the header, the
        // related rows, the link, the liked state and the count, and setting the link enables
        // share and buy.
        if(pv.getProductDetailBean() != null) {
            headerView.setData(pv.getProductDetailBean().getImages());
            headerView.bindProduct(pv.getProductDetailBean(), product.getId());
            adapter.appendProducts(wrapProductList(pv.getProductDetailBean().getRelated_items()));
            adapter.setEmptyText(getResources().getString(R.string.buyah_no_data));
            link = pv.getProductDetailBean().getLink();

            // Only 1 counts as liked; any other value means not liked.
            int likeStatus = pv.getProductDetailBean().getIs_liked();
            if(1 == likeStatus) {
                liked = true;
            } else {
                liked = false;
            }

            // 图标
            updateFavoriteIcon();

            // The count is set after the icon is updated; later taps add to or subtract from this
            // server value.
            likedCount = Integer.valueOf(pv.getProductDetailBean().getLiked()).intValue();
        }
    }

    /**
     * Undoes a single toggle by flipping liked and moving the count the same way. Example: a tap
     * made liked true and count 6; a failure reply gives liked false and count 5.
     */
    private void revertLiked() {
        liked = !liked;
        likedCount = liked ? likedCount + 1 : likedCount - 1;
        if (likedCount >= 0) {
            headerView.setLikedCount(String.valueOf(likedCount));
        }
        updateFavoriteIcon();
    }

    /**
     * Picks the icon only from liked, so the icon follows every toggle, revert and load.
     */
    private void updateFavoriteIcon() {
        if (liked) {
            favoriteImage.setImageResource(R.drawable.buyah_favorite_selected);
        } else {
            favoriteImage.setImageResource(R.drawable.buyah_favorite_unselect);
        }
    }
}
