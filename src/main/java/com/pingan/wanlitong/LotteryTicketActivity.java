/*
 * Shows a lottery web page in one of two WebViews and builds the page URL from the user's identity
 * info. initData sets up both WebViews and clears cookies. If the user is logged in, it reuses
 * IdentityInfoParser.cache or calls requestUserInfo; otherwise it loads the bare page URL. Network
 * replies arrive in response, where isExchangeRequest decides whether the body goes to
 * parseExchangeResult or to a new IdentityInfoParser, and a Message is then posted to handler,
 * which is backed by TicketHandlerCallback. onResume repeats the fetch or reload once when
 * needRefreshOnResume is set.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.net.client.callback.ResponseCallback;
import com.pingan.common.crypto.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.parser.IdentityInfoParser;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryTicketActivity extends BaseActivity implements ResponseCallback {
	IdentityInfoParser userInfo;//用户身份信息
	/**
	 * Compared case-insensitively with "true" in loadTicketPage, and a null or empty value is
	 * reset to "false" there before use.
	 */
	String openWindow = "false";//是否新窗口打开参数（同时控制webView加载方法）
	String returnUrl = "";//返回网址参数
	String statusMessage;//请求返回的消息文本
	WebView normalWebView;//标准界面Webview
	WebView newWindowWebView;//新窗口打开时Webview
	boolean needRefreshOnResume = false;//是否需要更新onResume中页面的标志
	boolean destroyed = false;//Activity销毁标志
	
	/**解析兑换返回信息
	 * @param exchangeResult 返回的json结果
	 * @return 解析结果为成功或失败
	 */
	private boolean parseExchangeResult(String exchangeResult) {
		// Returns true only for statusCode "0000"; every path, including a JSON parse failure,
		// posts one Message with arg1 2222 to handler, so the callback runs whatever the outcome.
		boolean success = false;
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject(exchangeResult);
        } catch (JSONException e) {
        	// Unparseable body: handler is still notified, and false is returned without touching
        	// statusMessage or the stored score.
        	Message msg = new Message();
    		msg.arg1 = 2222;
        	handler.sendMessage(msg);
            e.printStackTrace();
            return success;
        }
		String statuscode = resultObject.optString("statusCode");
		// Stored in a field rather than returned, so the message text outlives this call.
		statusMessage = resultObject.optString("message");
		if ("0000".equals(statuscode)) {
			success = true;
			JSONObject result = resultObject.optJSONObject("result");
			if (result != null) {
				String score = result.optString("availPoints");
				// Only a non-empty availPoints updates the stored score; a missing field leaves
				// the current score as it was.
				if (!"".equals(score)) {
					UserInfoCommon.getInstance(this).setUserScore(score);
				}
			}
			Message msg = new Message();
    		msg.arg1 = 2222;
        	handler.sendMessage(msg);
		} else {
			Message msg = new Message();
    		msg.arg1 = 2222;
        	handler.sendMessage(msg);
		}
		return success;
    }
	
	/**加载彩票页面*/
	final void loadTicketPage() {
		// Falling back to "false" here means the toLowerCase call below never sees null.
		if (openWindow == null || "".equals(openWindow)) {
			openWindow = "false";
		}
		// Case-insensitive, so "TRUE" or "True" also selects the new-window WebView.
		if ("true".equals(openWindow.toLowerCase())) {
			normalWebView.setVisibility(View.GONE);
			newWindowWebView.setVisibility(View.VISIBLE);
			// Each identity field is URL-encoded, uname is sent empty and openWindow is appended
			// literally; the trailing seconds value follows a bare "&", e.g. 1234567 ms / 1000 =
			// 1234, so the URL changes from second to second.
			newWindowWebView.loadUrl(UrlBuilder.getUrl(getApplicationContext(), "lotteryTicket") + "?uid="
					+ URLEncoder.encode(userInfo.uid)
					+ "&account="
					+ URLEncoder.encode(userInfo.account)
					+ "&uname="	//用户名
					+ "&uidcard="
					+ URLEncoder.encode(userInfo.idCard)
					+ "&itype="
					+ URLEncoder.encode(userInfo.identityType)
					+ "&realname="
					+ URLEncoder.encode(userInfo.realName)	//真实姓名
					+ "&return_url="
					+ URLEncoder.encode(returnUrl)	//返回网址
					+ "&open_window="
					+ openWindow
					+ "&"
					+ System.currentTimeMillis()/1000);
		} else {
			// Same query as the other branch but with no timestamp, loaded in the normal WebView.
			normalWebView.setVisibility(View.VISIBLE);
			newWindowWebView.setVisibility(View.GONE);
			normalWebView.loadUrl(UrlBuilder.getUrl(getApplicationContext(), "lotteryTicket") + "?uid="
					+ URLEncoder.encode(userInfo.uid)
					+ "&account="
					+ URLEncoder.encode(userInfo.account)
					+ "&uname="	//用户名
					+ "&uidcard="
					+ URLEncoder.encode(userInfo.idCard)
					+ "&itype="
					+ URLEncoder.encode(userInfo.identityType)
					+ "&realname="
					+ URLEncoder.encode(userInfo.realName)	//真实姓名
					+ "&return_url="
					+ URLEncoder.encode(returnUrl)	//返回网址
					+ "&open_window="
					+ openWindow);
		}
	}
	
	/**获取用户身份信息*/
	private void requestUserInfo() {
		// Cleared before sending so response handles the reply as identity info rather than an
		// exchange result.
		isExchangeRequest = false;
		LoadingDialog.show();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("authType", "md5");
		SignUtil signUtil = new SignUtil();
		// The joined params plus a fixed suffix are MD5-hashed; sign is put afterwards, so it is
		// not part of the hashed string.
		String str = CommonUtils.joinParams(map) + "YOUR_SIGN_KEY";
		map.put("sign", signUtil.md5(str));
		HttpRequest request = new HttpRequest(this);
		// The reply is delivered to this activity's response method.
		request.requestCached(map, UrlBuilder.getUrl(getApplicationContext(), "getIdentityInfo"),
				"getUserInfos.txt", this);
	}
	
	/**Handler回调类*/
	private final Handler handler = new Handler(new TicketHandlerCallback(this));
	
	/** 接口请求回调 */
	@Override
	public void response(int type, Object data,	int statausCode, int requestCode) {
		// The dialog is dismissed for every reply, including a null body, which is otherwise
		// ignored.
		LoadingDialog.dismiss();
		if (data != null){//请求返回不为空时
			byte[] datas = (byte[])data;
			// Decoded with the platform default charset.
			String result = new String(datas);
			if (isExchangeRequest) {//判断为兑换请求
				parseExchangeResult(result);
			} else {//判断为获取用户信息请求
				// A fresh parser replaces userInfo, and a Message with arg1 0 is then posted to
				// handler.
				userInfo = new IdentityInfoParser();
				userInfo.parse(result);
				if (userInfo!=null) {
					Message msg = new Message();
					msg.arg1 = 0;
					handler.sendMessage(msg);
				}
			} 
			
		} 
	}

	@Override
	protected final void initData() {
		// Cookies are wiped on each initData, before any page loads.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		//初始化页面WebView
		normalWebView.getSettings().setJavaScriptEnabled(true);
		normalWebView.getSettings().setDomStorageEnabled(true);
		normalWebView.requestFocus();
		normalWebView.setScrollbarFadingEnabled(true);
		// Each WebView gets its own client pair, each built with this activity.
		normalWebView.setWebViewClient(new TicketWebViewClient(this));
		normalWebView.setWebChromeClient(new TicketWebChromeClient(this));
		newWindowWebView.getSettings().setJavaScriptEnabled(true);
		newWindowWebView.getSettings().setDomStorageEnabled(true);
		newWindowWebView.setScrollbarFadingEnabled(true);
		newWindowWebView.setWebViewClient(new NewWindowWebViewClient(this));
		newWindowWebView.setWebChromeClient(new NewWindowWebChromeClient(this));
		//判断为登录状态则获取用户身份信息
		if (UserInfoCommon.getInstance(this).isLogined()) {
			// The static cache skips the network round trip; without it, requestUserInfo fetches
			// identity info first.
			if (IdentityInfoParser.cache != null) {
				userInfo = IdentityInfoParser.cache;
				loadTicketPage();
			} else {
				requestUserInfo();
			}
		} else {
			// Logged out: the page loads with no query string, so no identity fields are sent.
			normalWebView.loadUrl(UrlBuilder.getUrl(getApplicationContext(), "lotteryTicket"));
		}
	}

	@Override
	protected final void initViews() {
		TextView titleView = (TextView)findViewById(R.id.fundaid_title);
		titleView.setText("积分换彩票");
		findViewById(R.id.common_left_btn_container).setVisibility(View.VISIBLE);
		findViewById(R.id.common_left_btn_container).setBackgroundResource(R.drawable.common_title_back_btn_bg);
		normalWebView = (WebView)findViewById(R.id.ticket_webview);
		newWindowWebView = (WebView)findViewById(R.id.ticket_new_window);
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.common_left_btn_container).setOnClickListener(new TicketBackClickListener(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.lottery_ticket_activity;
	}
	
	@Override
	public void onBackPressed() {
		// Back navigation checks normalWebView's history only; newWindowWebView's history is not
		// consulted.
		if (normalWebView.canGoBack()) {//页面能够退回时点击后退键返回上一页
			normalWebView.goBack();
		} else {//不能退回页面时退出此Activity
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// One-shot: the flag is cleared before reloading, so later resumes do not repeat the
		// reload.
		if (needRefreshOnResume) {
			needRefreshOnResume = false;
			//判断用户是否登录
			if (UserInfoCommon.getInstance(this).isLogined()) {
				requestUserInfo();
			} else {
				// The seconds timestamp is the whole query, which changes the URL from second to
				// second.
				normalWebView.loadUrl(UrlBuilder.getUrl(getApplicationContext(), "lotteryTicket")+"?"+System.currentTimeMillis()/1000);
			}
		}
	}
	
	/**
	 * True routes the reply to parseExchangeResult in response; requestUserInfo resets it to
	 * false.
	 */
	boolean isExchangeRequest = false;//为兑换接口请求标志
}
