/*
 * Runs an SMS sign-in screen that takes a mobile number, a one-time code and an ID number. The
 * number comes from the start intent. process starts a two-minute resend countdown, and once it
 * ends the resend button sends a check request; a 0000 reply restarts the countdown. Submit
 * validates the inputs in a fixed order, then sends a login request that carries a fresh key in
 * mKey. response tells the two replies apart by their mark, and a successful login stores the user
 * and closes the screen with RESULT_OK.
 */
package com.pingan.wanlitong.business.login.otplogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.common.encrypt.cipher.Ciphers;
import com.pingan.common.encrypt.cipher.EncodeUtil;
import com.pingan.common.encrypt.cipher.EncryptUtil;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.common.tools.LogsPrinter;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.gesture.password.util.GesturePreference;
import com.pingan.wanlitong.business.login.UpdateUserNameActivity;
import com.pingan.wanlitong.business.login.bean.LoginBean;
import com.pingan.wanlitong.business.login.bean.LoginDataBean;
import com.pingan.wanlitong.business.login.utils.LoginSuccessUtil;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.parser.LoginParser;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信登录
 */

public class OTPLoginActivity extends BaseTitleBarActivity implements HttpDataHandler{

    /**
     * Request marks passed to requestNetData and handed back to response, handleResponseFail and
     * handleResponseTimeout so each callback knows which request answered.
     */
    final int OBTAIN_OTP_CODE = 11;
    final int TYPE_SEND_OTP_LOGIN = 12;


    private TextView sendCodeText;
    private EditText otherNumber, otpCode;
    private Button obtainCode;
    /**
     * Read once from the start intent and never edited on this screen; both the check request and
     * the login request send it.
     */
    private String mobileNo;
    private InputMethodManager imm = null;
    private CommonNetHelper netHelper=null;

    /**
     * Set only by sendedOtp; submit refuses to log in while it is still false.
     */
    private boolean isSendOptCode=false;//是否已发送过验证码
    /**
     * A Base64 AES key made for each login request. It is kept in a field rather than a local
     * because response needs the same value to read the result and to store it on the user.
     */
    private String mKey;

    @Override
    protected void initPageView() {
        pageId = "page_jz_0119_短信登录验证及证件号填写页";
        pageName = "短信登录验证及证件号填写页";
        getSupportActionBar().setTitle("短信登录");
        // These lines decide what the layout shows here: the OTP block and the ID-number field are
        // visible and the other number field is hidden. The sent-to text stays hidden until
        // sendedOtp fills it in.
        findViewById(R.id.rl_otp_login).setVisibility(View.VISIBLE);
        findViewById(R.id.et_new_send_number).setVisibility(View.GONE);
        sendCodeText = (TextView) findViewById(R.id.tv_wlt_login_validate_txt);
        sendCodeText.setVisibility(View.GONE);
        otherNumber = (EditText) findViewById(R.id.et_number);
        otherNumber.setVisibility(View.VISIBLE);
        otpCode = (EditText) findViewById(R.id.et_code);
        obtainCode = (Button) findViewById(R.id.btn_obtaincode);
        Button loginButton=(Button)findViewById(R.id.btn_submit);
        loginButton.setText("登录");
        // Used only by submit, to hide the keyboard before any dialog appears.
        imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initPageViewListener() {
        obtainCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the countdown runs, isSended is false and taps do nothing. After onFinish,
                // a tap blocks further clicks until response, handleResponseFail or
                // handleResponseTimeout makes the button clickable again, so only one check
                // request is in flight at a time.
                if (isSended){
                    obtainCode.setClickable(false);
                    requestCheckOTPLoginMobile();
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The checks run in this order, and the first one that fails shows its dialog and
                // stops. The number cannot be corrected on this screen, so that dialog's button
                // closes the screen instead of returning to input.
                if (CommonHelper.isEmpty(mobileNo) || !CommonHelper.isCellPhoneNumber(mobileNo)) {
                    dialogTools.showOneButtonAlertDialog("您的手机号码有误", OTPLoginActivity.this, "重新输入",
                            new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                } else if (!isSendOptCode) {
                    dialogTools.showOneButtonAlertDialog("请获取验证码", OTPLoginActivity.this,
                            "确定",new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                } else if (TextUtils.isEmpty(otpCode.getText().toString().trim())) {
                    dialogTools.showOneButtonAlertDialog("请输入验证码", OTPLoginActivity.this,
                            "确定",new OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                } else if (TextUtils.isEmpty(otherNumber.getText().toString().trim())) {
                    dialogTools.showOneButtonAlertDialog(getString(R.string.login_input_other_number), OTPLoginActivity.this,
                            "确定",new OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                } else {
                    // The analytics event is logged only on this branch, when the login request
                    // has actually been sent.
                    requestLoginByOTP();

                    TCAgent.onEvent(OTPLoginActivity.this, "event_jz_0120_短信登录_验证码和证件号填写页_登录", "短信登录_验证码和证件号填写页_登录");
                }
            }
        });
    }


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_otp_login;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // If the extra is missing, mobileNo stays null and the number check in submit catches it.
        Intent startIntent = getIntent();
        if (startIntent != null) {
            mobileNo = startIntent.getStringExtra("mobileNo");
        }
        
        BaiduLocationManager.INSTANCE.getLocation(new BaiduLocationManager.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(BDLocation location) {
            }
        });
        netHelper=new CommonNetHelper(this);
        // Starts the countdown at launch, so the resend button stays inert for the first two
        // minutes.
        sendedOtp();
    }


    @Override
    public void response(Object content, int mark) {
        // Both request methods show a loading dialog, and it is dismissed here before any branch
        // runs. Null content shows no dialog at all.
        dialogTools.dismissLoadingdialog();
        if (content != null) {
            // new String(byte[]) decodes the reply with the platform's default charset.
            String tmpString = new String(((byte[]) content));
            LogsPrinter.debugError(tmpString);
            if (mark == TYPE_SEND_OTP_LOGIN) {
                try {
                    LoginBean.LoginByMailMobileResponse resp = JsonUtil.fromJson(tmpString, LoginBean.LoginByMailMobileResponse.class);
                    if (resp != null) {

                        // isSuccess being false or a null body leads to the head description
                        // dialog below. When isResultSuccess is false, the code goes to the
                        // status-code dispatch instead.
                        if (resp.isSuccess() && resp.getBody() != null) {
                            String message = resp.getMessage();
                            String code = resp.getStatusCode();

                            if (resp.isResultSuccess()) {
                                // The result is read with the mKey of the request that produced
                                // this reply. That is why requestLoginByOTP assigns mKey before it
                                // sends.
                                LoginBean.LoginByMailMobileResult result = resp.getResult(mKey);
                                if (result != null) {
                                    userBean = result.parserToUserBean();
                                }
                                if (userBean != null) {
                                    userBean.mKey = mKey ;
                                    String loginTicket = result.loginTicket;
                                    String sessionSecret = result.sessionSecret;
                                    String mamcId = result.mamcId;
                                    // The single-sign-on session, cookie and listener are set only
                                    // when all four tokens are non-empty. The save, toast and
                                    // finish steps below run either way.
                                    if (!TextUtils.isEmpty(userBean.accessTicket) && !TextUtils.isEmpty(loginTicket) && !TextUtils.isEmpty(sessionSecret) && !TextUtils.isEmpty(mamcId)) {
                                        PAAnydoor.getInstance().setLoginInfo(loginTicket, sessionSecret, mamcId);
                                        CommonNetHelper.appendAnyDoorAccessTicktInCookie(userBean.accessTicket);
                                        if (PAAnydoor.getInstance().getSsoLoginListener() != null) {
                                            PAAnydoor.getInstance().getSsoLoginListener().SsoLoginFinish(PAAnydoor.LOGIN_SUCCESS);
                                        }
                                    }
                                    LoginSuccessUtil.saveWLTUserInfo(mKey, userBean, mobileNo, this);
                                    LoginSuccessUtil.otpTalkingData(this, userBean.memberId);
                                    // The points value falls back to "0" when it is empty, so the
                                    // toast never shows a blank figure.
                                    LoginSuccessUtil.toastMessage(this, TextUtils.isEmpty(userBean.getPoints()) ? "0" : userBean.getPoints(), userBean.firstLoginFlag, message);

                                    // Each successful login resets the stored remaining gesture
                                    // error count to 5.
                                    GesturePreference.getInstance().storeRemainErrorCount(5);
                                    // Sets RESULT_OK, then finishes, so the caller sees the login
                                    // as completed.
                                    retunBack();
                                }
                            } else {//验证失败
                                // Each known code has its own text and button. 0001 opens the
                                // rename screen with type 2 and the mobile number as the old name.
                                // 11001 and 11003 close the screen when tapped, while 11007 and
                                // 11006 leave it open for another try.
                                if (TextUtils.equals("0001", code)) {
                                    String nameErrorMessage = "您的用户名不符合命名规范，请修改";
                                    dialogTools.showOneButtonAlertDialog(nameErrorMessage, OTPLoginActivity.this, "立即修改", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        //统计用户
                                        TCAgent.onEvent(OTPLoginActivity.this, "event_jz_0140_万里通登录_用户名不规范弹框_立即修改", "万里通登录_用户名不规范弹框_立即修改");
                                        Intent i = new Intent(OTPLoginActivity.this, UpdateUserNameActivity.class);
                                        i.putExtra("type", 2);
                                        i.putExtra("oldUserName", mobileNo);
                                        startActivity(i);
                                        }
                                    });
                                } else if (TextUtils.equals("11001", code)) {
                                    dialogTools.showOneButtonAlertDialog(message, OTPLoginActivity.this, "重新输入", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                } else if (TextUtils.equals("11003", code)) {
                                    message = "这不是一个注册手机，请重新输入吧";
                                    dialogTools.showOneButtonAlertDialog(message, OTPLoginActivity.this, "重新输入", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                } else if (TextUtils.equals("11007", code)) {
                                    message = "短信验证码输错啦";
                                    dialogTools.showOneButtonAlertDialog(message, OTPLoginActivity.this, "再试一下", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else if (TextUtils.equals("11006", code)) {
                                    message = "证件号码输错啦";
                                    dialogTools.showOneButtonAlertDialog(message, OTPLoginActivity.this, "再试一下", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                } else {
                                    // Unknown codes show the server message, or a network-error
                                    // text when that message is empty.
                                    if (TextUtils.isEmpty(message)) {
                                        message = "网络异常，请稍后再试";
                                    }
                                    dialogTools.showOneButtonAlertDialog(message, OTPLoginActivity.this, "确定", new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                }
                            }
                        } else {
                             dialogTools.showOneButtonAlertDialog(resp.head.getRspDescription(), OTPLoginActivity.this,
                                    "确定",false);
                        }
                    } else {
                         dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), OTPLoginActivity.this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                     dialogTools.showOneButtonAlertDialog(getString(R.string.network_error_connect_failed), OTPLoginActivity.this, false);
                }
            } else if (OBTAIN_OTP_CODE == mark) {
                // Clickability is restored before parsing, so every check reply leaves the button
                // tappable; isSended still decides whether a tap does anything.
                obtainCode.setClickable(true);
                LoginParser mParser = new LoginParser();
                LoginDataBean.CheckInfoCommonResult bean = (LoginDataBean.CheckInfoCommonResult) mParser.parseCheckInfoCommonResult(tmpString);
                // A null parse result shows nothing, and the button is already clickable again.
                if (bean != null) {
                    String message = bean.getMessage();
                    String code = bean.getStatusCode();
                    if (TextUtils.equals("0000", code)) {
                        // 0000 restarts the two-minute countdown through sendedOtp, which also
                        // sets isSendOptCode.
                        sendedOtp();
                    } else if (TextUtils.equals("0001", code)) {
                        message = "请输入手机注册手机号码";
                        dialogTools.showOneButtonAlertDialog(message, OTPLoginActivity.this,
                                "确定",new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else if (TextUtils.equals("11005", code)) {
                        message = "您今日的短信验证次数已用完，请明日再尝试吧";
                        dialogTools.showOneButtonAlertDialog(message, OTPLoginActivity.this,
                                "确定",new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button is disabled only once the dialog is confirmed, and
                                // nothing on this screen enables it again.
                                obtainCode.setEnabled(false);
                            }
                        });
                    } else if (TextUtils.equals("11010", code)) {
                        message = "网络异常，请稍后再试";
                        dialogTools.showOneButtonAlertDialog(message, OTPLoginActivity.this,
                                "确定",new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }else {
                        if (TextUtils.isEmpty(message)) {
                            message = getString(R.string.network_error_connect_failed);
                        }
                        dialogTools.showOneButtonAlertDialog(message, OTPLoginActivity.this,
                                "确定",new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }});
                    }
                }
            }
        }
    }


    private void requestCheckOTPLoginMobile() {
        dialogTools.showModelessLoadingDialog();
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();
        maps.put("authType", "SHA1");
        maps.put("mobileNo", mobileNo);
        maps.put("flag", "N");
        // The signature is computed over the sorted parameters plus a fixed suffix before sign is
        // put into the map, so sign is not part of its own input.
        maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(this, maps) + "SERVER_SIGN_KEY_PLACEHOLDER"));
        netHelper.requestNetData(maps, ServerUrl.CHECK_OTP_LOGIN_MOBILE.getUrl(), OBTAIN_OTP_CODE, this);
    }

    private void requestLoginByOTP() {
        dialogTools.showModelessLoadingDialog();
        // A new key is generated on every login tap, replacing the one from any earlier request.
        mKey = EncodeUtil.encodeBase64(Ciphers.SymmetricCiphers.AES.generateKey());
        JSONObject json = new JSONObject();
        try {
            json.put("otpCode", otpCode.getText().toString().trim());
            json.put("mKey",  mKey);// 传递的不加密Key字串
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> maps = WLTTools.getM2sMap(this);
        maps.put("mobileNo", mobileNo);
        maps.put("IdNo", otherNumber.getText().toString().trim());
        // The JSON holding the code and mKey is passed whole through EncryptUtil.encrypt and sent
        // under otpCode. The plain code is not sent as its own field.
        maps.put("otpCode", EncryptUtil.encrypt(json.toString()));
        maps.put("sourceMediaParam", "wlt_app");
        maps.put("deviceId", CommonHelper.getDeviceId(this));
        WLTTools.addRYMParamMap(this, maps);
        // Runs last, once every field, including the extra parameters, is in the map.
        WLTTools.signM2Map(maps);

        netHelper.requestNetData(maps, ServerUrl.LOGIN_BY_OTP.getUrl(), TYPE_SEND_OTP_LOGIN, this);
    }

    private void retunBack() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Kept in a field so that onDestroy can cancel it.
     */
    private CountDownTimer messageCodeTimer=null;
    /**
     * This is true only between the countdown finishing and the next sendedOtp.
     */
    private boolean isSended=false;
    /**
     * Called from process and after a 0000 check reply. It blocks the button, clears isSended and
     * shows which number the code went to.
     */
    private void sendedOtp() {
        obtainCode.setClickable(false);
        isSended=false;
        isSendOptCode = true;
        sendCodeText.setText(String.format(getString(R.string.login_send_otp_to), mobileNo));
        sendCodeText.setVisibility(View.VISIBLE);
        // The timer runs for 120000 ms and ticks every 1000 ms. For example, 45500 ms left gives
        // 45500 / 1000 = 45 by integer division, shown as "(45)重新获取".
        messageCodeTimer=new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                obtainCode.setText("(" + millisUntilFinished / 1000 + ")重新获取");
            }
            @Override
            public void onFinish() {
                // Only here does isSended become true, which is what lets the click handler send a
                // new check request.
                isSended=true;
                obtainCode.setClickable(true);
                obtainCode.setText("重新获取");
            }
        };
        messageCodeTimer.start();
    }

    @Override
    public void handleResponseFail(int mark) {
        // After a failure clicks are allowed again and isSended is left as it was.
        obtainCode.setClickable( true ) ;
        super.handleResponseFail(mark);
    }

    @Override
    public void handleResponseTimeout(int mark) {
        // Clickability is restored for the same reason as after a failure, so a timed-out check
        // does not leave the button stuck.
        obtainCode.setClickable( true ) ;
        super.handleResponseTimeout(mark);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the screen is
        // destroyed.
        if (messageCodeTimer != null) {
            messageCodeTimer.cancel();
        }
        super.onDestroy();
    }
}
