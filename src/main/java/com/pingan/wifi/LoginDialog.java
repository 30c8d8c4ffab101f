/*
 * Builds and runs a modal dialog for signing in with a phone number and an SMS verification code.
 * Its fields are package-visible because helper listeners such as GetCodeClickListener,
 * CountdownRunnable and LayoutSyncListener read and change them directly. The dialog watches both
 * inputs to turn the submit view on and off. submitLogin validates the form and sends a request
 * encrypted with RSAUtils to RegisterResultCallback. The code button's 60-second countdown is
 * rebuilt from a send time kept in LocalData, so it carries over when the dialog is reopened.
 * Dismissal stops the countdown and reports to the optional ConnectCallback.
 */
package com.pingan.wifi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pawifi.service.request.ValidationMsRequest;
import com.pawifi.service.request.ValidationMsRequest.Param;
import com.pawifi.service.service.ValidationMsService;
import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.RSAUtils;
import com.pingan.pinganwifi.util.JarUtils;

public final class LoginDialog implements DialogInterface.OnDismissListener, TextWatcher,
  View.OnClickListener {

  /**
   * Passed to ConnectCallback.onUseNow on dismissal. It stays true for closes by the user;
   * dismiss() sets it to false just before closing the dialog.
   */
  boolean notifyOnDismiss;
  /**
   * Becomes true only through dismiss().
   */
  boolean closed;
  PAActivity activity;
  AlertDialog dialog;
  /**
   * Created in the constructor, so it posts to the looper of the thread that builds the dialog;
   * countdownTask runs there.
   */
  Handler handler;
  Runnable countdownTask;
  RelativeLayout contentView;
  EditText mobileInput;
  Button codeButton;
  View progressView;

  private RelativeLayout loginLayout;
  private EditText passwordInput;
  private CheckBox protocolCheckBox;
  private TextView submitView, protocolText, loginText;
  private ImageView closeButton;

  public LoginDialog(PAActivity activity) {
    this.notifyOnDismiss = true;
    this.closed = false;
    this.handler = new Handler();
    this.countdownTask = new CountdownRunnable(this);

    this.activity = activity;
    this.contentView = (RelativeLayout) JarUtils.inflate(activity, R.layout.pop_login, null);

    this.dialog = new AlertDialog.Builder(activity).create();
    this.dialog.setCancelable(true);
    this.dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    this.dialog.setView(contentView, 0, 0, 0, 0);
    this.dialog.setOnDismissListener(this);

    this.loginLayout = (RelativeLayout) findView(R.id.login_relativelayout);
    this.mobileInput = ((EditText) findView(R.id.login_mobile));
    this.passwordInput = ((EditText) findView(R.id.login_password));
    this.codeButton = ((Button) findView(R.id.login_getcode));
    this.progressView = findView(R.id.progress_bar_view);
    this.protocolCheckBox = ((CheckBox) findView(R.id.login_checkbox));
    this.submitView = ((TextView) findView(R.id.login_submit));
    this.protocolText = ((TextView) findView(R.id.login_protocol_textview));
    this.loginText = ((TextView) findView(R.id.login_text));
    this.closeButton = (ImageView) findView(R.id.close_button);
    
    this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
      new LayoutSyncListener(this));
    // In lite mode the login and protocol texts are blanked, and the protocol text gets no click
    // listener below.
    if (AppConfig.liteMode) {
      loginText.setText("");
      protocolText.setText("");
    }
    
    passwordInput.setOnEditorActionListener(new EditorActionListener(this));
    protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckListener(this));
    closeButton.setOnClickListener(new CloseClickListener(this));
    codeButton.setOnClickListener(new GetCodeClickListener(this));
    // The submit view starts with no click listener; onTextChanged attaches one once both inputs
    // hold text.
    mobileInput.addTextChangedListener(this);
    passwordInput.addTextChangedListener(this);
    if(!AppConfig.liteMode){
      protocolText.setOnClickListener(new RegisterProtocolClickListener(this));
    }

  }

  public final void onClick(View view) {
    switch (view.getId()) {
      default:
        return;
      case R.id.login_submit:
        submitLogin();
        return;
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  final long getRemainingSeconds() {
    LocalData localData = LocalData.Factory.create();
    long start = localData.getSendMessageCodeTime(activity);
    long now = SystemClock.elapsedRealtime();
    long passed = now - start;
    // Remaining time in a 60-second window. E.g. sent at 100000 ms and now 125500 ms gives 25
    // whole seconds passed and 35 left; past 60 seconds the result is clamped to 0.
    // elapsedRealtime restarts at boot, so a saved time larger than now gives 0.
    if (passed >= 0) {
      return Math.max(0, 60 - passed / 1000);
    } else {
      return 0;
    }
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // Stops pending countdown ticks so they no longer update the button of a closed dialog.
    handler.removeCallbacks(countdownTask);
    if (listener != null) {
      listener.onUseNow(notifyOnDismiss);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    boolean active = false;
    // Raw lengths are used, so whitespace counts here; submitLogin trims the text and still
    // rejects blank input.
    if (passwordInput.getText().length() > 0) {
      if (mobileInput.length() > 0) {
        active = true;
      }
    }
    if (active) {
      submitView.setOnClickListener((android.view.View.OnClickListener) this);
      submitView.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.login_btn_bg));
    } else {
      submitView.setBackgroundDrawable(JarUtils.getResources().getDrawable(
        R.drawable.popup_submit_normal));
      submitView.setOnClickListener(null);
    }
  }

  final void submitLogin() {
    String mobile = mobileInput.getText().toString().trim();
    String pass = passwordInput.getText().toString().trim();
    // Checks run in this order and stop at the first failure: blank number, number not 11
    // characters, blank code, protocol box unchecked.
    if (activity.isEmpty(mobile)) {
      activity.toast("请输入手机号");
    } else if (mobile.length() != 11) {
      activity.toast("请输入正确的手机号");
    } else if (activity.isEmpty(pass)) {
      activity.toast("请输入验证码");
    } else if (!protocolCheckBox.isChecked()) {
      activity.toast("请同意使用协议");
    } else {
      AppUtils.trackEvent(activity, "注册页", "点击立即验证", null);
      AppUtils.trackEvent(activity, "流程追踪", "13获取上网账号开始", null);
      ValidationMsRequest mRequest = new ValidationMsRequest();
      mRequest.deviceID = AppUtils.getDeviceId(activity);
      mRequest.deviceType = "android";
      mRequest.pushID = mRequest.deviceID;
      mRequest.pushType = "0";
      mRequest.wifiType = "10000";
      Param p = new Param();
      p.mobile = mobile;
      p.vcode = pass;
      // p gets a fresh RSAUtils.nonce(24) key, and the whole Param is serialized with Gson and
      // encrypted into param.
      p.key = RSAUtils.nonce(24);
      mRequest.p = p;
      mRequest.param = RSAUtils.encrypt(new Gson().toJson(p));

      // Shown before the asynchronous call so the overlay covers the form while the request runs.
      progressView.setVisibility(View.VISIBLE);
      activity.async(new RegisterResultCallback(this, mobile), mRequest,
        new ValidationMsService(activity));
    }

  }

  public final void show() {
    // Does nothing when the activity is finishing, so the button state is left untouched as well.
    if (!this.activity.isFinishing()) {
      this.dialog.show();
      long remain = getRemainingSeconds();
      Logger2.info("_display " + remain);
      // Restores the button from the saved send time. A pending countdown keeps the button locked
      // and resumes ticking; otherwise the button shows its initial label.
      if (remain > 0) {
        this.codeButton.setTextColor(-6118750);
        this.codeButton.setBackgroundDrawable(
          JarUtils.getResources().getDrawable(
            R.drawable.border_round_fill_e1e0e0));
        this.codeButton.setClickable(false);
        this.handler.post(this.countdownTask);
      } else {
        this.codeButton.setText("获取验证码");
        this.codeButton.setTextColor(Color.WHITE);
        this.codeButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(
          R.drawable.login_getcode_bg));
        this.codeButton.setClickable(true);
      }
    }
  }

  public final void dismiss() {
    // Cleared before dialog.dismiss so the onDismiss it triggers reports false to the listener.
    this.notifyOnDismiss = false;
    this.closed = true;
    this.dialog.dismiss();
  }

  /** 验证码按钮恢复为可点击的"重新获取" */
  final void resetVerificationCodeButton() {
    this.codeButton.setText("重新获取");
    this.codeButton.setTextColor(Color.WHITE);
    this.codeButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(R.drawable.login_getcode_bg));
    this.codeButton.setClickable(true);
  }

  /**
   * Looks up views inside the inflated pop_login content, so the ids must belong to that layout.
   */
  private View findView(int id) {
    return this.contentView.findViewById(id);
  }

  /**
   * Optional; onDismiss skips the callback while it is null.
   */
  private ConnectCallback listener;

  public final void setListener(ConnectCallback listener) {
    this.listener = listener;
  }

}
