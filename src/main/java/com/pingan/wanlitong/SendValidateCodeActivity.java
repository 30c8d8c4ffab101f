/*
 * Runs the SMS verification step shared by the points flows that Constants.SENDTYPE selects: store
 * spending (0), gift exchange (1), lottery (2), phone top-up (3) and oil card (4). initData
 * requests a code at once and reads the order details from the intent; the verify button then
 * submits the order together with the typed code. Every request uses this activity as its
 * HttpRequest callback, so response() gets every reply and uses awaitingSubmit to tell a code
 * reply from a submission reply. Results go to the handler as message codes for
 * ValidateCodeHandlerCallback, or as an OilSubmitRunnable for oil cards. Each request map gets a
 * "sign" entry made by SignUtil from its joined parameters plus a fixed key string.
 */
package com.pingan.wanlitong;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.parser.ResponseParser;
import com.tendcloud.tenddata.TCAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

/**
 * 发送验证码的页面
 */
public class SendValidateCodeActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    int limit;
    /**
     * 计算倒计时的Timer
     */
    Timer timer;
    TextView firstTipView;
    TextView secondTipView;
    TextView thirdTipView;
    String sessionId;
    /**
     * 记录验证失败时的错误提示
     */
    String errorMessage;
    /**
     * 记录可以向后台发送数据的验证码
     */
    boolean codeReady;
    /**
     * 记录配送方式
     */
    String deliverTypeLabel;

    String productId;
    String productName;
    String productScore;
    /**
     * Built in initData as productId@count@1 for types 0 to 2; for example, id P1 and count 2 give
     * "P1@2@1". Other types leave it empty.
     */
    private String productArray = "";
    int productCount;
    /**
     * True while the outstanding request is the code request. Each submission path sets it false
     * before sending, so response() treats the next success as an order result. sendValidateCode
     * sets it back to true.
     */
    private boolean awaitingSubmit;

    private String money;
    private String prodId = "";
    private String allPoints = "";
    private String mobilePhone;
    private String couponEndTime;
    /**
     * Taken from the successful code reply and sent back as sendOTPTime with every submission, so
     * a submission needs an earlier successful code reply.
     */
    private String sendOtpTime = "";
    private String addressId = "";
    private String deliverType = "";
    /**
     * Order fields passed in the "map" extra for the oil-card flow; submission adds otpCode,
     * sendOTPTime and sign to this same map.
     */
    private HashMap<String, String> oilParams = new HashMap<String, String>();
    public String reservedValueA = "";
    public String reservedValueB = "";
    /**
     * Seconds left before a resend. startCountdown resets it to 60 and onResume recomputes it from
     * the elapsed time.
     */
    int countdownSeconds = 60;

    int retryCount = 0;

    String scoreNum;
    String city = "";
    String province = "";
    String area = "";
    String address = "";

    /**
     * Copies of resultData and resultInfo from the last reply with code "0000".
     */
    String serverF = "";
    String serverE = "";
    /**
     * Reference instant in milliseconds that onResume subtracts from the current time.
     */
    long startTime = 0, unusedTime = 0;
    /**
     * Second-precision pattern that onResume uses to cut the current time down to whole seconds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Receives the message codes sent from response(); ValidateCodeHandlerCallback holds this
     * activity so it can act on them.
     */
    Handler handler = new Handler(new ValidateCodeHandlerCallback(this));
    ColorStateList textColors;
    Resources resources;
    /**
     * Set by startCountdown; while it is true, the resend button sends no request.
     */
    boolean timerStarted;

    public SendValidateCodeActivity() {
        limit = 99999;
        sessionId = "";
        productId = "";

        productName = "";
        productScore = "";
        productCount = 1;
        awaitingSubmit = true;
        errorMessage = "";
        codeReady = false;
        scoreNum = "";
        timerStarted = false;
    }

    /**
     * 重新开始60秒倒计时
     */
    void startCountdown() {
        countdownSeconds = 60;
        // Cancelling the old Timer first keeps two countdown tasks from running at once after a
        // restart.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Runs a CountdownTask immediately and then every 1000 ms; the task holds a reference to
        // this activity.
        timer.schedule(new CountdownTask(this), new Date(), 1000L);
        timerStarted = true;
    }

    @Override
    protected final void initData() {
        TextView textView = (TextView) findViewById(R.id.sendvalidatecode_et_validatecode);
        textView.setFocusable(true);
        // The code request goes out before the intent extras are read; it needs only
        // Constants.SENDTYPE.
        sendValidateCode();
        resources = getBaseContext().getResources();
        // Placeholder session id; a successful code reply overwrites it with parser.sessionId.
        sessionId = PhoneConfig.phoneNo;
        if (getIntent() != null) {
            scoreNum = getIntent().getStringExtra("scoreNum");
            city = getIntent().getStringExtra("city");
            province = getIntent().getStringExtra("province");
            area = getIntent().getStringExtra("area");
            address = getIntent().getStringExtra("address");
            productId = getIntent().getStringExtra("productId");
            productName = getIntent().getStringExtra("productName");
            productScore = getIntent().getStringExtra("productScore");
            // A missing or empty "number" sets the count to 1; a non-numeric value makes parseInt
            // throw NumberFormatException.
            if (getIntent().getStringExtra("number") != null && !"".equals(getIntent().getStringExtra("number"))) {
                productCount = Integer.parseInt(getIntent().getStringExtra("number"));
            } else {
                productCount = 1;
            }

            deliverType = getIntent().getStringExtra("deliverType");
            // A missing delivery type becomes "0" (no restriction). Values other than 0, 1 and 2
            // leave deliverTypeLabel null.
            if (deliverType == null || "".equals(deliverType)) {
                deliverType = "0";
            }

            if ("0".equals(deliverType)) {
                deliverTypeLabel = "不限";
            } else if ("1".equals(deliverType)) {
                deliverTypeLabel = "只在工作日配送";
            } else if ("2".equals(deliverType)) {
                deliverTypeLabel = "只节假日配送";
            }

            // Each flow reads its own extras. Type 0 takes the count from "number", type 1 from
            // "productNum" and type 2 from "productCount"; types 3 and 4 leave productArray unset.
            if (Constants.SENDTYPE == 0) {// 积分店面消费
                TCAgent.onEvent(this, "10510", "积分店面消费_短信验证码_进入");
                productArray = getIntent().getStringExtra("productId") + "@" + getIntent().getStringExtra("number")
                        + "@1";
                productCount = Integer.parseInt(getIntent().getStringExtra("number"));
                couponEndTime = getIntent().getStringExtra("yhjEndTime");
                // Only type 0 fills the coupon end time and the phone number; types 1 and 2 send
                // an empty mobilePhoneNum.
                mobilePhone = getIntent().getStringExtra("czMobile");
            } else if (1 == Constants.SENDTYPE) {// 积分换礼
                TCAgent.onEvent(this, "10110", "积分换礼_短信验证码_进入");
                productArray = getIntent().getStringExtra("productId") + "@" + getIntent().getStringExtra("productNum")
                        + "@1";
                productCount = Integer.parseInt(getIntent().getStringExtra("productNum"));
                mobilePhone = "";
                addressId = getIntent().getStringExtra("addressId");
                if (getIntent().getStringExtra("deliverType") != null && !"".equals(getIntent().getStringExtra("deliverType"))) {
                    deliverType = getIntent().getStringExtra("deliverType");
                }
            } else if (2 == Constants.SENDTYPE) {// 积分抽奖
                TCAgent.onEvent(this, "10308", "积分抽奖_短信验证码_进入");
                productArray = getIntent().getStringExtra("productId") + "@" + getIntent().getStringExtra("productCount")
                        + "@1";
                productCount = Integer.parseInt(getIntent().getStringExtra("productCount"));
                mobilePhone = "";
                addressId = getIntent().getStringExtra("addressId");
                if (getIntent().getStringExtra("deliverType") != null && !"".equals(getIntent().getStringExtra("deliverType"))) {
                    deliverType = getIntent().getStringExtra("deliverType");
                }
            } else if (3 == Constants.SENDTYPE) {
                TCAgent.onEvent(this, "10204", "积分充话费_短信验证码_进入");
                prodId = getIntent().getStringExtra("prodId");
                // Type 3 copies prodId into productId and uses productScore both as allPoints and
                // as scoreNum.
                productId = prodId;
                allPoints = getIntent().getStringExtra("productScore");
                mobilePhone = getIntent().getStringExtra("phone");
                money = getIntent().getStringExtra("money");
                scoreNum = allPoints;
            } else if (4 == Constants.SENDTYPE) {
                TCAgent.onEvent(this, "10403", "积分充油卡_短信验证码_进入");
                // Without a "map" extra, the oil flow keeps its initial empty map.
                if (getIntent().getSerializableExtra("map") != null) {
                    oilParams = (HashMap<String, String>) getIntent().getSerializableExtra("map");
                }
            }
        }
    }

    /*******************************************************
     * function:sendValidateCode
     * description:获取验证码
     ********************************************************/
    @Override
    public final void sendValidateCode() {
        TextView textView = (TextView) findViewById(R.id.sendvalidatecode_et_validatecode);
        // Clearing the input and resetting both flags makes any earlier code unusable until this
        // request succeeds.
        textView.setText("");
        awaitingSubmit = true;
        codeReady = false;
        LoadingDialog.showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("bizType", Constants.SENDTYPE + "");
        map.put("authType", "md5");
        SignUtil signUtil = new SignUtil();
        // The sign is computed over the map before it is added, so it covers only bizType and
        // authType.
        map.put(
                "sign",
                signUtil.sign(String.valueOf(CommonUtils.joinParams(map)) + "YOUR_SIGN_KEY"));
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.send(map, UrlBuilder.getUrl(getApplicationContext(), "ValidateCodeUrl"), "ValidateCode.txt",
                this);
    }

    @Override
    protected final void initView() {
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_bar_tv_center)).setText("短信验证");

        TextView resendTextView = (TextView) findViewById(R.id.sendvalidatecode_tv_resend);
        resendTextView.setOnClickListener(this);

        TextView verify = (TextView) findViewById(R.id.sendvalidatecode_tv_verify);
        verify.setOnClickListener(this);
        firstTipView = (TextView) findViewById(R.id.sendvalidatecode_verify_tip1);
        secondTipView = (TextView) findViewById(R.id.sendvalidatecode_verify_tip2);
        thirdTipView = (TextView) findViewById(R.id.message_code_tv_app);
        // The third tip starts hidden.
        thirdTipView.setVisibility(View.GONE);
    }

    @Override
    protected final void bindListeners() {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.send_validate_code_main;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.sendvalidatecode_tv_verify:// 完成
            // An empty or whitespace-only code is rejected before codeReady is checked.
            if ("".equals(((TextView) findViewById(R.id.sendvalidatecode_et_validatecode)).getText().toString().trim())) {
                LoadingDialog.showMessage("请输入验证码", this, false);
                return;
            }
            // Types 0, 1 and 2 share submitOrder; types 3 and 4 build their requests inline.
            if (codeReady) {
                if (Constants.SENDTYPE == 0) {// 积分店面消费
                    submitOrder();
                } else if (1 == Constants.SENDTYPE) {// 积分换礼
                    submitOrder();
                } else if (2 == Constants.SENDTYPE) {// 积分抽奖
                    submitOrder();
                } else if (3 == Constants.SENDTYPE) {// 积分充话费
                    // Cleared before sending so that response() routes the reply to the top-up
                    // branch.
                    awaitingSubmit = false;
                    LoadingDialog.showSubmitLoading();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("otpCode", ((TextView) findViewById(R.id.sendvalidatecode_et_validatecode)).getText().toString().trim());
                    map.put("sendOTPTime", sendOtpTime);
                    map.put("productArray", productArray);
                    map.put("payType", "01");
                    map.put("productId", prodId);
                    map.put("allpoints", allPoints);
                    map.put("mobileNum", mobilePhone);
                    map.put("amount", money + "");
                    SignUtil signUtil = new SignUtil();
                    map.put(
                            "sign",
                            signUtil.sign(String.valueOf(CommonUtils.joinParams(map))
                                    + "YOUR_SIGN_KEY"));
                    HttpRequest httpRequest = new HttpRequest(this);
                    httpRequest.send(map, UrlBuilder.getUrl(getApplicationContext(), "fillCalls"),
                            "SubmitOrder.txt", this);
                } else if (4 == Constants.SENDTYPE) {// 积分充油卡
                    awaitingSubmit = false;
                    LoadingDialog.showSubmitLoading();
                    // The oil request reuses oilParams, so the intent's fields are sent together
                    // with the code.
                    oilParams.put("otpCode", ((TextView) findViewById(R.id.sendvalidatecode_et_validatecode)).getText().toString().trim());
                    oilParams.put("sendOTPTime", sendOtpTime);
                    SignUtil signUtil = new SignUtil();
                    oilParams.put("sign",
                            signUtil.sign(CommonUtils.joinParams(oilParams) + "YOUR_SIGN_KEY"));
                    HttpRequest httpRequest = new HttpRequest(this);
                    httpRequest.send(oilParams, UrlBuilder.getUrl(getApplicationContext(), "submitOil"),
                            "submitOil.txt", this);
                }
            } else {
                // Reached when no code reply has succeeded since the last request.
                LoadingDialog.showMessage("请重新获取验证码", this, false);
                return;
            }
            break;
        case R.id.sendvalidatecode_tv_resend:// 重发
            TextView textView = (TextView) findViewById(R.id.sendvalidatecode_et_validatecode);
            textView.setFocusable(true);
            // 点击重发，重新请求一次
            if (!timerStarted) {
                sendValidateCode();
            }
            break;
        case R.id.btn_back:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void response(int arg0, Object object, int responseId, int requestId) {
        // The loading indicator is dismissed for every reply. A null reply is otherwise ignored,
        // which leaves both flags unchanged.
        LoadingDialog.dismiss();
        if (object != null) {
            byte[] data = (byte[]) object;
            // Bytes are decoded with the platform default charset.
            String temp = new String(data);
            ResponseParser parser = new ResponseParser();
            parser.parse(temp);
            // "0000" means success; any other code stores parser.message and sends 6666.
            if ("0000".equals(parser.code)) {
                serverF = parser.resultData;
                serverE = parser.resultInfo;
                if (parser.userScore != null && (!"".equals(parser.userScore))) {
                    UserInfoCommon userInfoCommon = UserInfoCommon.getInstance(this);
                    userInfoCommon.setUserScore(parser.userScore);
                }
                Message msg = new Message();
                // A success while awaitingSubmit is true is the code reply: it enables
                // verification and keeps sessionId and sendOtpTime for the submission.
                if (awaitingSubmit) {
                    // 预发号返回
                    codeReady = true;
                    sessionId = parser.sessionId;
                    sendOtpTime = parser.sendOtpTime;
                    msg.what = 111111;
                    handler.sendMessage(msg);
                } else if (Constants.SENDTYPE == 0) {// 确认发号返回
                    msg.what = 2222;
                    handler.sendMessage(msg);
                } else if (1 == Constants.SENDTYPE) {
                    msg.what = 3333;
                    handler.sendMessage(msg);
                } else if (2 == Constants.SENDTYPE) {// 确认发号返回
                    msg.what = 4444;
                    handler.sendMessage(msg);
                } else if (3 == Constants.SENDTYPE) {
                    msg.what = 5555;
                    handler.sendMessage(msg);
                } else if (4 == Constants.SENDTYPE) {
                    // The oil flow posts an OilSubmitRunnable instead of a message code.
                    handler.post(new OilSubmitRunnable(this));
                }

            } else {
                // Stored before the message is sent, so the handler can read it.
                errorMessage = parser.message;
                Message msg = new Message();
                msg.what = 6666;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exit events reuse the entry event ids from initData for each flow.
        if (Constants.SENDTYPE == 0) {// 积分店面消费
            TCAgent.onEvent(this, "10510", "积分店面消费_短信验证码_退出");
        } else if (1 == Constants.SENDTYPE) {// 积分换礼
            TCAgent.onEvent(this, "10110", "积分换礼_短信验证码_退出");
        } else if (2 == Constants.SENDTYPE) {// 积分抽奖
            TCAgent.onEvent(this, "10308", "积分抽奖_短信验证码_退出");
        } else if (3 == Constants.SENDTYPE) {
            TCAgent.onEvent(this, "10204", "积分充话费_短信验证码_退出");
        } else if (4 == Constants.SENDTYPE) {
            TCAgent.onEvent(this, "10403", "积分充油卡_短信验证码_退出");
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Cleared before sending so that response() treats the reply as an order result.
        awaitingSubmit = false;
        LoadingDialog.showSubmitLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("otpCode", ((TextView) findViewById(R.id.sendvalidatecode_et_validatecode)).getText().toString().trim());
        map.put("sendOTPTime", sendOtpTime);
        map.put("productArray", productArray);
        map.put("timeSend", deliverType);
        map.put("mobilePhoneNum", mobilePhone);
        map.put("addressId", addressId);
        map.put("phoneNo", PhoneConfig.phoneNo);
        // Null name and end time become empty strings; types 1 and 2 never set couponEndTime, so
        // they send yhjEndTime empty.
        if (productName == null) {
            productName = "";
        }
        if (couponEndTime == null) {
            couponEndTime = "";
        }
        map.put("productName", productName);
        map.put("yhjEndTime", couponEndTime);
        map.put("mediaID", "mobile");
        SignUtil signUtil = new SignUtil();
        // Added last so the signature covers every field above.
        map.put("sign",
                signUtil.sign(String.valueOf(CommonUtils.joinParams(map)) + "YOUR_SIGN_KEY"));
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.send(map, UrlBuilder.getUrl(getApplicationContext(), "submitOrder"),
                "SubmitOrder.txt", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed only while some countdown remains.
        if (countdownSeconds > 0) {
            long currentTime = System.currentTimeMillis() / 1000;
            try {
                // The format and parse round trip drops milliseconds, leaving whole seconds.
                long timeNow = dateFormat.parse(dateFormat.format(new Date(currentTime * 1000))).getTime();
                long timeBetween = timeNow - startTime;
                // Keeps only the seconds within the current minute of the elapsed time. For
                // example, 75000 ms gives 75000 % 3600000 % 60000 = 15000, so time is 15 and
                // countdownSeconds becomes 45.
                int time = (int) (timeBetween % (1000 * 60 * 60) % (1000 * 60) / 1000);
                // A remainder of 0 (a whole number of minutes) or a negative remainder sets the
                // countdown to 0.
                if (time > 0 && time <= 60) {
                    countdownSeconds = 60 - time;
                } else {
                    countdownSeconds = 0;
                }
            } catch (ParseException e) {
                // A parse failure leaves countdownSeconds unchanged.
                e.printStackTrace();
            }
        }
    }
}
