/*
 * Shows the about screen with a fixed version label, loads related content when the screen opens,
 * and checks for a newer client when the check row is tapped. Both requests are signed the same
 * way and reply to response(). The shared checkingUpdate flag tells response() which reply has
 * arrived: initData sets it true and sendRequest sets it false. response() parses the reply into
 * resultInfo or upgradeInfo and posts a Message whose arg1 code is handled by AboutHandlerCallback
 * on the main thread. showUpgradeDialog turns a parsed UpgradeResponse into a prompt.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.common.view.CommonDialog;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.parser.ResultInfo;
import com.pingan.wanlitong.parser.UpgradeResponse;

import java.util.HashMap;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener,ResponseCallback {
	/**
	 * Parsed reply to initData's request, replaced on every such reply.
	 */
	ResultInfo resultInfo;
	/**
	 * Parsed reply to the version check, read later by whatever handles the 2222 message.
	 */
	UpgradeResponse upgradeInfo;
	/**
	 * True only while initData's reply is awaited; response() clears it on that reply so later
	 * replies parse as upgrade info.
	 */
	boolean checkingUpdate = false;

	@Override
	protected final int getLayoutId() {
		return R.layout.about_view;
	}

	@Override
	protected final void initViews() {
		((TextView)findViewById(R.id.titleTextView)).setText("关于");
		TextView moreButton = (TextView)findViewById(R.id.backButton);
		moreButton.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.currentVersionTextView)).setText("1.2.4");
		TextView otherVersionTextView = ((TextView)findViewById(R.id.newVersionCodeTextView));
    	otherVersionTextView.setText("1.2.4");
	}

	@Override
	protected final void initListeners() {
		((TextView)findViewById(R.id.backButton)).setOnClickListener(this);
		findViewById(R.id.newCheckLayout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newCheckLayout:
			sendRequest();
			break;
		case R.id.backButton:
			this.finish();
			break;
		}
	}
	
	/**
	 * Created while the activity is built on the main thread, so queued messages run there and UI
	 * work stays off the network callback thread.
	 */
	Handler messageHandler = new Handler(new AboutHandlerCallback(this));

	// 根据版本信息弹出升级提示框
	static void showUpgradeDialog(AboutActivity activity, UpgradeResponse upgrade) {
		// A dialog appears only when statusCode is "0000" and updateFlag is "1". Mode "1" gives a
		// three-button dialog and mode "0" a two-button one. Any other mode, or a null mode, shows
		// nothing. Each branch checks isFinishing first, so no dialog is attached to a closing
		// activity.
		if (upgrade.statusCode != null && "0000".equals(upgrade.statusCode)
				&& upgrade.versionInfo.getUpdateFlag() != null && "1".equals(upgrade.versionInfo.getUpdateFlag())) {
			if (upgrade.versionInfo.getUpdateMode() != null && "1".equals(upgrade.versionInfo.getUpdateMode())) {
				if (!activity.isFinishing()) {
					CommonDialog dialog = new CommonDialog(activity, R.layout.common_dialog, R.style.common_dialog_style, true);
					dialog.setMessage(upgrade.versionInfo.getDescription());
					dialog.setPositiveText("升级");
					dialog.setPositiveListener(new UpgradeConfirmListener(activity, dialog, upgrade));
					dialog.setNegativeText("取消");
					dialog.setNegativeListener(new UpgradeCancelListener(activity, dialog));
					dialog.setNeutralText("升级");
					dialog.setNeutralListener(new UpgradeNeutralListener(activity, dialog, upgrade));
					dialog.show();
				}
			} else if (upgrade.versionInfo.getUpdateMode() != null && "0".equals(upgrade.versionInfo.getUpdateMode()) && !activity.isFinishing()) {
				CommonDialog dialog = new CommonDialog(activity, R.layout.common_dialog, R.style.common_dialog_style, true);
				dialog.setMessage(upgrade.versionInfo.getDescription());
				dialog.setPositiveText("立即升级");
				dialog.setNegativeText("暂不升级");
				dialog.setPositiveListener(new UpgradeNowListener(activity, dialog, upgrade));
				dialog.setNegativeListener(new UpgradeLaterListener(activity, dialog));
				dialog.show();
			}
		}
	}

	@Override
	public void response(int requestCode, Object data, int seq, int action) {
		// Hidden before the null check, so the spinner also goes away when no data came back.
		dialogHelper.hideLoading();
		if(data != null){
			byte[] result = (byte[]) data;
	       	// Pads every angle bracket before HTML decoding, for example "<b>1</b>" becomes "< b>
	       	// 1< /b> ".
	       	String temp = new String(result).replace(">", "> ").replace("<", "< ");
	       	String decodedText = Html.fromHtml(temp).toString();
	       	if(checkingUpdate){
				checkingUpdate = false;
				
				resultInfo = new ResultInfo();
				// This reply is HTML-decoded a second time before parsing, while upgrade replies
				// are parsed after one decode.
				resultInfo.parse(Html.fromHtml(decodedText).toString());
	    	  
				if(resultInfo != null){
		     		// Messages use arg1 0 for status "0000" and 1111 for any other status; no
		     		// message is sent when data is null.
		     		if("0000".equals(resultInfo.statusCode)){
		     			Message msg = new Message();
		     			msg.arg1 = 0;
		     			messageHandler.sendMessage(msg);
		     		}else {
		     			Message msg = new Message();
		     			msg.arg1 = 1111;
		     			messageHandler.sendMessage(msg);
					}
		     	}
			}else{
				upgradeInfo = new UpgradeResponse();
		    	upgradeInfo.parse(decodedText);
		    	if(upgradeInfo != null){
		     		Message msg = new Message();
		     			// Code 2222 marks a parsed upgrade reply.
		     			msg.arg1 = 2222;
		     		messageHandler.sendMessage(msg);
		     	}
			}
		}
	}

	@Override
	protected final void initData() {
		// Set before the request is sent so the reply is routed to the ResultInfo branch.
		checkingUpdate = true;
		dialogHelper.showLoading();
		HashMap<String,String> Map = new HashMap<String, String>();
		Map.put("authType", "md5");
		SignUtil signUtil = new SignUtil();
		// The signature covers the parameters before "sign" is added, so the sign never signs
		// itself.
		String verString = CommonUtils.buildParamString(Map) + "SIGN_KEY_PLACEHOLDER";
		String Sign = signUtil.sign(verString);
		Map.put("sign", Sign);
		new HttpRequest(this).request(Map, UrlBuilder.getUrl(getApplicationContext(), "relevant"), "About.txt", this);
	}
	//请求更新
	@Override
	public final void sendRequest() {
		// Cleared so the reply is parsed as an UpgradeResponse.
		checkingUpdate = false;
		dialogHelper.showLoading();
		HashMap<String,String> Map = new HashMap<String, String>();
		Map.put("clientVersion", "1.2.4");
		Map.put("authType", "md5");

		SignUtil signUtil = new SignUtil();
		String verString = CommonUtils.buildParamString(Map) + "SIGN_KEY_PLACEHOLDER";
		String Sign = signUtil.sign(verString);
		Map.put("sign", Sign);
		new HttpRequest(this).request(Map, UrlBuilder.getUrl(getApplicationContext(), "UpdateClient"), "VersionUpdate.txt", this);
	}

}
