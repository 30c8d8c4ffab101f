/*
 * Wraps an auto-scrolling image banner: it inflates a ViewFlow with a circle indicator, gives the
 * ViewFlow a BannerAdapter, and starts rotation when a URL list arrives through setData.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.buyah.adapter.BannerAdapter;
import com.pingan.wanlitong.module.advbanner.CircleFlowIndicator;
import com.pingan.wanlitong.module.advbanner.ViewFlow;
import com.pingan.wanlitong.view.ScaledRelativeLayout;

import java.util.List;

public class ScoreMallBannerView extends ScaledRelativeLayout {
    private ViewFlow viewFlow;
    private CircleFlowIndicator indicator;
    private BannerAdapter adapter;
    public List<String> data = null;

    public ScoreMallBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            setBackgroundColor(getResources().getColor(R.color.gray));
        }
        else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.view_adv_banner, this);
            bindViews();
        }

    }

    private void bindViews() {
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        adapter = new BannerAdapter(getContext(), null);
        viewFlow.setAdapter(adapter);
    }

    /**
     * data must be non-null, because its size is read before any check. The view's tag is set to
     * the image count.
     */
    public void setData(List<String> data) {
        indicator.setIndicatorCount(data.size());
        this.data = data;
        setTag(data.size());
        startPlay(true);

    }

    /**
     * Does nothing when isplay is false or the list is null or empty. The selection starts at the
     * count times 100, so three images start at position 300, a multiple of the count. The side
     * buffer equals the count and the time span is 3000. The auto-flow timer runs only with more
     * than one image and is stopped otherwise.
     */
    private void startPlay(boolean isplay) {
        if (isplay) {
            if (data != null && data.size() != 0) {
                adapter.setImages(data);
                viewFlow.setSelection(data.size() * 100);
                viewFlow.setmSideBuffer(data.size());
                viewFlow.setFlowIndicator(indicator);
                viewFlow.setTimeSpan(3000);
                if(data.size() > 1){
                    viewFlow.startAutoFlowTimer();
                }else{
                    viewFlow.stopAutoFlowTimer();
                }
            }
        }

    }

    /**
     * Passes the string straight to the adapter's title; the next method does the same for its
     * description.
     */
    public void setTalkingDataFormatStr(String declaretion) {
        adapter.setTitle(declaretion);
    }
    
    public void setTalkingNameFormatStr(String declaretion) {
        adapter.setDescription(declaretion);
    }
    
    public void setBannerType(CircleFlowIndicator.BannerType type) {
        indicator.setBannerType(type);
    }

}
