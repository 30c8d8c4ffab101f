/*
 * Header for a brand page. It inflates its layout and looks up the header image, coupon icon,
 * brand logo and brand name views, but setHeaderView fills only the header image, loading the
 * bean's banner URL through the shared ImageLoader.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallBrandBannerBean;
import com.pingan.wanlitong.view.RemoteImageView;
import com.pingan.wanlitong.view.ScaledRemoteImageView;

public class ScoreMallBrandHeaderView extends RelativeLayout {
    private ScaledRemoteImageView headerImage;
    private ImageView couponIcon;
    private RemoteImageView brandLogo;
    private TextView brandName;

    public ScoreMallBrandHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ScoreMallBrandHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ScoreMallBrandHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor only a gray background is drawn, and no child views are looked up,
        // so the fields stay null.
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        }
        else {
            LayoutInflater mInflater = LayoutInflater.from(context);
            mInflater.inflate(R.layout.score_mall_brand_headerview, this);
            headerImage = (ScaledRemoteImageView) findViewById(R.id.sriv_header);
            couponIcon = (ImageView) findViewById(R.id.iv_coupon);
            brandLogo = (RemoteImageView) findViewById(R.id.riv_brand_logo);
            brandName = (TextView) findViewById(R.id.tv_brand_name);
        }
    }

    public void setHeaderView(ScoreMallBrandBannerBean headerBean) {
        // A null bean leaves whatever image is already shown.
        if (headerBean != null) {
            ImageLoader.getInstance().displayImage(headerBean.getBranner(), headerImage);
        }
    }
}
