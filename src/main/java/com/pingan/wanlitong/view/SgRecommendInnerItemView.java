/*
 * Recommended-product cell showing an image, points and points-plus-cash from a
 * ScoreGiftMainProductDetailBean. A tap on the image logs an event tagged with the cell's slot
 * number and opens the product detail screen.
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
import com.pingan.wanlitong.business.scoregift.bean.ScoreGiftMainProductDetailBean;
import com.tendcloud.tenddata.TCAgent;

public class SgRecommendInnerItemView extends LinearLayout {
    private RemoteImageView remoteImageView;// 商品图片
    private TextView scoreTv;// 分
    private TextView cashTv;// 钱

    private Context context;

    public SgRecommendInnerItemView(Context context) {
        super(context);
        init(context);
    }

    public SgRecommendInnerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SgRecommendInnerItemView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The context field is set only outside the layout editor. There the children are not
        // inflated, so setData would fail in the editor.
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
            this.context = context;
            LayoutInflater.from(context).inflate(
                    R.layout.view_sg_recommend_inner_item, this);
            remoteImageView = (RemoteImageView) findViewById(R.id.remoteImg);
            scoreTv = (TextView) findViewById(R.id.scoreTV);
            cashTv = (TextView) findViewById(R.id.cashTV);
        }
    }

    /**
     * A null bean hides the cell with INVISIBLE so its space stays in the row. The image URL joins
     * the two given paths and does not use the bean.
     */
    public void setData(String innerPath, String preImagePath,
                        final ScoreGiftMainProductDetailBean bean, final int leftOrRight) {
        if (bean == null) {
            setVisibility(View.INVISIBLE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        String url = preImagePath + innerPath;
        remoteImageView.setImageUrl(url);
        // Empty prices clear the text but leave the view visible.
        if (TextUtils.isEmpty(bean.getPhonePrice())) {
            scoreTv.setText("");
        } else {
            String price = CommonHelper
                    .formatWithThousandSeparator(bean.getPhonePrice());
            scoreTv.setText(getContext().getString(R.string.product_points,
                    price));
        }

        if (TextUtils.isEmpty(bean.getPointsAndCash())) {
            cashTv.setText("");
        } else {
            cashTv.setText(bean.getPointsAndCash());
        }
        // Each call replaces the listener, which captures this bean and slot number.
        remoteImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The slot number is formatted into the event name; for example, 1 yields the
                // event for the first item.
                String talkingId = String.format(
                        "积分换礼首页_精选推荐_第%s个单品点击", leftOrRight);
                TCAgent.onEvent(context, talkingId,
                        bean.getCateglogId() + "_" + bean.getProductName());
                // The context is cast to Activity, so the cell must live in an Activity.
                ScoreGiftDetailActivity.startActivityForDetail(
                        (Activity) getContext(), bean.getProductRowid(),
                        bean.getCateglogId());

            }
        });

    }

}
