package com.pingan.wanlitong.business.chailv.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.tendcloud.tenddata.TCAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 机票搜索页面
 */
public class AirTicketSearchActivity extends BaseActivity {

    /**
     * Scheme URLs the page loads to request an app action; SearchWebViewClient matches the same
     * strings as literals, so both places must change together.
     */
    private final String backToAppUrl = "ewap://airtickets/back_to_app";
    private final String loginUrl = "ewap://airtickets/search/login_wanlitong";
    private final String voiceSearchUrl = "ewap://airtickets/voice/voice_search";
    private final String voiceParseSuccessUrl = "ewap://airtickets/voice/voice_parse_success";
    private final String voiceParseFailUrl = "ewap://airtickets/voice/voice_parse_fail";
    private final String alertUrl = "ewap://alert";
    private final String talkingDataUrl = "ewap://talkingdata";

    /**
     * SearchWebViewClient starts login with the literal 1, which onActivityResult compares with
     * this field.
     */
    private final int requestCode = 1;
    private final String jsPrefix = "javascript:";
    private final String messageParam = "message=";
    private final String titleParam = "title=";
    private final String cancelButtonParam = "cancelButtonTitle=";
    private final String voiceErrorAction = "action=TD_AirTickets_VoiceError";
    private final String eventIdParam = "eventId=";
    private final String eventNameParam = "eventName=";

    WebView webView;

    private boolean isSpeechPanelShown = false;

    SpeechRecognizer speechRecognizer;

    volatile boolean isRecording;

    StringBuilder resultBuilder;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_air_ticket_search;
    }

    @Override
    protected void initPageView() {
        webView = (WebView) findViewById(R.id.webview);
        initWebView();
    }

    @Override
    protected void initPageViewListener() {
        initSpeechButton();
        findViewById(R.id.backBtn).setOnClickListener(new BackButtonClickListener(this));
        findViewById(R.id.webBackBtn).setOnClickListener(new WebBackClickListener(this));
        findViewById(R.id.webForwardBtn).setOnClickListener(new WebForwardClickListener(this));
        findViewById(R.id.webRefresBtn).setOnClickListener(new WebViewReloadClickListener(this));
        findViewById(R.id.homeBtn).setOnClickListener(new HomeNavigateClickListener(this));
        findViewById(R.id.speechLayout).setOnTouchListener(new ConsumeTouchListener(this));
    }

    @Override
    protected void process(Bundle arg0) {
        // With no connection only an error dialog appears and no recognizer is created;
        // onDestroy's null check covers that case.
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
        } else {
            dialogTools.showLoading();

            Map<String, String> cookies = new HashMap<String, String>();
            // The channel cookie is always sent; member and login ids are added only for a
            // logged-in user.
            cookies.put("channel", "wanlitong_app");
            if (UserInfoCommon.getInstance().isLogined()) {
                UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
                cookies.put("memberid", userInfo.memberId);
                cookies.put("loginid", userInfo.loginId);
            }
            BaiduLocationManager.INSTANCE.getLocation(new AirTicketLocationListener(this, cookies));

            /*
            * 使用科大讯飞语音识别功能
            * */
            speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
            // configureRecognizer uses speechRecognizer without a null check, so it must follow
            // createRecognizer.
            configureRecognizer();

        }
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebView() {
        String originUa = webView.getSettings().getUserAgentString();
        // The app suffix is appended to the WebView's default user agent rather than replacing it.
        String ua = originUa + WebViewActivity.userAgentSuffix;
        webView.getSettings().setUserAgentString(ua);
        Logger2.error("WebView UA" + originUa + WebViewActivity.userAgentSuffix);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        //设置webview支持放大(双指拉伸)
        webView.getSettings().setSupportZoom(true);
        //设置webview推荐使用的窗口
        webView.getSettings().setUseWideViewPort(true);
        //设置webview设置内置的缩放控件
        webView.getSettings().setBuiltInZoomControls(true);
        //自适应屏幕大小
        webView.setInitialScale(1);
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);
        // setDisplayZoomControls exists only from Honeycomb, so it is called by reflection to hide
        // the on-screen zoom buttons while pinch zoom stays on; any failure is ignored and the
        // buttons remain.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            try {
                WebSettings settings = webView.getSettings();
                Method m1 = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", boolean.class);
                m1.invoke(settings, false);
            } catch (Exception e) {
            }
        }

        webView.setWebViewClient(new SearchWebViewClient(this));
        WebChromeClient wvcc = new SearchWebChromeClient(this);
        webView.setWebChromeClient(wvcc);
    }

    /**
     * Decodes a percent-encoded value as UTF-8, for example "a+b%20c" becomes "a b c"; returns
     * null if the encoding is unsupported, and a malformed escape throws IllegalArgumentException,
     * which is not caught here.
     */
    final String decodeUrlParam(String originStr) {
        String result = null;
        try {
            result = URLDecoder.decode(originStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Field initializers run at construction, before process, so both listeners exist when
     * createRecognizer receives initListener.
     */
    private InitListener initListener = new SpeechInitListener(this);

    RecognizerListener recognizerListener = new AirTicketRecognizerListener(this);

    @Override
    protected void onDestroy() {
        // cancel stops recognition in progress before destroy releases the engine; clearing the
        // field keeps later checks from reaching a destroyed recognizer.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Priority order for the back key: visible speech panel, then WebView history, then the
        // default behaviour.
        if (isSpeechPanelShown) {
            hideSpeechPanel();
            isSpeechPanelShown = false;
        } else {
            boolean isHandled = goBackWebView();
            if (!isHandled) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Returns true only when the WebView had a page to go back to.
     */
    final boolean goBackWebView() {
        boolean isHandled = false;
        if (webView.canGoBack()) {
            webView.goBack();
            isHandled = true;
        }
        return isHandled;
    }

    final boolean goForwardWebView() {
        boolean isHandled = false;
        if (webView.canGoForward()) {
            webView.goForward();
            isHandled = true;
        }
        return isHandled;
    }

    /**
     * Each arrow shows a grey icon when the WebView cannot move that way and its normal selector
     * otherwise; SearchWebViewClient calls this after every finished page.
     */
    final void updateNavigationButtons() {
        if (webView != null) {
            if (!webView.canGoBack()) {
                ((ImageView) findViewById(R.id.webBackBtn))
                        .setImageResource(R.drawable.back_gray_icon);
            } else {
                ((ImageView) findViewById(R.id.webBackBtn))
                        .setImageResource(R.drawable.btn_web_back_selector);
            }

            if (!webView.canGoForward()) {
                ((ImageView) findViewById(R.id.webForwardBtn))
                        .setImageResource(R.drawable.forward_gray_icon);
            } else {
                ((ImageView) findViewById(R.id.webForwardBtn))
                        .setImageResource(R.drawable.btn_web_forward_selector);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent intent) {
        // Only a successful return from the login started with this request code, with the user
        // now logged in, is reported to the page through its appResultForCallback JavaScript
        // function carrying member and login ids; anything else goes to the superclass.
        if (requestCode == this.requestCode && resultCode == RESULT_OK
                && UserInfoCommon.getInstance().isLogined()) {
            String postContent = "memberid=" + userBean.memberId + ",";
            postContent += "loginid=" + userBean.loginId + "\"";
            webView.loadUrl(jsPrefix + "(appResultForCallback(\"ewap://airtickets/search/login_wanlitong\",0,\"" + postContent + "))");
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    final void showSpeechPanel() {
        TCAgent.onEvent(this, "JP031", "机票_到达语音查询页面");
        findViewById(R.id.speechLayout).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.recorderImg))
                .setImageResource(R.drawable.recorder_icon);
        AnimationSet animationSet = new AnimationSet(true);
        // Slides the panel from one full width right of its place into its place over 500 ms.
        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animationSet.addAnimation(animation);
        animation.setDuration(500);
        findViewById(R.id.speechLayout).startAnimation(animationSet);
        isSpeechPanelShown = true;
    }

    final void hideSpeechPanel() {
        ((ImageView) findViewById(R.id.recorderImg))
                .setImageResource(R.drawable.recorder_icon);
        AnimationSet animationSet = new AnimationSet(true);
        // The reverse slide, from its place to one width right, also over 500 ms.
        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animationSet.addAnimation(animation);
        animation.setDuration(500);
        findViewById(R.id.speechLayout).startAnimation(animationSet);
        findViewById(R.id.speechLayout).setVisibility(View.GONE);
        isSpeechPanelShown = false;
    }

    /**
     * All values are passed as strings and set once, right after the recognizer is created in
     * process.
     */
    public void configureRecognizer() {
        speechRecognizer.setParameter("language", "zh_cn");
        speechRecognizer.setParameter("accent", "zh_cn");
        speechRecognizer.setParameter("vad_bos", "8000");
        speechRecognizer.setParameter("vad_eos", "1000");
        speechRecognizer.setParameter("asr_ptt", "1");
        speechRecognizer.setParameter("speech_timeout", "20000");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSpeechButton() {
        findViewById(R.id.recordBtn).setOnTouchListener(new AirTicketVoiceTouchListener(this));
    }

    /**
     * Joins the first candidate word of each entry in the result's ws array:
     * {"ws":[{"cw":[{"w":"fly"}]},{"cw":[{"w":" home"}]}]} gives "fly home". On a parse error the
     * words gathered so far are returned, which is an empty string for malformed JSON.
     */
    static String parseSpeechResult(String json) {
        StringBuffer sb = new StringBuffer();
        try {
            JSONTokener jtk = new JSONTokener(json);
            JSONObject content = new JSONObject(jtk);
            JSONArray words = content.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                sb.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
