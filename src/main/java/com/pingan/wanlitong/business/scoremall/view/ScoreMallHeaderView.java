/*
 * Shows one remote banner image that opens a product detail screen when tapped. setHeaderImg loads
 * the picture through the Universal Image Loader singleton, and setTabBean supplies the link and
 * type. onClick turns the link and type into an Intent through RequestParamsBuilder and starts it.
 * setTabBean must run before the first tap, because onClick reads the bean without a null check.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallProductDetailActivity;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallTabBean;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.view.RemoteImageView;

public class ScoreMallHeaderView extends RelativeLayout implements View.OnClickListener{

    private RemoteImageView headerImage;
    private ScoreMallTabBean tabBean;

    public ScoreMallHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreMallHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreMallHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context){
        if(isInEditMode()){
            this.setBackgroundColor(this.getResources().getColor(R.color.gray));
        }else {
            LayoutInflater.from(context).inflate(R.layout.score_mall_headerview, this);
            headerImage = (RemoteImageView)findViewById(R.id.sriv_header);
            headerImage.setOnClickListener(this);
        }

    }

    public void setHeaderImg(String imgUrl){
        // The load is asynchronous; the picture appears once the loader has fetched or cached it.
        ImageLoader.getInstance().displayImage(imgUrl, headerImage);
    }

    public void setTabBean(ScoreMallTabBean tabBean){
        this.tabBean = tabBean;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sriv_header:
                // A null or empty link makes the tap do nothing.
                if(!TextUtils.isEmpty(tabBean.getLink())){
                    // The numeric tab type is passed as its decimal string, and a null intent is
                    // skipped rather than started.
                    Intent intent = RequestParamsBuilder.buildKeywordIntent(getContext(), tabBean.getLink(), String.valueOf(tabBean.getType()), ScoreMallProductDetailActivity.class);
                    if(intent!=null){
                        getContext().startActivity(intent);
                    }
                }
                break;
        }
    }
}
