/*
 * Runs the account screen, which loads the user's points and links to order, sale, coupon,
 * lottery, address and profile screens. Each resume with a logged-in user calls loadAccount, which
 * sends a signed "myaccount" request through requester with this activity as the callback.
 * response parses the reply into the statusCode, message, availPoints and nextMonthScore fields.
 * It then sends the handler code 0 for success, 1 for a parse or status failure, or 1000 for no
 * response. Logout loads a page in an off-screen WebView whose clients receive the page events.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.framework.net.callback.ResponseCallback;
import com.pingan.common.crypto.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener,
		ResponseCallback {
	/**
	 * Created in initViews; loadAccount dereferences it, so initViews must run before any load.
	 */
	private HttpRequest requester;

	/**
	 * These fields keep the last parsed values and are overwritten on every parse that gets valid
	 * JSON.
	 */
	private String statusCode = "";
	String message = "";
	String availPoints = ""; // 当前积分
	String nextMonthScore = "";
	boolean loggedIn = false;

	/**
	 * Bound to this activity; it receives only the integer codes 0, 1 and 1000 from response.
	 */
	Handler handler = new AccountResponseHandler(this);

	/**
	 * 初始化数据
	 */
	@Override
	protected final void initData() {
	}

	/**
	 * 加载数据
	 */
	@Override
	public final void loadAccount() {
		loggedIn = true;
		// The dialog shown here is dismissed as the first step of response, whatever the outcome.
		loadingDialog.show();
		new HashMap<String, String>();
		HashMap<String, String> table = new HashMap<String, String>();
		table.put("Uname", PhoneConfig.userName);
		table.put("authType", "md5");
		new SignUtil();
		// The signature is computed over the query string of Uname and authType before "sign" is
		// added, so the signature never covers itself. The signed text is that string with a fixed
		// key appended.
		String sign = String.valueOf(CommonUtils.toQueryString(table));
		table.put("sign", SignUtil.sign(sign + "YOUR_SIGN_KEY"));

		requester.request(table,
				UrlBuilder.buildUrl(getApplicationContext(), "myaccount"), 0,
				"myaccount.txt", this);
	}

	@Override
	protected final void initViews() {
		TextView centerTitle = (TextView) findViewById(R.id.titleCenter);
		centerTitle.setText("我的账户");
		requester = new HttpRequest(this);
	}

	@Override
	protected final void bindListeners() {
		findViewById(R.id.my_account_safe_set).setOnClickListener(this);
		findViewById(R.id.my_account_use_order).setOnClickListener(this);
		findViewById(R.id.my_account_use_sale).setOnClickListener(this);
		findViewById(R.id.my_account_use_coupon).setOnClickListener(this);
		findViewById(R.id.my_account_use_lottery).setOnClickListener(this);
		findViewById(R.id.my_account_info).setOnClickListener(this);
		findViewById(R.id.my_account_use_address).setOnClickListener(this);
		findViewById(R.id.more_index).setOnClickListener(this);
		findViewById(R.id.more_myaccount).setOnClickListener(this);
		findViewById(R.id.more_advise).setOnClickListener(this);
	}

	/**
	 * 获取Layout ID
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.my_account;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.my_account_safe_set:
			TCAgent.onEvent(this, "20500", "注销");
			// The WebView is never attached to the layout, so the logout page loads without being
			// displayed. The loading dialog covers the wait.
			WebView webView = new WebView(this);
			webView.loadUrl("http://mall.example/user/passport/logout");
			loadingDialog.show();
			webView.setWebViewClient(new LogoutWebViewClient(this));
			webView.setWebChromeClient(new LogoutChromeClient(this));
			break;
		case R.id.my_account_use_order:
			// StoreUseListActivity is reused for both lists: "type" 0 selects orders and 1 selects
			// sales.
			intent = new Intent(this, StoreUseListActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case R.id.my_account_use_sale:
			intent = new Intent(this, StoreUseListActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.my_account_use_lottery:
			intent.setClass(this, RaffleRecordsActivity.class);
			startActivity(intent);
			break;
		case R.id.my_account_use_coupon:
			intent.setClass(this, TicketListActivity.class);
			startActivity(intent);
			break;
		case R.id.my_account_use_address:
			Intent i = new Intent(this, AddressListActivity.class);
			startActivity(i);
			break;
		case R.id.my_account_info:
			startActivity(new Intent(this, AccountInfoActivity.class));
			break;
		case R.id.more_index:
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		// This mirrors MoreActivity's account tab: the other tab opens with no animation and this
		// one finishes.
		case R.id.more_advise:
			intent.setClass(this, MoreActivity.class);
			startActivity(intent);
			this.finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.more_myaccount:
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the points refresh after returning from any child screen.
		if (UserInfoCommon.getInstance(this).isLogined()) {
			loggedIn = true;
			loadAccount();
		}
	}

	/**
	 * 查询我的积分
	 */
	private boolean parseAccount(String response) {
		JSONObject json = null;
		try {
			json = new JSONObject(response);
		} catch (final JSONException e) {
			e.printStackTrace();
			return false;
		}
		// statusCode and message are stored even when the status is a failure.
		statusCode = json.optString("statusCode");
		message = json.optString("message");
		// Returns true on "0000" even when "result" is missing; in that case availPoints and
		// nextMonthScore keep their earlier values.
		if ("0000".equals(statusCode)) {
			JSONObject result = json.optJSONObject("result");
			if (result != null) {
				availPoints = result.optString("availPoints");
				nextMonthScore = result.optString("nextmonthScore");
			}
			return true;
		}
		return false;
	}

	@Override
	public void response(int id, Object response, int length, int type) {
		loadingDialog.dismiss();
		if (response == null) {
			handler.sendEmptyMessage(1000);
		} else {
			byte[] result = (byte[]) response;
			// The bytes are decoded with the platform default charset.
			boolean parseResult = parseAccount(new String(result));
			if (parseResult) {
				handler.sendEmptyMessage(0);
			} else {
				// A failed parse clears loggedIn before reporting code 1.
				loggedIn = false;
				handler.sendEmptyMessage(1);
			}
		}
	}

}
