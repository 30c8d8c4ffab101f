/*
 * A title bar that inflates a back icon, a search icon, a category label and a scale view. It
 * forwards progress, background and direction settings to the scale view and handles taps itself.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallCategoryActivity;

public class ScoreMallTitleBar extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private ScaleView scaleView;
    private ImageView ivBack;
    private ImageView ivSearch;
    private TextView tvCategory;

    public ScoreMallTitleBar(Context context) {
        super(context);
        init(context);
    }

    public ScoreMallTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreMallTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        // In the layout editor it only paints a yellow placeholder. The context and child views
        // stay null, so the setters would fail there.
        if(isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.yellow));
        } else {
            // Kept for onClick, which casts it to Activity. The bar must therefore be inflated
            // with an Activity context, or taps throw ClassCastException.
            this.context = context;
            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.score_mall_title_bar, this);

            scaleView = (ScaleView)findViewById(R.id.view_score_mall_scale);
            ivBack = (ImageView)findViewById(R.id.iv_score_mall_back);
            ivSearch = (ImageView)findViewById(R.id.iv_score_mall_search);
            tvCategory = (TextView)findViewById(R.id.tv_category);

            ivBack.setOnClickListener(this);
            ivSearch.setOnClickListener(this);
            tvCategory.setOnClickListener(this);
        }
    }

    /**
     * Passes the value straight through; its range and meaning are handled by the scale view.
     */
    public void setProgress(double progress) {
        scaleView.setProgress(progress);
    }

    public void setBg(int id) {
        scaleView.setBg(id);
    }

    public void setDirect(int direct) {
        scaleView.setDirect(direct);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes the hosting activity; the category label starts
            // ScoreMallCategoryActivity from that activity.
            case R.id.iv_score_mall_back:
                ((Activity)context).finish();
                break;
            case R.id.tv_category:
                ScoreMallCategoryActivity.start(((Activity)context));
                break;
        }
    }
}
