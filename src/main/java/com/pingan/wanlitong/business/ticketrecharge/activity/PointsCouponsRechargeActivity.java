/*
 * Collects a recharge account and coupon password and has the server check them before moving to
 * the confirm page. The user types an account or picks one from stored history, chooses its type
 * in a popup, and types the password or fills it from a QR scan. The next button's listener
 * validates the input and calls submitCheck, routing through LoginActivity first when the user is
 * not logged in. deliver then opens ConfirmCouponsRechargeActivity with the check result. The
 * listener classes in this package read and write the package-private fields, which is how their
 * taps change this page's state.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.ticket.bean.TicketRechargeCheckAAPResponse;
import com.pingan.wanlitong.business.ticketrecharge.adapter.RechargeHistoryAdapter;
import com.pingan.wanlitong.business.ticketrecharge.bean.RechargeHistoryBean;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.manager.SharedPrefsManager;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 积分券充值（校验用户名，密码）
 */
public class PointsCouponsRechargeActivity extends BaseNavigateActivity implements ResponseCallback {
	ListView historyListView;
	PopupWindow popupWindow2;

	private RequestManager requestHelper;
	/**
	 * Value sent as accountType in submitCheck. It holds an accountTypeHints entry once
	 * initPageView has run.
	 */
	String accountType = "";

	EditTextWithDel pwdEdit = null;

	TextView accountTypeView = null;
	EditTextWithDel accountEdit = null;
	private Button nextButton = null;
	private RechargeHistoryAdapter historyAdapter = null;
	ArrayList<RechargeHistoryBean> historyList = new ArrayList<RechargeHistoryBean>();

	/**
	 * Parallel arrays: index 0 pairs 万里通账号 with 用户名, and index 1 pairs 平安卡 with 卡号. The popup
	 * shows the names and accountType keeps the matching hint, so both arrays must keep the same
	 * order and length.
	 */
	final String[] accountTypeNames = { "万里通账号", "平安卡" };
	final String[] accountTypeHints = { "用户名", "卡号" };
	private String initialPwd = "";

	public static void start(Activity activity, String pwd) {
		Intent intent = new Intent();
		intent.setClass(activity, PointsCouponsRechargeActivity.class);
		intent.putExtra("STR_TICKET_RECHARGE_PWD", pwd);
		activity.startActivity(intent);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// A password passed by start is placed in the field with the cursor at its end, and the
		// keyboard is hidden. This needs pwdEdit to exist already.
		if (getIntent() != null && getIntent().getExtras() != null) {
			initialPwd = getIntent().getExtras().getString("STR_TICKET_RECHARGE_PWD");
			pwdEdit.setText(initialPwd);
			if(!TextUtils.isEmpty(initialPwd)){
				pwdEdit.setSelection(initialPwd.length());
			}
			hideKeyboard(pwdEdit);
		}
		requestHelper = new RequestManager(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_points_coupons_recharge;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		getSupportActionBar().setTitle("积分券充值");

		pwdEdit = (EditTextWithDel) findViewById(R.id.view_recharge_pwd_edt);
		pwdEdit.setEditTextBackgroundResource(R.color.transparent);
		accountTypeView = (TextView) findViewById(R.id.tv_recharge_type);
		accountEdit = (EditTextWithDel) findViewById(R.id.view_account_edt);
		accountEdit.setEditTextBackgroundResource(R.color.transparent);
		nextButton = (Button) findViewById(R.id.btn_next);

		historyListView = (ListView) findViewById(R.id.lv_history);
		historyListView.setOnItemClickListener(new PointsHistoryItemClickListener(this));
		loadHistory();

		initPopupWindow();
		accountTypeView.setText(accountTypeNames[0]);
		accountType = accountTypeHints[0];
		// The account field starts with the logged-in user's login id, after the type has been
		// reset to the first entry.
		accountEdit.setText(UserInfoCommon.getInstance().getUserInfo().getLoginId());
	}

	/**
	 * Enables next only when both trimmed fields are non-empty; a field holding only spaces counts
	 * as empty.
	 */
	final void updateNextButtonState() {
		if (TextUtils.isEmpty(pwdEdit.getText().toString().trim())
				|| TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}

	private void initPopupWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.ppw_common, null);
		// Width is half the screen, for example 540 px on a display 1080 px wide; the final true
		// makes the popup focusable.
		popupWindow2 = new PopupWindow(view, getScreenWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow2.setOutsideTouchable(true);
		popupWindow2.setFocusable(true);
		// An empty bitmap drawable gives the popup a non-null background, which together with
		// setOutsideTouchable lets touches outside it dismiss it.
		popupWindow2.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		ListView listView = (ListView) view.findViewById(R.id.lv_area);
		listView.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.listview_item_area,
				accountTypeNames));
		listView.setOnItemClickListener(new PointsAccountTypeClickListener(this));
	}

	/**
	 * Hides the history list when nothing is stored and shows it otherwise. The adapter is created
	 * once and afterwards only notified, so it keeps the list object it was built with. If
	 * historyList is later replaced, as loadHistory does, the notification still refers to the old
	 * object.
	 */
	final void refreshHistory() {
		historyListView.setVisibility(View.VISIBLE);
		if (historyList == null || historyList.size() == 0) {
			historyListView.setVisibility(View.GONE);
		} else {
			historyListView.setVisibility(View.VISIBLE);
			if (historyAdapter == null) {
				historyAdapter = new RechargeHistoryAdapter(this, historyList);
				historyListView.setAdapter(historyAdapter);
			} else {
				historyAdapter.notifyDataSetChanged();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		nextButton.setOnClickListener(new PointsNextClickListener(this));
		findViewById(R.id.iv_scan).setOnClickListener(new PointsScanClickListener(this));
		accountTypeView.setOnClickListener(new PopupToggleListener(this));
		pwdEdit.addTextChangedListener(new RechargeTextWatcher(this));
		pwdEdit.setOnFocusChange(new RechargeFocusListener(this));
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		accountEdit.setOnFocusChange(new AccountFocusListener(this));
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	private void loadHistory() {
		// Clearing first leaves the list empty when nothing is stored. When a stored ArrayList
		// exists, the field is switched to that object.
		historyList.clear();
		Object object = SharedPrefsManager.getInstance().getObject("TICKET_RECHARGE");
		if (object != null && object instanceof ArrayList<?>) {
			historyList = (ArrayList<RechargeHistoryBean>) object;
		}

	}

	final void openScanner() {
		// Request code 1 is handled in onActivityResult, which puts the scanned text into the
		// password field.
		QRScanActivity.startForResult(this, 1);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new Intent. The password is refilled, but
		// unlike process the keyboard is not hidden here.
		setIntent(intent);
		if (getIntent() != null && getIntent().getExtras() != null) {
			initialPwd = getIntent().getExtras().getString("STR_TICKET_RECHARGE_PWD");
			pwdEdit.setText(initialPwd);
			if(!TextUtils.isEmpty(initialPwd)){
				pwdEdit.setSelection(initialPwd.length());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:// 扫码结果
			// Only a RESULT_OK scan fills the password; the scanned string is read from the extra
			// named result.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				fillPassword(scanResult);
			}
			break;
		case 113:// 登录返回
			// After a successful login, the check that PointsNextClickListener deferred is sent.
			if (resultCode == RESULT_OK) {
				submitCheck();
			}
			break;
		default:
			break;
		}
	}

	private void fillPassword(String scanResult) {
		pwdEdit.setText(scanResult);

	}

	/**
	 * 提交校验,点击下一步
	 */
	final void submitCheck() {
		// Builds the common request params plus the trimmed password, the PPC type, the selected
		// accountType hint and the trimmed account number. The loading dialog stays up until
		// deliver closes it.
		dialogTools.showLoadingDialog();
		Map<String, String> param = RequestParamsBuilder.buildCommonParams(this);
		param.put("cardPassword", pwdEdit.getText().toString().trim());
		param.put("type", "PPC");
		param.put("accountType", accountType);
		param.put("accountNo", accountEdit.getText().toString().trim());
		// Signing comes after every put, so a parameter added later would go out beyond what
		// signWithLegacyKey saw. The request code 2 used below is the case deliver handles.
		SignUtil.signWithLegacyKey(param);
		// 请求网络
		requestHelper.sendRequest(param, ServerUrl.CHECK_ACC_AND_PWD.getUrl(),
				2, this);
	}

	@Override
	public void deliver(Object object, int requestCode) {
		dialogTools.dismissLoadingDialog();
		// The bytes are decoded with the platform default charset, and the full response text is
		// logged.
		String json = new String((byte[]) object);
		Logger2.error("json = "+json);
		switch (requestCode) {
		case 2:
			// Parse failures show a one-button dialog.
			try {
				TicketRechargeCheckAAPResponse response = JsonParser.parse(json, TicketRechargeCheckAAPResponse.class);
				// A server failure shows its message. A success with a null result does nothing
				// beyond closing the loading dialog.
				if (response.isResultSuccess()) {
					TicketRechargeCheckAAPResponse.CheckAccAndPwdResult result = response.getResult();
					String account = accountEdit.getText().toString().trim();
					String pwd = pwdEdit.getText().toString().trim();
					// type is the shown name, such as 万里通账号, not the accountType hint sent in
					// submitCheck; the confirm page receives this name.
					String type = accountTypeView.getText().toString().trim();
					if (result != null) {
						ConfirmCouponsRechargeActivity.launch(this, result, type, account, pwd);
					}
				} else {
					dialogTools.showOneButtonDialog(response.getMessage(), this, false);
				}
			} catch (Exception e) {
				dialogTools.showOneButtonDialog(getString(R.string.network_error_connect_failed), this, false);
			}
			break;

		default:
			break;
		}

	}

	/*
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// The keyboard is hidden before going back, so it does not stay open over the previous
		// page.
		hideKeyboard(pwdEdit);
		super.onBackPressed();
	}

	/**
	 * Takes the window token from view and passes no flags when hiding the keyboard.
	 */
	private void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
