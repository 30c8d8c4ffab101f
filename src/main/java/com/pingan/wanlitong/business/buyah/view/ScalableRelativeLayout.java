package com.pingan.wanlitong.business.buyah.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A page of the half-screen slider, drawn at a scale that the slider sets as it scrolls.
 */
public class ScalableRelativeLayout extends RelativeLayout {

    public ScalableRelativeLayout(Context context) {
        super(context);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
