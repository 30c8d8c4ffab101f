/*
 * Shows a lottery web page in a WebView that keeps every link in the same view, shows a loading
 * dialog between page start and finish, and uses the back key to step through page history. When
 * LoginActivity returns RESULT_OK, it loads a login URL signed over the stored user's fields; when
 * the back key finds no history left, it calls a logout URL in a separate WebView and closes. The
 * response callback does nothing.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pingan.common.crypto.SignUtil;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.UserInfo;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/** 彩票网页 */
public class LotteryActivity extends BaseActivity implements ResponseCallback {

	WebView webView;
	/**
	 * Sent as the "ret" parameter in buildLoginUrl; parseRet is the helper that extracts such a
	 * value from an address.
	 */
	String ret;

	/** 取出地址中 "?ret=" 之后的部分，没有则返回 null */
	static String parseRet(String url) {
		int index = url.indexOf("?ret=");
		String value;
		// A match at position 0 is treated like no match and gives null.
		if (index > 0) {
			index += 5;
			value = url.substring(index);
		} else {
			value = null;
		}
		return value;
	}
	
	@Override
	protected final void initData() {
		webView.loadUrl(UrlBuilder.getUrl(getApplicationContext(), "caipiao"));
	}

	@Override
	protected final void initView() {
		((TextView) findViewById(R.id.main_title)).setText("积分换彩票");
		findViewById(R.id.tv_back).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_back).setBackgroundResource(R.drawable.arrow_left);
		findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		webView = (WebView)findViewById(R.id.detail);
        // Script and DOM storage are turned on for the lottery page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.setScrollbarFadingEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(webView != null){
                	// The loading dialog from onPageStarted is closed when each page finishes.
                	LoadingDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(webView != null){
                	LoadingDialog.show();
                }
            }
        });
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected final void initListener() {
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_caipiao;
	}

	/**跳转登陆界面*/
	protected final void startLogin() {
		// Request code 1; onActivityResult looks only at resultCode.
		startActivityForResult(new Intent(this, LoginActivity.class), 1);
	}
	
	/**退出彩票登录*/
	final void logoutCaipiao() {
		// A separate WebView on the application context, so the logout page loads apart from the
		// screen and destroys itself once its page finishes.
		WebView webView = new WebView(getApplicationContext());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.destroy();
			}
		});
		String logoutUrl = UrlBuilder.getUrl(getApplicationContext(), "caipiaoLogout");
		webView.loadUrl(logoutUrl);
	}
	
	/**登陆彩票*/
	final String buildLoginUrl() {
		String loginUrl = UrlBuilder.getUrl(getApplicationContext(), "caipiaoLogin");
		// TreeMap sorts keys, so the signed string and the URL share one order: availPoints,
		// loginId, memberId, ret, userMobile.
		SortedMap <String, String> requestMap = new TreeMap<String, String>();
		// Needs a saved user, since the fields below are read from it directly.
		UserInfo userInfo = (UserInfo) UserInfoCommon.getInstance(this).getUserInfo();
		requestMap.put("availPoints", userInfo.availPoints);
		requestMap.put("loginId", userInfo.loginId);
		requestMap.put("memberId", userInfo.memberId);
		requestMap.put("ret", ret);
		requestMap.put("userMobile", userInfo.userMobile);
		SignUtil signUtil = new SignUtil();
		String sign = signUtil.sign(
				CommonUtils.joinParams(requestMap) + "YOUR_CAIPIAO_SIGN_KEY");
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : requestMap.entrySet()) {
			// Each pair is added with a leading "&" and its value as stored.
			builder.append("&" + entry.getKey() + "=" + entry.getValue());
		}
		builder.append("&sign=" + sign + "&from=native");
		loginUrl += builder.toString();
		return loginUrl;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Reloads the page as the logged-in user after the login screen reports success.
			webView.loadUrl(buildLoginUrl());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if(keyCode == KeyEvent.KEYCODE_BACK){
	        // Steps back through page history first; only with no history left does it log out and
	        // close.
	        if(webView.canGoBack()){
	            webView.goBack();
	        }else{
	        	logoutCaipiao();
	            finish();
	        }
	        return true;
	    }
	    return false;
	}

	@Override
	public void response(int requestCode, Object result, int errorCode,
			int errorMsg) {
	}
}
