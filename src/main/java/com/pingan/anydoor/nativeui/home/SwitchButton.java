/*
 * Shows one image whose background switches between a multi-line and a single-line drawable, and
 * fades itself in or out as its visibility changes. While attached it listens on the default
 * EventBus, where type-24 events on the main thread decide its visibility. setVisibility turns
 * each change into an enabled state and a 500 ms fade.
 */
package com.pingan.anydoor.nativeui.home;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.common.utils.AppResources;

public class SwitchButton extends LinearLayout {

    private ImageView imageView;
    private AlphaAnimation fadeAnimation;
    private static final long ANIMATION_DURATION = 500L;
    private int pendingState;

    public SwitchButton(Context context) {
        super(context);
        init(context);
    }

    private SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        addView(imageView);
    }

    /**
     * Each call builds a new animation and clears the running one first, so a fade restarts from
     * its start alpha instead of blending with a fade in progress.
     */
    private void animateFade(boolean show) {
        if(show){
            fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        }else{
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        fadeAnimation.setDuration(ANIMATION_DURATION);
        fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        clearAnimation();
        startAnimation(fadeAnimation);
    }

    public final void setMultiLine(boolean mult){
        if(null != imageView){
            if(mult) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageView.setBackground(AppResources.getResources().getDrawable(R.drawable.rym_switch_mutiline));
                } else {
                    imageView.setBackgroundDrawable(AppResources.getResources().getDrawable(R.drawable.rym_switch_mutiline));
                }
            } else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageView.setBackground(AppResources.getResources().getDrawable(R.drawable.rym_switch_singleline));
                } else {
                    imageView.setBackgroundDrawable(AppResources.getResources().getDrawable(R.drawable.rym_switch_singleline));
                }
            }
        }
    }

    /**
     * Registration is tied to attachment, so events arrive only while the view is in a window;
     * detaching unregisters and drops the fade.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        clearAnimation();
        if(null != fadeAnimation){
            fadeAnimation = null;
        }
    }

    /**
     * The param must be a Boolean. The button shows only when the int param is not 1 and the flag
     * is true, so int 0 with true shows it and int 1 hides it whatever the flag.
     */
    public void onEventMainThread(BusEvent busEvent){
        switch(busEvent.getType()){
            case 24:
                boolean needAnim = (Boolean) busEvent.getParam();
                if(1 != busEvent.getIntParam() && needAnim){
                    setVisibility(VISIBLE);
                }else{
                    setVisibility(INVISIBLE);
                }
                break;
        }
    }

    /**
     * A fade-in happens only when the view is not shown, which also covers a hidden ancestor. A
     * hide starts the fade-out while the view is still shown and then applies the new visibility
     * at once. The enabled state follows visibility on every call.
     */
    @Override
    public void setVisibility(int visibility) {
        if(visibility == VISIBLE){
            setEnabled(true);
            if(!isShown()) {
                super.setVisibility(visibility);
                animateFade(true);
            }
        }else{
            setEnabled(false);
            if(isShown()){
                animateFade(false);
            }
            super.setVisibility(visibility);
        }
    }

}
