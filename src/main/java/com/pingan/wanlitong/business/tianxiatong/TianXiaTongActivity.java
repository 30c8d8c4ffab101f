/*
 * Acts as a launch gate for another installed app: logged-out users are sent to the login screen,
 * and users without the package are sent to a download page. Users with the package have it
 * opened. For installed versions above 110, a signed token request runs first; its reply arrives
 * in response, and parseTokenJson stores the token, timestamp and message in fields.
 * openTxtApp(true) then packs those into launch extras. Older versions are opened without extras.
 * Each branch that starts another activity also finishes this one.
 */
package com.pingan.wanlitong.business.tianxiatong;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.pingan.common.encrypt.BASE64Encoder;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.login.LoginHomeActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 天下通引导页
 */
public class TianXiaTongActivity extends BaseActivity implements
		HttpDataHandler {

	/**
	 * <p>
	 * 天下通渠道标识 :wlt
	 * 
	 */
	private static final String SKIP_TYPE = "wlt";

	/**
	 * <p>
	 * TXT渠道单号
	 * 
	 */
	private static final String TXT_TYPE = "01";

	/**
	 * 
	 * <p>
	 * TXT接入系统标识
	 * 
	 */
	private static final String TXT_SOURCE_SYSTEM = "10002";

	/**
	 * <p>
	 * 天下通下载地址
	 * 
	 */
	private static final String TIANXIATONG_DOWNLOAD_URL = "http://app-download.example/txt";

	/**
	 * Connection id for the token request; response compares against it before handing the reply
	 * to parseTokenJson.
	 */
	private final int REQEUST_TOKEN = 7;

	/**
	 * timeStamp and token are filled by parseTokenJson on a 0000 reply and read by
	 * openTxtApp(true), so they hold values only after a successful token reply.
	 */
	private String timeStamp = null;

	private String token = null;

	/**
	 * Server message from the last token reply, shown in the alert when the status is not 0000.
	 */
	private String message = "";

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = new Intent();
		if (!UserInfoCommon.getInstance().isLogined()) {
			intent = new Intent(this, LoginHomeActivity.class);
			startActivity(intent);
			finish();
		} else if (WLTTools.appIsInstalled(this, "com.pingan.wetalk")) {
			int versionCode = getTxtVersionCode();

			// Zero is what getTxtVersionCode returns when the package lookup fails, and then
			// nothing is launched.
			if (versionCode != 0) {
				// Example: version 111 takes the token path, while 110 opens the app directly with
				// no extras.
				if (versionCode > 110) {// txt版本号大于110
					getTokenForTxt();
				} else {// txt版本号等于或者小于110
					openTxtApp(false);
				}
			}
		} else {
			// The download page is opened with a generic VIEW intent; if starting it throws, the
			// exception is printed and the activity still finishes.
			try {
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(TIANXIATONG_DOWNLOAD_URL);
				intent.setData(content_url);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	@Override
	protected void initPageView() {

	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_tian_xia_tong;
	}

	@Override
	public void handleResponseFail(int connectionId) {
		// A failed token request closes the activity without launching anything.
		dismissLoadingPopupWindow();
		finish();
	}

	@Override
	public void handleResponseTimeout(int connectionId) {
		Toast.makeText(this, "网络超时！", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * <p>
	 * 获取txt版本号
	 * 
	 * @return int
	 */
	private int getTxtVersionCode() {
		// Starts at 0 so a missing package yields 0, which process treats as nothing to launch.
		int versionCode = 0;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					"com.pingan.wetalk", 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * <p>
	 * 获取txt token
	 * 
	 * @return void
	 */
	private void getTokenForTxt() {
		showLoadingPopupWindow();
		Map<String, String> maps = WLTTools.newDefaultHeaderMap();
		maps.put("memberId", UserInfoCommon.getInstance().getUserInfo().getMemberId());
		maps.put("loginId", UserInfoCommon.getInstance().getUserInfo().getLoginId());
		maps.put("sourceSys", TXT_SOURCE_SYSTEM);
		maps.put("authType", "SHA1");

		// The signature input is every parameter added so far, sorted by CommonHelper, with a
		// fixed suffix appended before EncryptUtils.encrypt. sign itself is added afterwards, so
		// it is not part of its own input.
		String signValue = CommonHelper.sortParameters(this, maps);
		signValue += "YOUR_SIGN_SECRET";
		String sign = EncryptUtils.encrypt(signValue);

		maps.put("sign", sign);
		CommonNetHelper getTokenNetHelper = new CommonNetHelper(this);
		// The request is asynchronous; the outcome arrives through response with REQEUST_TOKEN, or
		// through handleResponseFail or handleResponseTimeout.
		getTokenNetHelper.requestNetData(maps,
				ServerUrl.GET_TOKEN.getUrl(), REQEUST_TOKEN, this);
	}

	/**
	 * <p>
	 * 解析token json
	 * 
	 * @param json
	 * @return boolean
	 */
	private boolean parseTokenJson(String json) {
		try {
			JSONObject jobj = new JSONObject(json);
			JSONObject bodyJson = jobj.optJSONObject("body");
			String status = bodyJson.optString("statusCode");
			message = bodyJson.optString("message");
			// Only status 0000 counts as success; any other status or a JSON parse error returns
			// false and leaves token and timeStamp unchanged.
			if ("0000".equals(status)) {
				timeStamp = bodyJson.optString("timeStamp");
				token = bodyJson.optString("token");
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * <p>
	 * 打开tianxiatong
	 * 
	 * @param isHigherVersion
	 * @return void
	 */
	private void openTxtApp(boolean isHigherVersion) {
		String appId = null;
		String paramStr = null;
		if (isHigherVersion) {
			try {
				// The payload is {data:{customid, sourcesys, timestamp}, sign:{token, type}},
				// serialized and Base64-encoded into paramStr. A JSONException leaves paramStr
				// null, and the app is still opened with that null param.
				JSONObject dataJson = new JSONObject();
				dataJson.put("customid", UserInfoCommon.getInstance().getUserInfo()
						.getMemberId());
				dataJson.put("sourcesys", TXT_SOURCE_SYSTEM);
				dataJson.put("timestamp", timeStamp);

				JSONObject signJson = new JSONObject();
				signJson.put("token", token);
				signJson.put("type", TXT_TYPE);

				JSONObject paramJson = new JSONObject();
				paramJson.put("data", dataJson);
				paramJson.put("sign", signJson);
				BASE64Encoder encoder = new BASE64Encoder();
				paramStr = encoder.encodeBuffer(paramJson.toString().getBytes());
			} catch (JSONException e) {

			}

			// The literal is a fallback that the lookup of this app's own package name overwrites
			// whenever the lookup succeeds.
			appId = "com.pingan.wanlitong";
			try {
				appId = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			} catch (PackageManager.NameNotFoundException e) {

			}
		}

		try {
			// Any exception while building or starting the launch intent is swallowed, and the
			// activity finishes either way.
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					"com.pingan.wetalk");
			// Only the token path adds extras; older versions get the plain launch intent.
			if (isHigherVersion) {
				intent.putExtra("appid", appId);
				intent.putExtra("appurlscheme", "com.pingan.wetalk");
				intent.putExtra("param", paramStr);
				intent.putExtra("skipApptype", SKIP_TYPE);
			}
			startActivity(intent);
		} catch (Exception e) {

		}
		finish();
	}

	@Override
	public void response(Object json, int connectionId) {
		dismissLoadingPopupWindow();
		if (connectionId == REQEUST_TOKEN) {
			// The network helper hands over the body as a byte array, decoded here with the
			// platform default charset.
			byte[] jsoncharByte = (byte[]) json;
			String jsonData = new String(jsoncharByte);
			if (parseTokenJson(jsonData)) {
				openTxtApp(true);
			} else {
				// On a rejected or unreadable token reply the stored server message is shown
				// instead of launching.
				dialogTools.showOneButtonAlertDialog(message, this, true);
			}
		}

	}
}
