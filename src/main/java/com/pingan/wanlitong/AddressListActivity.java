/*
 * Lists the user's delivery addresses. It fetches a signed "addresslist" request each time the
 * screen resumes, so the list reloads after returning from the add, edit or delete screens.
 * response() parses the JSON with AddressListParser into addressList and posts 0 to handler, or
 * 1000 when no data came back. The handler and the listeners get this activity and use its fields,
 * such as addressType, addressList and adapter.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.bean.AddressList;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.parser.AddressListParser;

import java.util.HashMap;

/***
 * 配送地址列表
 */
public class AddressListActivity extends BaseActivity implements ResponseCallback {
	/**
	 * Taken from the "type" extra, 0 when absent, and left for the listeners and handler to read.
	 */
	int addressType = 0;
	AddressAdapter adapter;
	AddressList addressList;
	ListView addressListView;
	private HttpRequest requester;

	@Override
	protected final int getLayoutId() {
		return R.layout.address_list_view;
	}

	@Override
	protected final void initViews() {
		findViewById(R.id.backButton).setVisibility(View.VISIBLE);
		findViewById(R.id.moreButton).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.titleTextView)).setText("配送地址");
		findViewById(R.id.moreButton).setBackgroundResource(R.drawable.addr_add);
		addressListView = (ListView) findViewById(R.id.addressListView);
		requester = new HttpRequest(this);
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.backButton).setOnClickListener(
			new AddressListBackListener(this));
		findViewById(R.id.moreButton).setOnClickListener(
			new AddressAddListener(this));
		this.addressListView
				.setOnItemClickListener(new AddressItemClickListener(this));
	}

	@Override
	protected final void initData() {
		if (this.getIntent() != null) {
			// getIntExtra falls back to 0 when the extra is missing.
			addressType = this.getIntent().getIntExtra("type", 0);
		}

	}

	/**
	 * Receives what 0 after a parse and what 1000 when the reply had no data.
	 */
	Handler handler = new AddressListHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume so each return to this screen shows a fresh list.
		sendRequest();
	}

	@Override
	public final void sendRequest() {
		dialogHelper.showLoading();
		new HashMap<String, String>();
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("authType", "md5");
		SignUtil signUtil = new SignUtil();
		String verString = CommonUtils.buildParamString(bodyMap)
				+ "SIGN_KEY_PLACEHOLDER";
		String Sign = signUtil.sign(verString);
		bodyMap.put("sign", Sign);
		requester.requestWithCode(bodyMap, UrlBuilder.getUrl(
				getApplicationContext(), "addresslist"), 0,
				"addresslist.txt", this);
	}

	@Override
	public void response(int requestCode, Object data, int seq, int action) {
		// Hidden on every reply, including an empty one.
		dialogHelper.hideLoading();
		if (data == null) {
			handler.sendEmptyMessage(1000);
		} else {
			byte[] resultbyte = (byte[]) data;
			String strJSon = new String(resultbyte);
			AddressListParser parser = new AddressListParser();
			// Stored before the message is posted so the handler sees the new list.
			addressList = (AddressList) parser.parse(strJSon);
			handler.sendEmptyMessage(0);
		}
	}
}
