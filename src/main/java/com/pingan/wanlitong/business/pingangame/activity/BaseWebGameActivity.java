/*
 * Hosts a web game in a WebView and gets the player into it by one of three routes, picked in
 * process. For the kuailelu channel it loads the given URL, or first fetches one with request 4.
 * For a logged-in user it fetches secret info with request 2, stores it as memberId, requests a
 * passport with request 3, and posts a signed query to the returned back URL. Otherwise it loads
 * gameUrl directly. Replies come back through deliver keyed by request code, and gameUrl and
 * memberId carry state between the steps.
 */
package com.pingan.wanlitong.business.pingangame.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.Method.WebSocket.WebSocketFactory;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.lottery.bean.CaiPiaoPassPortOneResponse;
import com.pingan.wanlitong.business.lottery.bean.CaiPiaoSecretInfoResponse;
import com.pingan.wanlitong.business.pingangame.GameType;
import com.pingan.wanlitong.business.pingangame.WebGameJavaScriptInterface;
import com.pingan.wanlitong.business.pingangame.bean.KuaiLeLuUrlResponse;
import com.pingan.wanlitong.business.webview.activiy.WebViewActivity;
import com.pingan.wanlitong.business.webview.urlhandler.WebViewUrlUtils;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.crypto.DigestUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.http.util.EncodingUtils;

public class BaseWebGameActivity extends BaseNavigateActivity implements ResponseCallback {
	WebView webView;

	/**
	 * Launch id from INT_WEB_GAME_ID; 0 matches no GameType, so the lookup leaves the defaults.
	 */
	private int gameId = 0;
	private boolean titleBarVisible = true;//是否显示标题导航
	private String gameUrl = "";//游戏的地址
    //logoutUrl:登出游戏地址
	private String logoutUrl = "";

	String channelId = "";//游戏渠道编号
    /**
     * Filled from the secret info reply and used both URL-encoded in the query and raw in the
     * sign.
     */
    private String memberId = "";

	@Override
	protected int initPageLayoutID() {

		// Config is read here, ahead of the layout, because titleBarVisible decides
		// requestWindowFeature, which Android accepts only before content is added to the window.
		initGameConfig();

		if (!titleBarVisible) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		return R.layout.activity_webview;
	}

	private void initGameConfig() {
		Intent intent = getIntent();

		if (intent != null) {
			gameUrl = intent.getStringExtra("gcp_url");
			channelId = intent.getStringExtra("channelId");
		}
		logoutUrl = CommonUrl.COMMON_GAME_LOGOUT.getUrl();

		if (TextUtils.isEmpty(gameUrl)) {
			if (intent != null) {
				gameId = intent.getIntExtra("INT_WEB_GAME_ID", 0);
			}
			// A non-empty gcp_url skips this lookup. Example: INT_WEB_GAME_ID 3 with no gcp_url
			// selects CAIDAXIAO for the title flag, game URL and logout URL. An unmatched id
			// leaves gameUrl null or empty and keeps the common logout URL.
			if (gameId == GameType.GUAGUALE.getId()) {
				titleBarVisible = GameType.GUAGUALE.isTitleShow;
				gameUrl = GameType.GUAGUALE.gameUrl;
				logoutUrl = GameType.GUAGUALE.logoutUrl;
			} else if (gameId == GameType.PAZHONGCHAO.getId()) {
				titleBarVisible = GameType.PAZHONGCHAO.isTitleShow;
				gameUrl = GameType.PAZHONGCHAO.gameUrl;
				logoutUrl = GameType.PAZHONGCHAO.logoutUrl;
			} else if (gameId == GameType.CAIDAXIAO.getId()) {
				titleBarVisible = GameType.CAIDAXIAO.isTitleShow;
				gameUrl = GameType.CAIDAXIAO.gameUrl;
				logoutUrl = GameType.CAIDAXIAO.logoutUrl;
			} else if (gameId == GameType.DANZHUJI.getId()) {
				titleBarVisible = GameType.DANZHUJI.isTitleShow;
				gameUrl = GameType.DANZHUJI.gameUrl;
				logoutUrl = GameType.DANZHUJI.logoutUrl;
			} else if (gameId == GameType.ZHONGCHAOZHENGBA.getId()) {
				titleBarVisible = GameType.ZHONGCHAOZHENGBA.isTitleShow;
				gameUrl = GameType.ZHONGCHAOZHENGBA.gameUrl;
				logoutUrl = GameType.ZHONGCHAOZHENGBA.logoutUrl;
			} else if (gameId == GameType.CRAZYAPPLE.getId()) {
				titleBarVisible = GameType.CRAZYAPPLE.isTitleShow;
				gameUrl = GameType.CRAZYAPPLE.gameUrl;
				logoutUrl = GameType.CRAZYAPPLE.logoutUrl;
			} 
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		super.initPageView();
		setRefreshVisible(true);

		// With the title bar off, the action bar is hidden. With it on, the title shows a loading
		// text, which updateTitle can later replace.
		if (titleBarVisible) {
			getSupportActionBar().setVisibility(View.VISIBLE);
			setRefreshVisible(true);
			getSupportActionBar().setTitle(R.string.loading);
            getSupportActionBar().getBackButton().setResId(R.drawable.title_bar_ic_close);
		} else {
			getSupportActionBar().setVisibility(View.GONE);
		}

		webView = (WebView) findViewById(R.id.webview);
		String ua = webView.getSettings().getUserAgentString();
		// Appends WebViewActivity's suffix to the stock user agent string, keeping the original
		// text in front.
		webView.getSettings().setUserAgentString(ua + WebViewActivity.userAgentSuffix);
		Logger2.error("WebView UA" + ua + WebViewActivity.userAgentSuffix);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();
		webView.setScrollbarFadingEnabled(true);
		// Registered under wlt, the same name WebGameJavaScriptInterface.getInterfaceName returns.
		webView.addJavascriptInterface(new WebGameJavaScriptInterface(this, webView), "wlt");

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			// Below KitKat the older WebView engine has no native WebSocket, so a Java-backed
			// factory is exposed to script.
			webView.addJavascriptInterface(new WebSocketFactory(webView), "WebSocketFactory");
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Removes the searchBoxJavaBridge_ object that WebView on these older versions exposes
			// to page script by itself.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		webView.setWebViewClient(new GameWebViewClient(this));
		webView.setWebChromeClient(new GameWebChromeClient(this));
	}

	protected void startLogin() {
		Intent i = new Intent(this, LoginActivity.class);
		// Request code 1857 is matched in onActivityResult, where a successful login restarts the
		// secret info step.
		startActivityForResult(i, 1857);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

		// The kuailelu channel skips the secret info and passport steps; pan mode shifts the
		// window so the focused input stays visible above the keyboard.
		if ("kuailelu".equals(channelId)) {
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			if (TextUtils.isEmpty(gameUrl)) {
				requestKuaiLeLuUrl();
			} else {
				webView.loadUrl(gameUrl);
			}

		} else {
			// A logged-in user goes through secret info and passport before the page loads. A
			// guest gets gameUrl directly, and nothing loads if it is empty.
			if (UserInfoCommon.getInstance().isLogined()) {
				requestSecretInfo();
			} else if (!TextUtils.isEmpty(gameUrl)) {
				webView.loadUrl(gameUrl);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back walks the WebView history first and leaves only at its start. The key is consumed
		// either way, and other keys return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
                webView.goBack();
			} else {
				onExit();
				finish();
			}
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	final void onExit() {
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
	}

	final void updateTitle() {
		String title = webView.getTitle();
		// A title is shown only when it is non-empty and the title bar is on; action bar errors
		// are printed and ignored.
		if (!TextUtils.isEmpty(title) && titleBarVisible) {
			try {
				getSupportActionBar().setTitle(title);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true when it stepped back in history, so onBackPressed falls back to the default
	 * only at the first page.
	 */
	public boolean goBackInWebView() {
		if (webView.canGoBack()) {
            webView.goBack();
			return true;
		}
		return false;
	}

	final void requestSecretInfo() {
		// When offline, the user gets a message and no request goes out, so the passport chain
		// stops here.
		if (!StringUtils.isNetworkConnected(this)) {
			// 请连接网络
			dialogTools.showMessage(getString(R.string.network_error_connect_failed), this, false);
		} else {
			Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
            SignUtil.signWithLegacyKey(params);
			RequestManager manager = new RequestManager(this);
			manager.sendRequest(params, ServerUrl.CAIPIAO_GET_SECRETINFO.getUrl(), 2, this);

		}
	}

	private void requestPassport() {

		if (!StringUtils.isNetworkConnected(this)) {
			// 请连接网络
			dialogTools.showMessage(getString(R.string.network_error_connect_failed), this, false);
		} else {
			// Uses base params rather than common ones and adds the client id, the game URL and
			// the platform.
			Map<String, String> params = RequestParamsBuilder.buildBaseParams();
			params.put("client_id", "YOUR_CLIENT_ID");
			params.put("targetUrl", gameUrl);
			params.put("platform", "ANDROID");
			// not deal sign
			RequestManager manager = new RequestManager(this);
			// The request code 3 reply is turned into a signed query by buildSignedParams.
			manager.sendRequest(params, CommonUrl.PASSPORT_CAIPIAO_GAME.getUrl(), 3, this);
		}

	}

	/**
	 * Builds the form body for the passport POST. A TreeMap sorts the keys, so the query always
	 * reads client_id, memberId, platform, seqNo, targetType, targetUrl, with sign appended last.
	 * memberId and targetUrl are URL-encoded, while seqNo is used as received.
	 */
	private String buildSignedParams(CaiPiaoPassPortOneResponse response) {
		SortedMap<String, String> unsignParameterMap = new TreeMap<String, String>();
		unsignParameterMap.put("client_id", "YOUR_CLIENT_ID");

		String encodedMemberId = memberId;
		try {
			// If encoding fails, the raw memberId stays in place; Java guarantees UTF-8 support,
			// so this branch is not expected to run.
			encodedMemberId = URLEncoder.encode(memberId, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		unsignParameterMap.put("memberId", encodedMemberId);

		// the sign is computed over the unencoded member id
		String verifyInfo = "YOUR_SIGN_KEY";
		String rawSign = "YOUR_CLIENT_ID" + memberId + verifyInfo;
		// DigestUtil.digest runs over the client id, the raw memberId and the sign key,
		// concatenated in that order, and its result becomes sign.
		String signString = DigestUtil.digest(rawSign);

		String enCodeTarget = gameUrl;
		try {
			enCodeTarget = URLEncoder.encode(gameUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		unsignParameterMap.put("targetType", "1");
		unsignParameterMap.put("targetUrl", enCodeTarget);
		unsignParameterMap.put("seqNo", response.getSeqNo());
		unsignParameterMap.put("platform", "ANDROID");

		//sign and build request query
		StringBuilder queryBuilder = new StringBuilder();

		for (Map.Entry<String, String> entry : unsignParameterMap.entrySet()) {
			if (queryBuilder.length() == 0) {
				queryBuilder.append(entry.getKey() + "=" + entry.getValue());
			} else {
				queryBuilder.append("&" + entry.getKey() + "=" + entry.getValue());
			}
		}

		queryBuilder.append("&sign=" + signString);

		return queryBuilder.toString();
	}

	private void requestKuaiLeLuUrl() {
		// Unlike requestSecretInfo, this makes no network check; the loading dialog is dismissed
		// in deliver's code 4 branch.
		dialogTools.showLoading();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        SignUtil.signWithLegacyKey(params);
		RequestManager manager = new RequestManager(this);
		manager.sendRequest(params, ServerUrl.GET_KUAILELU_GAME_URL.getUrl(), 4, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1857 is the login request from startLogin, and only RESULT_OK resumes the chain at
		// secret info.
		if(requestCode == 1857){//从登录返回
	            //登录成功
			if (resultCode == RESULT_OK) {
				requestSecretInfo();
			}
		}else if(requestCode == 336){
			WebViewUrlUtils.notifyLoginSuccess(this, webView);
		}
	}

    @Override
    public void deliver(Object response, int requestCode) {
        // A null reply is dropped for every request code.
        if (response == null) {
            return;
        }

        // The reply arrives as raw bytes and is decoded with the platform default charset.
        String dataString = new String((byte[]) response);
        switch (requestCode) {
            case 4:
                // Code 4 dismisses loading before parsing, so the dialog closes even if parsing
                // throws. It then returns, so the second switch is skipped.
                dialogTools.dismissLoading();
                try {
                    KuaiLeLuUrlResponse responseBean = JsonParser
                            .parse(dataString, KuaiLeLuUrlResponse.class);
                    // The URL loads only when both the envelope and the result report success and
                    // the URL is non-empty; otherwise nothing is loaded.
                    if (responseBean.isSuccess()) {
                        if (responseBean.isResultSuccess()) {
                            gameUrl = responseBean.getUrl();
                            Logger2.errorWithTag("kuailelu url:", gameUrl);
                            if (!TextUtils.isEmpty(gameUrl)) {
                                webView.loadUrl(gameUrl);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            default:
                break;
        }

        switch (requestCode) {
            case 2:
                try {
                    CaiPiaoSecretInfoResponse secretInfo = JsonParser
                            .parse(dataString, CaiPiaoSecretInfoResponse.class);

                    // An empty secret info ends the chain quietly, with no passport request and no
                    // page load.
                    if (!TextUtils.isEmpty(secretInfo.getSecretInfo())) {
                        memberId = secretInfo.getSecretInfo();
                        requestPassport();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                try {
                    CaiPiaoPassPortOneResponse passportOne = JsonParser
                            .parse(dataString, CaiPiaoPassPortOneResponse.class);

                    // The signed query is sent as the POST body to the back URL from the passport
                    // reply; a parse or post failure is only printed.
                    String queryString = buildSignedParams(passportOne);

                    webView.postUrl(passportOne.getBackUrl(), EncodingUtils.getBytes(queryString, "BASE64"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
    }

	@Override
	protected void onRefresh() {
		super.onRefresh();
		if(webView!=null){
            webView.setVisibility(View.VISIBLE);
			webView.reload();
		}
	}

    @Override
    public void onTitleBarBackPressed() {
		// The title bar back control always closes the page, unlike the back key, which walks
		// history first.
		finish();
	}

    @Override
    public void onBackPressed() {
		if(!goBackInWebView()){
			super.onBackPressed();
		}
	}
}
