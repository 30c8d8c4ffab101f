/*
 * Launches a native airplane game once the server returns a session id. process registers a
 * broadcast receiver and sends the id request; SidResultCallback then either hands the id to
 * AirPlaneManager or closes the page. Any ACTION_AIRPLANE broadcast also closes it, and the
 * receiver is removed in onDestroy.
 */
package com.pingan.wanlitong.business.pingangame.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;

import com.pingan.common.http.RequestManager;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

import org.cocos2dx.cpp.AirPlaneConstants;
import org.cocos2dx.cpp.AirPlaneManager;

public class AirPlaneActivity extends BaseActivity {

	private Button button;
	private AirPlaneReceiver receiver;
	private ResponseCallback sidCallback;

    /**
     * The callback is built here and keeps this activity, so replies on request code 0 can reach
     * startGame or closeGame.
     */
    public AirPlaneActivity() {
        sidCallback = new SidResultCallback(this);
    }

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_game_air_plane;
	}

	@Override
	protected void initPageView() {

		button = (Button) findViewById(R.id.btn_airplane_temp);
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The receiver is registered before the request goes out, so a close broadcast arriving
		// while the request is pending is already caught.
		registerGameReceiver();
		requestSid();
	}

	private void requestSid() {
		dialogTools.showProgress(true);
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("authType", "SHA1");
        SignUtil.signWithLegacyKey(params);
		RequestManager manager = new RequestManager(sidCallback);
		// Request code 0 is the only code SidResultCallback acts on.
		manager.sendRequest(params, ServerUrl.GET_SID_FROM_SERVER.getUrl(), 0, this);

	}

	final void closeGame() {
		dialogTools.dismissLoading();
		AirPlaneActivity.this.finish();
	}

	final void startGame(String sid) {
		AirPlaneManager manager = AirPlaneManager.getInstance();
		manager.init(this);
		manager.startGame(sid);
	}
	
	private void registerGameReceiver(){
		receiver = new AirPlaneReceiver();
		IntentFilter filter = new IntentFilter();
        filter.addAction(AirPlaneConstants.ACTION_AIRPLANE);
        registerReceiver(receiver, filter);
	}
	
	private class AirPlaneReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			closeGame();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, so the call is wrapped and
		// the error is only printed.
		try {
			if(receiver != null){
				unregisterReceiver(receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
