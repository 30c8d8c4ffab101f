/*
 * A header layout that inflates home_adv_header into itself and forwards banner data and
 * visibility to the AdvBannerView inside it. In the layout editor it shows only a gray background
 * and never finds the banner.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.module.advbanner.AdvBannerView;
import com.pingan.wanlitong.newbean.BannerBean;

import java.util.List;

/**
 * 首页广告布局
 */
public class HomeAdvHeaderView extends RelativeLayout {

    private AdvBannerView banner;

    public HomeAdvHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeAdvHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeAdvHeaderView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // In edit mode banner stays null, so the setters below are only usable at run time.
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.home_adv_header, this);
        banner = (AdvBannerView) findViewById(R.id.banner);
    }

    /**
     * 设置列表数据
     * 
     * @param data
     */
    public void setAdvBannerData(List<BannerBean> data) {
        banner.updateBanners(data, true);
    }

    /**
     * 设置显示或隐藏内容视图
     * 
     * @param isVisible
     */
    public void setAdvBannerViewVisibile(boolean isVisible) {
        // GONE removes the banner from layout entirely rather than leaving blank space.
        if (isVisible) {
            banner.setVisibility(VISIBLE);
        } else {
            banner.setVisibility(GONE);
        }
    }
}
