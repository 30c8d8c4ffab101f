/*
 * Shows two adverts side by side on the recharge success page, each with an image, title and
 * description, plus a more icon that leads home. The layout is inflated in the constructor.
 * setData then fills both slots and attaches click listeners that route through openLink, which
 * turns an advert link into an intent.
 */
package com.pingan.wanlitong.business.ticketrecharge.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.ticketrecharge.bean.AdvertisementBean;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;

/**
 * 支付成功页面的广告界面
 */
public class RechargeScoreAdView extends RelativeLayout {
    private RemoteImageView leftImage;
    private RemoteImageView rightImage;
    private TextView title1 ;
    private TextView subtitle1;
    private TextView title2 ;
    private TextView subtitle2;
    private ImageView moreIcon;
    final String arrayKey = "recharge_account_array1";
    final String accountKey = "account1";

    /**
     * Inflates the layout at once, so the child views exist before setData is called.
     */
    public RechargeScoreAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.activity_recharge_success_adv_layout, this);
        // 左边的图片
        leftImage = (RemoteImageView) findViewById(R.id.adRIV1);
        // 右边的图片
        rightImage = (RemoteImageView) findViewById(R.id.adRIV2);
        // 左边图片的标题
        title1 = (TextView) findViewById(R.id.tv_product_1_title);
        // 左边图片的描述
        subtitle1 = (TextView) findViewById(R.id.tv_product_1_subtitle);
        // 右边图片的标题
        title2 = (TextView) findViewById(R.id.tv_product_2_title);
        // 右边图片的描述
        subtitle2 = (TextView) findViewById(R.id.tv_product_2_subtitle);
        // By default the icon opens home; setMoreImgLisetener replaces this listener.
        moreIcon = (ImageView) findViewById(R.id.moreIcon);
        moreIcon.setOnClickListener(new HomeNavigationListener(this));
    }

    protected void openHome() {
        // 更多的处理事件
        Intent intent = new Intent();
        // 打开主页
        intent.setClass(getContext(), HomeActivity.class);
        // Marks the home screen as opened from the recharge success page; the extra key is used as
        // spelt.
        intent.putExtra("fromeRechargSucess", true);
        getContext().startActivity(intent);
    }

    /**
     * 设置数据
     * @param list
     */
    public void setData(final List<AdvertisementBean> list) {
        // A null list or one with fewer than two items leaves both slots with their previous
        // content; items after the second are ignored.
        if(list != null && list.size() >= 2){
            title1.setText(list.get(0).getName());
            subtitle1.setText(list.get(0).getDescription());
            leftImage.setImageUrl(list.get(0).getImageUrl());
            leftImage.setOnClickListener(new FirstAdClickListener(this, list));

            title2.setText(list.get(1).getName());
            subtitle2.setText(list.get(1).getDescription());
            rightImage.setImageUrl(list.get(1).getImageUrl());
            rightImage.setOnClickListener(new SecondAdClickListener(this, list));
        }
    }

    public void setMoreImgLisetener(View.OnClickListener listener) {
        moreIcon.setOnClickListener(listener);
    }

    /**
     * 打开链接
     *
     * @param link
     */
    final void openLink(String link) {
        // A null link does nothing; otherwise RequestParamsBuilder turns the link into an intent,
        // and a null intent also does nothing.
        if (link != null) {
            // The cast needs the view's context to be an Activity; with any other context type the
            // click throws ClassCastException.
            Intent intent = RequestParamsBuilder.buildKeywordIntent(
                    (Activity) getContext(), link);
            if (intent != null) {
                getContext().startActivity(intent);
            }
        }
    }
}
