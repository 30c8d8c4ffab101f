/*
 * Shows the slot game's rule text, which it loads from the CMS when the page starts. process calls
 * requestNetData, which sends a signed request if the device is online and otherwise shows a
 * connection-failure dialog. The response comes back as bytes in deliver. deliver parses it and
 * either reveals the hidden detail area with the rule text or shows that same dialog. The progress
 * bar stays until one of those outcomes hides it, and the single button closes the page.
 */
package com.pingan.wanlitong.business.laba.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.laba.bean.LabaGameRuleResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

/**
 * 电子拉霸规则说明页面
 */
public class LabaGameRuleActivity extends BaseActivity implements
		View.OnClickListener, ResponseCallback {
	TextView ruleText;
	Button knowButton;
	ProgressBar progressBar;
	
	/**
	 * Created in initPageView. requestNetData dereferences it, so it must exist before a request
	 * is sent.
	 */
	private RequestManager netRequester;

	@Override
	protected void process(Bundle bundle) {
		requestNetData();
	}

	@Override
	protected void initPageView() {
		netRequester = new RequestManager(this);
		
		this.knowButton = (Button) this.findViewById(R.id.btn_know);
		this.ruleText = (TextView) this.findViewById(R.id.tv_game_rule);
		this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		
		// The detail area stays hidden until deliver receives non-empty rule text, so until then
		// the user sees only the progress bar.
		this.findViewById(R.id.llyt_detail).setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {
		this.knowButton.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.laba_activity_game_rule;
	}

	@Override
	public void onClick(View view) {
		// Only knowButton is registered with this listener, so any click here closes the page.
		finish();
	}
	
	@Override
	public void deliver(Object data, int tag) {
		// The spinner is hidden first, so it disappears on success and on every failure path
		// alike.
		this.progressBar.setVisibility(View.GONE);	
		
		try {
			byte[] resultData = (byte[])data;
			
			LabaGameRuleResponse gameRuleResponse = JsonParser.parse(new String(resultData), LabaGameRuleResponse.class);
			
			// A null parse result, a failed isSuccess or isResultSuccess check, and empty content
			// all end in the same connection-error dialog.
			if (gameRuleResponse != null) {
				if (gameRuleResponse.isSuccess()) {
					if (gameRuleResponse.isResultSuccess()) {
						// If getBody or getResult returns null, the exception is caught below.
						String content = gameRuleResponse.getBody().getResult().getContent();
						if(!TextUtils.isEmpty(content)){
							this.findViewById(R.id.llyt_detail).setVisibility(View.VISIBLE);
							this.ruleText.setText(content);	
						} else {
							dialogTools.showMessageDialog(getResources().getString(R.string.network_error_connect_failed), this, true);
						}
					} else {
						dialogTools.showMessageDialog(getResources().getString(R.string.network_error_connect_failed), this, true);
					}
				} else {
					dialogTools.showMessageDialog(getResources().getString(R.string.network_error_connect_failed), this, true);
				}
			} else {
				dialogTools.showMessageDialog(getResources().getString(R.string.network_error_connect_failed), this, true);
			}
			
		} catch (Exception e) {
			// A bad cast, parse error or missing body is logged. The spinner is already
			// hidden and the same connection error dialog appears.
			e.printStackTrace();
			dialogTools.showMessageDialog(getResources().getString(R.string.network_error_connect_failed), this, true);
		}
				
	}

	//方法重写请求电子拉霸规则数据
	@Override
	public void requestNetData() {
		
		if(StringUtils.isNetworkConnected(this)){//网络连接状况判断 
			Map<String, String> params = RequestParamsBuilder.buildBaseParams();
			// Signing comes after every key has been put into the map, so the platform entry is in
			// the map that SignUtil receives.
			params.put("platform", "android");
			SignUtil.signWithCmsKey(params);
			// Tag 0 is passed, but deliver ignores the tag.
			netRequester.sendRequest(params, CmsUrl.LABA_GAME_RULE.getUrl(), 0, this);
		}else{
			// When offline no request is sent, so the spinner is hidden here and deliver never
			// runs.
			progressBar.setVisibility(View.GONE);
			dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, true);
		}
	}
	
}
