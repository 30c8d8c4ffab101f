/*
 * Plays a radar-style sweep animation, then opens a web page whose address carries the current
 * user's login id, member id and token, and closes this screen. process() reads the views that
 * initPageView() binds, so those views must be bound before process() runs. The page can be opened
 * in two ways: by the end of the sweep animation set, through RadarAnimationListener, or by a tap
 * on the "next" layout, through RadarClickListener. Both paths call openRadarPage(), and the
 * finished flag makes sure the page opens only once.
 */
package com.pingan.wanlitong.business.radar.activity;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.radar.view.RoundImageView;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

public class RadarActivity extends BaseActivity {

    ImageView bgImage;
    ImageView centerImage;
    ImageView saoImage;
    TextView loadingText;
    RoundImageView strokeCircle;
    LinearLayout nextLayout;

    /**
     * Set by the first call to openRadarPage(). Every later call sees true and does nothing.
     */
    private boolean finished = false;

    @Override
    protected void process(Bundle bundle) {
        // Turns the view once around its own centre every 2000 ms. A repeat count of 2 means three
        // passes in all.
        Animation rotate = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(2000);// 设置动画持续时间
        rotate.setRepeatCount(2);// 设置重复次数
        // Fades from full opacity to 30% over 1000 ms and then back, because REVERSE plays each
        // repeat in the other direction. A repeat count of 4 gives five half-cycles.
        Animation anima = new AlphaAnimation(1f, 0.3f);
        anima.setDuration(1000);// 动画持续时间
        anima.setRepeatMode(AlphaAnimation.REVERSE);// 循环类型
        anima.setRepeatCount(4);// 次数
        // Passing true makes both child animations share the set's linear interpolator. The
        // listener below fires when the whole set ends.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(rotate);
        animationSet.addAnimation(anima);
        animationSet.setAnimationListener(new RadarAnimationListener(this));

        Animation rotateCenter = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateCenter.setInterpolator(new LinearInterpolator());
        rotateCenter.setDuration(2000);// 设置动画持续时间
        rotateCenter.setRepeatCount(2);// 设置重复次数
        // The centre icon spins on the same 2000 ms, three-pass schedule as the sweep. It is only
        // attached here with setAnimation, unlike saoImage, which is started explicitly.
        centerImage.setAnimation(rotateCenter);

        saoImage.startAnimation(animationSet);

        // Grows the ring from 1.0x to 1.2x while alphaAnimation fades it from 1 to 0, which makes
        // an expanding, vanishing pulse. The x pivot is relative to the view itself and the y
        // pivot is relative to its parent.
        final Animation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f,
                1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleAnimation.setDuration(2000);// 动画持续时间
        scaleAnimation.setRepeatCount(2);// 次数
        scaleAnimation.setRepeatMode(AlphaAnimation.RESTART);// 循环类型
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2000);// 动画持续时间
        alphaAnimation.setRepeatCount(2);// 次数
        alphaAnimation.setRepeatMode(AlphaAnimation.RESTART);// 循环类型
        AnimationSet animationSet1 = new AnimationSet(true);
        animationSet1.setInterpolator(new LinearInterpolator());
        animationSet1.addAnimation(scaleAnimation);
        animationSet1.addAnimation(alphaAnimation);
        strokeCircle.setAnimation(animationSet1);
    }

    final void openRadarPage() {
        // reached from both the animation end and the click; open the page only once
        if (!finished) {
            // The flag is set before the animations are cleared, so any call that comes back in
            // while they are being cleared already finds it true.
            finished = true;
            saoImage.clearAnimation();
            centerImage.clearAnimation();
            strokeCircle.clearAnimation();
            // The user parameters are joined with '&' and no '?', so the address from
            // CommonUrl.RADAR is expected to carry a query string already. The part after '#' goes
            // into the URL fragment.
            RequestParamsBuilder.openKeyword(
                    RadarActivity.this,
                    CommonUrl.RADAR.getUrl()
                            + "&loginId="
                            + UserInfoCommon.getInstance().getUserInfo().loginId
                            + "&memberId="
                            + UserInfoCommon.getInstance().getUserInfo().memberId
                            + "&token="
                            + UserInfoCommon.getInstance().getUserInfo().token
                            + "#&list/category.shtml?container=pages");
            // Closes the radar screen right after the page is opened, so it does not stay behind
            // in the back stack.
            finish();
        }
    }

    @Override
    protected void initPageView() {
        bgImage = (ImageView) findViewById(R.id.iv_radar_bg);
        centerImage = (ImageView) findViewById(R.id.iv_radar_center);
        saoImage = (ImageView) findViewById(R.id.iv_radar_sao);
        loadingText = (TextView) findViewById(R.id.tv_radar_loading);
        strokeCircle = (RoundImageView) findViewById(R.id.iv_stroke_circle);
        nextLayout = (LinearLayout) findViewById(R.id.llyt_radar_next);
    }

    @Override
    protected void initPageViewListener() {
        // Lets the user skip the animation and open the page at once.
        nextLayout.setOnClickListener(new RadarClickListener(this));
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.radar_activity;
    }

}
