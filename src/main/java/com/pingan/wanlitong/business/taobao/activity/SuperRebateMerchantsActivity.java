/*
 * Shows the super-rebate merchant list. process sends one signed request, and deliver parses the
 * reply and binds it to the list view. The request carries the base parameters plus
 * platform=android. requestType tags the request, so deliver handles only that reply. A progress
 * dialog is shown before sending and is dismissed on every delivery, including a null one. deliver
 * relies on listView having been set by initPageView.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.JsonSyntaxException;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.taobao.bean.SuperRebateMerchantsBean;
import com.pingan.wanlitong.business.taobao.bean.SuperRebateMerchantsResponse;
import com.pingan.wanlitong.business.taobao.superrebate.SuperRebateMerchantsAdapter;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.List;
import java.util.Map;

public class SuperRebateMerchantsActivity extends BaseTitleBarActivity implements ResponseCallback {

	private ListView listView = null;
	protected int page = 1;
	List<SuperRebateMerchantsBean> merchants = null;
	
	private final int requestType = 1;
	
	@Override
	protected void process(Bundle extraBundle) {
		requestNetData();
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("超级返");
		initListView();
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_super_rebate;
	}

	
	private void initListView() {
		listView = (ListView)findViewById(R.id.listView);
		listView.setOnItemClickListener(new SuperRebateMerchantsItemClickListener(this));
	}
	
	@Override
	public void requestNetData() {
		dialogTools.showProgress();
		Map<String, String> params  = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		// Runs after every parameter is put, so platform is already in the map when it is signed.
		SignUtil.signWithCmsKey(params);
		RequestManager requestManager = new RequestManager(this);
		requestManager.sendRequest(params, CmsUrl.SUPER_REBATE_MERCHANTS.getUrl(), requestType, this);
	}

	@Override
	public void deliver(Object data, int flag) {
		dialogTools.dismissProgress();
		// A null payload still dismisses the dialog above but leaves the list unchanged.
		if(data == null) {
			return;
		}
		byte[] buffer = (byte[])data;
		// Decodes the bytes with the platform's default charset.
		String result = new String(buffer);
		Logger2.errorWithTag("superRebateMerchants result:", result);
		if(flag == requestType) {
			SuperRebateMerchantsResponse superRebateMerchantsResponse = null;
			try {
				// A malformed body is caught below and leaves the response null, so binding is
				// skipped.
				superRebateMerchantsResponse = JsonParser.parse(result, SuperRebateMerchantsResponse.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// Binds only when both success checks pass. Any failure keeps the list that is
			// currently shown.
			if(superRebateMerchantsResponse != null && superRebateMerchantsResponse.isSuccess() && superRebateMerchantsResponse.isResultSuccess()){
				merchants = superRebateMerchantsResponse.getMerchants();
				// Each response binds a new adapter to its own list, which the clicks index too.
				listView.setAdapter(new SuperRebateMerchantsAdapter(merchants,SuperRebateMerchantsActivity.this));
			}
		} 
	}
	
	

}
