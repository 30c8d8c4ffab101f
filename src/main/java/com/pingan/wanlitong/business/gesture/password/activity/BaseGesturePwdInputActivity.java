/*
 * Base screen for entering an existing gesture password. Page setup loads the user's avatar in a
 * round frame and wires the forget-password and login-other links. It also picks the prompt from
 * the stored remaining error count for the current login, and sets the page id that onResume and
 * onPause use to start and end page tracking. Each resume writes a background time of 0 to the
 * cache. The response-handler overrides do nothing.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.view.AbsRemoteImageView;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.avatar.AvatarHelper;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.PageId;
import com.pingan.wanlitong.business.gesture.password.bean.DrawType;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.gesture.password.view.GesturePasswordInputView;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.login.helper.LogoutHelper;
import com.pingan.wanlitong.business.securitycenter.activity.SecurityLoginActivity;
import com.pingan.wanlitong.view.RemoteImageView;

public class BaseGesturePwdInputActivity extends AbsBaseActivity {
    private PageId bizType;
    protected TextView promptText;
    protected GesturePasswordInputView inputView;

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        initViews();
        // bizType is set after initViews; the null checks in onResume and onPause skip tracking if
        // it was never set.
        bizType = PageId.GESTURE_VERIFY;
    }

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bizType != null) {
            EventTracker.startPageTrack(this, bizType);
        }
        GesturePwdCache.getInstance().setBackgroundTime(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bizType != null) {
            EventTracker.endPageTrack(this, bizType);
        }
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.wlt_gesture_password_dialog_input_password;
    }

    private void initViews() {
        RemoteImageView riVPhoto = (RemoteImageView) findViewById(R.id.riv_photo);
        riVPhoto.setImageType(AbsRemoteImageView.ImageType.ROUND);
        AvatarHelper.INSTANCE.loadAvatar(this, riVPhoto, R.drawable.buyah_avatar_large);
        inputView = (GesturePasswordInputView) findViewById(R.id.llyt_input_password);
        TextView tvForget = (TextView) findViewById(R.id.tv_forget);
        tvForget.setOnClickListener(new ForgetPwdClickListener(this));

        TextView tvLoginOther = (TextView) findViewById(R.id.tv_login_other);
        tvLoginOther.setOnClickListener(new LoginOtherClickListener(this));
        promptText = (TextView) findViewById(R.id.tv_prompt);
        // A count of 5 or 0 shows the welcome text, and any other value is formatted into the
        // failure template; for example, 3 gives the failure text filled with 3. The cache returns
        // 0 when no count is stored for this login, so a first visit also gets the welcome text.
        int remainErrorCount = GesturePwdCache.getInstance().getRemainErrorCount();
        if (remainErrorCount != 5 && remainErrorCount != 0) {
            promptText.setText(String.format(DrawType.INPUT_FAILED_DRAW.getText(), remainErrorCount));
            promptText.setTextColor(getResources().getColor(DrawType.INPUT_FAILED_DRAW.getColorId()));
        } else {
            promptText.setText(R.string.gesture_welcome);
        }
    }

    /**
     * Package-private so ReloginClickListener can call it through ForgetPwdClickListener's
     * activity field.
     */
    void goToSecurityLogin() {
        SecurityLoginActivity.startFromSource3(this);
    }

    /**
     * Logs out first, then opens the login screen with a back-home flag set to true. It is started
     * for result with request code 0, which the subclasses' onActivityResult ignores because they
     * only handle 102.
     */
    protected void goToLogin() {
        LogoutHelper.logout(this);
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.putExtra("BOOLEAN_BACK_HOME", true);
        this.startActivityForResult(intent, 0);
    }

    @Override
    public void handleResponseFail(int responseCode) {

    }

    @Override
    public void handleResponseNeedUpgrade(String responseDes) {

    }

    @Override
    public void handleResponseNeedRelogin(String responseDes) {

    }

    @Override
    public void handleResponseCommonCode(String innerCode, String msg, int requestId) {

    }
}
