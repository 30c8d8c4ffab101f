/*
 * Collects a feedback message, an optional email and a category from four check boxes, and sends
 * them as a FeedBackRequest through async with a FeedbackCallback. Other classes change the page's
 * state only through the static accessors: they read the check boxes and email field, set hasInput
 * or hasChoice, then call refreshSubmitButton. That method enables the title bar's submit button
 * when either flag is true. onCreate shows the feedback form with the button disabled, onClick
 * validates and sends, and onFeedbackSuccess moves on to FeedbackSuccessActivity.
 */
package com.pingan.pinganwifi.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pawifi.service.request.FeedBackRequest;
import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.UserData;
import com.pingan.pinganwifi.home.RegisterActivity;
import com.pingan.wifi.NavigationBar;
import com.pingan.wifi.FeedbackCallback;
import com.pingan.wifi.FeedbackCheckBoxListener;
import com.pingan.wifi.FeedbackInputClickListener;
import com.pingan.wifi.FeedbackTextWatcher;
import com.pingan.wifi.ViewUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends PAActivity implements View.OnClickListener {

    private EditText feedbackEditText;
    private EditText emailEditText;

    private CheckBox feedbackCheckBox1;
    private CheckBox feedbackCheckBox2;
    private CheckBox feedbackCheckBox3;
    private CheckBox feedbackCheckBox4;
    /**
     * hasInput changes only through setHasInput and may go back to false. hasChoice is set only by
     * markHasChoice, so once true it stays true for the life of this activity.
     */
    private boolean hasInput;
    private boolean hasChoice;

    @Override
    protected final void bindListeners() {
        FeedbackCheckBoxListener checkBoxListener = new FeedbackCheckBoxListener(this);
        feedbackCheckBox1.setOnClickListener(checkBoxListener);
        feedbackCheckBox2.setOnClickListener(checkBoxListener);
        feedbackCheckBox3.setOnClickListener(checkBoxListener);
        feedbackCheckBox4.setOnClickListener(checkBoxListener);

        navigationBar.rightButton.setOnClickListener(this);

        feedbackEditText.addTextChangedListener(new FeedbackTextWatcher(this));
        feedbackEditText.setOnClickListener(new FeedbackInputClickListener(this));
    }

    @Override
    protected final void initComp() {
        feedbackCheckBox1 = (CheckBox) findViewById(R.id.feedback_checkbox1);
        feedbackCheckBox2 = (CheckBox) findViewById(R.id.feedback_checkbox2);
        feedbackCheckBox3 = (CheckBox) findViewById(R.id.feedback_checkbox3);
        feedbackCheckBox4 = (CheckBox) findViewById(R.id.feedback_checkbox4);
        feedbackEditText = (EditText) findViewById(R.id.feedback_edittext);
        emailEditText = (EditText) findViewById(R.id.email_edit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The layout is the app's feedback page too: this page shows its own part (title bar and fields) in place of the app's text.
        findViewById(R.id.contentET).setVisibility(View.GONE);
        findViewById(R.id.feedback_wifi_form).setVisibility(View.VISIBLE);

        /* 顶部导航条 */
        NavigationBar navigationBar = this.navigationBar;
        navigationBar.rightButton.setText("提交");
        navigationBar.showRightButton();
        // Both flags start false, so the submit button opens disabled and greyed until a listener
        // reports text or a choice.
        updateSubmitButton();
    }

    private void updateSubmitButton() {
        if (hasInput || hasChoice) {
            navigationBar.rightButton.setEnabled(true);
            navigationBar.rightButton.setTextColor(getResources().getColor(R.color.right_button_enabled));
        } else {
            navigationBar.rightButton.setEnabled(false);
            navigationBar.rightButton.setTextColor(getResources().getColor(R.color.right_button_disabled));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only this view id is handled; a click from any other view passes through the switch
            // with no effect.
            case R.id.activity_frame_title_btn_right:/* 提交反馈内容 */
                UserData user = LocalData.Factory.create().getUserData(getBaseContext());
                // With no saved user there is no session id or uid to send, so the user is sent to
                // registration and nothing is submitted.
                if (user == null) {
                    pushActivity(RegisterActivity.class);
                    return;
                }

                /* 用户邮箱 */
                String email = this.emailEditText.getText().toString().trim();
                // Email is optional. A field that is empty after trimming passes, and only a
                // non-empty one must match the platform email pattern. On failure the field takes
                // focus and no request is sent.
                if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    toast(R.string.feedback_email_error);
                    /* 验证失败的一方获取焦点，获取光标 */
                    ViewUtils.requestFocus(emailEditText);
                    return;
                }

                /* 反馈消息类型 */
                String fbType = null;
                // The boxes are checked in order 1 to 4 and the first checked one wins. With boxes
                // 2 and 4 both ticked, fbType is "2"; with none ticked it stays null.
                if (this.feedbackCheckBox1.isChecked()) {
                    fbType = "1";
                } else if (this.feedbackCheckBox2.isChecked()) {
                    fbType = "2";
                } else if (this.feedbackCheckBox3.isChecked()) {
                    fbType = "3";
                } else if (this.feedbackCheckBox4.isChecked()) {
                    fbType = "4";
                }

                /* 反馈消息内容 */
                String fbMsg = feedbackEditText.getText().toString();

                /* 构建请求反馈参数 */
                FeedBackRequest req = new FeedBackRequest();
                req.fbtype = fbType;
                req.email = email;
                req.jsessionid = user.jsessionid;
                req.uid = String.valueOf(user.loginToken.uid);
                // The message is sent untrimmed, unlike the email.
                req.fbmsg = fbMsg;
                req.appversion = getPackageInfo().versionName;
                req.platfrom = "android";
                displayProgressBar();
                async(new FeedbackCallback(this), req);
                break;
        }
    }

    /**
     * These public static accessors let other classes reach the private views and flags without
     * widening the fields themselves.
     */
    public static CheckBox getCheckBox1(FeedbackActivity activity) {
        return activity.feedbackCheckBox1;
    }

    public static void setHasInput(FeedbackActivity activity, boolean hasInput) {
        activity.hasInput = hasInput;
    }

    public static CheckBox getCheckBox2(FeedbackActivity activity) {
        return activity.feedbackCheckBox2;
    }

    public static CheckBox getCheckBox3(FeedbackActivity activity) {
        return activity.feedbackCheckBox3;
    }

    public static CheckBox getCheckBox4(FeedbackActivity activity) {
        return activity.feedbackCheckBox4;
    }

    public static void markHasChoice(FeedbackActivity activity) {
        activity.hasChoice = true;
    }

    /**
     * Re-evaluates both flags; a caller that changes hasInput or hasChoice must call this for the
     * button to follow.
     */
    public static void refreshSubmitButton(FeedbackActivity activity) {
        activity.updateSubmitButton();
    }

    public static EditText getEmailEditText(FeedbackActivity activity) {
        return activity.emailEditText;
    }

    /* 反馈成功，进入成功页面 */
    public static void onFeedbackSuccess(FeedbackActivity activity) {
        activity.toast("意见反馈成功");
        activity.pushActivity(FeedbackSuccessActivity.class, true);
    }

}
