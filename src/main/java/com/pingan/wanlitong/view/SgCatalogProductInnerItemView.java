/*
 * Single product cell in a catalog page that shows image, name, points, points-plus-cash and
 * purchase limit from a ScoreGiftProductBean. setData must run before a click has any effect. A
 * click on the cell or its image logs an analytics event chosen by the bean's isNormal value, then
 * opens the product detail screen with the row id and catalog id.
 */
package com.pingan.wanlitong.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.tools.CommonHelper;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoregift.activity.ScoreGiftDetailActivity;
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftProductBean;
import com.tendcloud.tenddata.TCAgent;

/**
 * 
 * 分类页item
 */
public class SgCatalogProductInnerItemView extends LinearLayout implements View.OnClickListener {

    private RemoteImageView productImg; // 商品图片
    private TextView productName; // 商品名称
    private TextView productPoints; // 商品积分
    private TextView productCashAndPoints; // 商品兑换
    private TextView productExtrNum; // 限购多少份

    private ScoreGiftProductBean bean;
    private String url;

    public SgCatalogProductInnerItemView(Context context) {
        super(context);
        init(context);
    }

    public SgCatalogProductInnerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SgCatalogProductInnerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor only a gray background is drawn; the child views are not inflated
        // and stay null.
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
            setOnClickListener(this);
            LayoutInflater.from(context).inflate(R.layout.view_sg_catalogproduct_inner, this);
            productImg = (RemoteImageView) findViewById(R.id.productImg);
            productName = (TextView) findViewById(R.id.productName);
            productPoints = (TextView) findViewById(R.id.productPoints);
            productCashAndPoints = (TextView) findViewById(R.id.productCashAndPoints);
            productExtrNum = (TextView) findViewById(R.id.productExtrNum);

        }
    }

    /**
     * A null bean returns early and keeps whatever the cell showed before.
     */
    public void setData(String preImagePath, ScoreGiftProductBean bean) {
        if (bean == null)
            return;
        this.bean = bean;
        // The image URL is the prefix joined directly to the bean's small picture path, with no
        // separator added.
        url = preImagePath + bean.getSmallPic();
        productImg.setImageUrl(url);
        productImg.setOnClickListener(this);
        productName.setText(bean.getProductName());

        // Empty fields are made INVISIBLE rather than GONE, so the cell keeps its layout height
        // across products. The points value is shown with thousands separators inside a string
        // resource.
        if (TextUtils.isEmpty(bean.getPhonePrice())) {
            productPoints.setVisibility(View.INVISIBLE);

        } else {
            productPoints.setVisibility(View.VISIBLE);
            String price = CommonHelper.formatWithThousandSeparator(bean.getPhonePrice());
            productPoints.setText(getResources().getString(R.string.product_points, price));
        }

        if (TextUtils.isEmpty(bean.getPointsAndCash())) {
            productCashAndPoints.setVisibility(View.INVISIBLE);

        } else {
            productCashAndPoints.setVisibility(View.VISIBLE);
            productCashAndPoints.setText(bean.getPointsAndCash());
        }

        if (TextUtils.isEmpty(bean.getExchangeNum())) {
            productExtrNum.setVisibility(View.INVISIBLE);

        } else {
            productExtrNum.setVisibility(View.VISIBLE);
            productExtrNum.setText(getResources().getString(R.string.product_extr_num, bean.getExchangeNum()));
        }

    }

    @Override
    public void onClick(View v) {
        if (bean == null)
            return;
        String whichType = bean.getIsNormal();

        // 判断是从哪个进入详情的

        if (whichType != null && whichType.equals("NORMAL_TYPE")) {// 普通
            String talkingId = "积分换礼分类页_分类名下单品点击";
            TCAgent.onEvent(getContext(), talkingId, "" + bean.getCateglogId()
                    + bean.getProductName());
        } else if (whichType != null && whichType.equals("PREVIEW_TYPE")) {// 上期
            String talkingId = "积分换礼分类页_分类名下上期回顾单品点击";
            TCAgent.onEvent(getContext(), talkingId, bean.getProductName());

        } else if (whichType != null
                && whichType.equals("SEARCH_TYPE")) {// 搜索
            String talkingId = "积分换礼搜索页_单品点击";
            TCAgent.onEvent(getContext(), talkingId, bean.getProductName());
        }

        else if (whichType != null && whichType.contains(":")) {// 猜你喜欢
            String[] parseArray = bean.getIsNormal().split(":");
            String talkingId = "积分换礼详情页_猜你喜欢点击";// 猜你喜欢
            TCAgent.onEvent(getContext(), talkingId, parseArray[1] + "_"
                    + bean.getProductName());
        }

        // Reached for every tag, including null or unmatched ones, which open the detail screen
        // without logging. The context must be an Activity.
        ScoreGiftDetailActivity.startActivityForDetail(
                (Activity) getContext(), bean.getProductRowid(),
                bean.getCateglogId());

    }
}
