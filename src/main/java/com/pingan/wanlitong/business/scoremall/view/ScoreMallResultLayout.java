/*
 * A RelativeLayout that also implements ResponseCallback, so it can be passed where that callback
 * is expected. Both constructors call initView with a null tip text, and deliver receives a
 * response object with its request id.
 */
package com.pingan.wanlitong.business.scoremall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pingan.a.a.callback.ResponseCallback;

public class ScoreMallResultLayout  extends RelativeLayout implements ResponseCallback{


    public ScoreMallResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,null);
    }

    public ScoreMallResultLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    private void initView(Context context,String tipText){

    }

    @Override
    public void deliver(Object object, int reqId) {

    }


}
