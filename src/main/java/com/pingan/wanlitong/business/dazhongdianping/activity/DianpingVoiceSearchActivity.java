/*
 * Voice search screen, started for a result with request code 1000. process creates a
 * SpeechRecognizer, sets its dictation parameters and starts listening while the wave view
 * animates. Recognizer events are sent to VoiceRecognizerListener. showSearchResult hides the wave
 * and posts ReturnVoiceResultTask with the result two seconds later. After showNotFound reveals
 * voice_record_img, tapping it resets the wave and starts listening again.
 */
package com.pingan.wanlitong.business.dazhongdianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.view.VoiceWaveView;

import java.util.Timer;

public class DianpingVoiceSearchActivity extends BaseActivity implements View.OnClickListener {
	VoiceWaveView waveView;
	TextView hintView;
	TextView contentView;
	private SpeechRecognizer recognizer;
	/**
	 * Return code of the last startListening call; any non-zero value is reported through
	 * showError.
	 */
	private int errorCode;
	Timer timeoutTimer;
	boolean isListening;
	
	/**
	 * The caller sees 1000 as the request code in its onActivityResult.
	 */
	public static void start(Activity activity){
		activity.startActivityForResult(new Intent(activity,DianpingVoiceSearchActivity.class), 1000);
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new VoiceSearchHandler(this);
	
	void setListening(boolean listening){
		isListening = listening;
	}
	
	private InitListener initListener = new VoiceInitListener(this);
	
	private RecognizerListener recognizerListener = new VoiceRecognizerListener(this);
	
	/**
	 * Stops the wave first, then runs ReturnVoiceResultTask after 2000 ms on a Handler tied to the
	 * calling thread's looper.
	 */
	protected void showSearchResult(String result){
		hideWave();
		new Handler().postDelayed(new ReturnVoiceResultTask(this, result), 2000);
	}
	
	/**
	 * Posts SetSearchTextTask through runOnUiThread, so the text change happens on the UI thread
	 * whichever thread calls this.
	 */
	private void showError(String message){
		runOnUiThread(new SetSearchTextTask(this, message));
	}

	@Override
	protected void process(Bundle arg0) {
		// The recognizer must exist before configureRecognizer and startListening, because both
		// dereference it.
		recognizer = SpeechRecognizer.createRecognizer(this, initListener);
		configureRecognizer();
		startListening();
		waveView.start();
	}

	/**
	 * Schedules NoResultTimeoutTask once, 6000 ms after the call, on a newly created Timer; each
	 * call replaces timeoutTimer with a fresh Timer.
	 */
	final void startTimeout() {
		timeoutTimer = new Timer();
		NoResultTimeoutTask timeoutTask = new NoResultTimeoutTask(this);
		timeoutTimer.schedule(timeoutTask, 6000L);
	}
	
	private void startListening(){
		// Clears the previous transcript before each attempt.
		contentView.setText(null);
		errorCode = recognizer.startListening(recognizerListener);
		if(errorCode != 0){
			showError("听写失败,错误码：" + errorCode);
		}
	}

	/**
	 * Stops any active session, clears the text, shows the not-found hint and reveals the
	 * microphone image so onClick can start a retry.
	 */
	final void showNotFound() {
		if(recognizer.isListening()){
			recognizer.stopListening();
		}
		contentView.setText(null);
		hintView.setText(getString(R.string.vs_no_found_try_click_microphone));
		findViewById(R.id.voice_record_img).setVisibility(View.VISIBLE);
	}
	
	/**
	 * All values are passed as strings, and the timing values are in milliseconds; for example,
	 * "1000" ends recording after one second of trailing silence.
	 */
	public void configureRecognizer() {
		// 设置语言
		recognizer.setParameter("language",
				"zh_cn");
		// 设置语言区域
		recognizer.setParameter("accent", "zh_cn");
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		recognizer.setParameter("vad_bos", "10000");

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		recognizer.setParameter("vad_eos", "1000");
		
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		recognizer.setParameter("asr_ptt", "0");
		
		// 设置听写时间
		recognizer.setParameter("speech_timeout",
				"20000");
	}

	@Override
	protected void initPageView() {
		waveView = (VoiceWaveView) findViewById(R.id.voice_volume_view);
		waveView.setVisibility(View.VISIBLE);
		hintView = (TextView) findViewById(R.id.search_hint);
		contentView = (TextView) findViewById(R.id.search_content);
		hintView.setText(getString(R.string.vs_what_u_eat));
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.voice_record_img).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_dianping_voice_search;
	}

	@Override
	protected void onResume() {
		// The speech service check runs before the base onResume.
		SpeechUtility.getUtility().checkServiceInstalled();
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen cancels any active session and stops the wave, so listening does not
		// carry on while the screen is hidden.
		cancelRecognition();
		hideWave();
	}
	
	final void hideWave(){
		waveView.stop();
		waveView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		// The recognizer is released before the base teardown.
		recognizer.destroy();
		super.onDestroy();
	}
	
	private void cancelRecognition(){
		// Only an active session is cancelled and destroyed here; an idle recognizer is left for
		// onDestroy.
		if(recognizer.isListening()){
			recognizer.cancel();
			recognizer.destroy();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voice_record_img:
			// Restores the listening UI in order: reset and restart the wave, show the prompt
			// hint, hide the microphone image, then start a new session.
			waveView.reset();
			waveView.setVisibility(View.VISIBLE);
			waveView.start();
			hintView.setText(getString(R.string.vs_what_u_eat));
			findViewById(R.id.voice_record_img).setVisibility(View.GONE);
			startListening();
			break;
		}
	}
}
