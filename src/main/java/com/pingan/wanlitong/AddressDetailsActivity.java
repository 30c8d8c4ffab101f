/*
 * Shows one delivery address taken from intent extras, and offers edit and delete. Edit opens
 * NewAddressActivity with type 1 and the same fields. Delete sends a signed "deladdress" request
 * carrying addressId. response() parses the reply into result and posts what 1 for a parsed reply
 * or 1000 for none to handler. handleMessage, the Handler.Callback this class implements, maps
 * those codes to a dialog. The address fields are filled only by initData and are later read by
 * both the edit intent and the delete request.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.common.security.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	配送地址详情
 */
public class AddressDetailsActivity extends BaseActivity implements Handler.Callback,View.OnClickListener ,ResponseCallback{
	/**
	 * Built in initViews, so sendRequest must not run before the views are set up.
	 */
	private HttpRequest requester;
	/**地址ID*/
	private String addressId = "";
	/**收件人名字*/
	private String  name = "";
	/**手机号*/
	private String  mobile = "";
	/**固定电话*/
	private String  phone = "";
	/**收件人地址*/
	private String address = "";
	/**省*/
	private String  province = "";
	/**市*/
	private String  city = "";
	/**区*/
	private String  area = "";
	/**邮编*/
	private String  zipcode = "";
	
	/**
	 * Holds the last parsed reply. If parsing throws, this is set to null.
	 */
	JSONObject result = null;
	
	/**
	 * Built by AddressDetailsHandler with this activity; response() posts its 1 and 1000 codes
	 * here.
	 */
	private Handler handler = new AddressDetailsHandler(this);

	@Override
	protected final int getLayoutId() {
		return R.layout.address_details_view;
	}

	@Override
	protected final void initViews() {
		((TextView)findViewById(R.id.titleTextView)).setText("配送地址详情");
		findViewById(R.id.moreButton).setVisibility(View.VISIBLE);
		findViewById(R.id.moreButton).setBackgroundResource(R.drawable.address_ed);
		findViewById(R.id.backButton).setVisibility(View.VISIBLE);
		requester = new HttpRequest(this);
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.moreButton).setOnClickListener(this);
		findViewById(R.id.deleButton).setOnClickListener(this);
	}

	@Override
	protected final void initData() {

		if(this.getIntent() != null){
			// A missing extra makes getStringExtra return null, replacing the "" default for that
			// field.
			addressId = this.getIntent().getStringExtra("addressId");
			name = this.getIntent().getStringExtra("name");
			mobile = this.getIntent().getStringExtra("mobile");
			phone = this.getIntent().getStringExtra("phone");
			area = this.getIntent().getStringExtra("area");
			zipcode = this.getIntent().getStringExtra("zipcode");
			province = this.getIntent().getStringExtra("province");
			city = this.getIntent().getStringExtra("city");
			address = this.getIntent().getStringExtra("address");
			
			((TextView)findViewById(R.id.addre_name)).setText(name);
			((TextView)findViewById(R.id.addre_phone)).setText(mobile);
			((TextView)findViewById(R.id.addre_lantel)).setText(phone);
			((TextView)findViewById(R.id.addre_postal)).setText(province + city + area);
			((TextView)findViewById(R.id.addre_youbian)).setText(zipcode);
			((TextView)findViewById(R.id.addre_address)).setText(address);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns before showing any dialog while the inherited ignoreMessages flag is set.
		if(ignoreMessages){
			return false;
		}
		
		// 1000 means no usable reply data. 1 means a reply arrived; "0000" means deleted, and any other
		// status shows the server's message.
		if (msg.what == 1000) {
			dialogHelper.showMessage("删除失败！", this, false);
		}else if(msg.what == 1 && result != null){
			
			// optString yields "" for a missing key, so a reply without statusCode shows the
			// message branch.
			if("0000".equals(result.optString("statusCode"))){
				dialogHelper.showMessage("删除成功！", this, true);
			}else{
				dialogHelper.showMessage(result.optString("message"), this, false);
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.backButton :
					finish();
				break;
			//删除
			case R.id.deleButton :
					sendRequest();
				break;
			//修改
			case R.id.moreButton :
				Intent intent = new Intent(this, NewAddressActivity.class);
				// Type 1 tells the address form it is editing an existing entry, not adding one.
				intent.putExtra("type", 1);
				intent.putExtra("addressId", addressId);
				intent.putExtra("name", name);
				intent.putExtra("mobile", mobile);
				intent.putExtra("phone", phone);
				intent.putExtra("province", province);
				intent.putExtra("city", city);
				intent.putExtra("area", area);
				intent.putExtra("address", address);
				intent.putExtra("zipcode", zipcode);
				startActivity(intent);
				break;
			default:break;
		}
	}
	@Override
	public void response(int requestCode, Object data, int seq, int action) {
		dialogHelper.hideLoading();
		if (data == null) {
			handler.sendEmptyMessage(1000);
		}else{
			byte[] resultbyte = (byte[]) data;
			String strJSon = new String(resultbyte);
			try {
				result = new JSONObject(strJSon);
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			}
			// When parsing failed, the no-data message is sent instead.
			handler.sendEmptyMessage(result == null ? 1000 : 1);
		}
	}
	@Override
	public final void sendRequest() {
		dialogHelper.showLoading();
		new HashMap<String, String>();
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("addressId", addressId);
		bodyMap.put("authType", "md5");
		SignUtil signUtil = new SignUtil();
		// Signed over addressId and authType before "sign" is added.
		String verString = CommonUtils.buildParamString(bodyMap) + "SIGN_KEY_PLACEHOLDER";
		String Sign = signUtil.sign(verString);
		bodyMap.put("sign", Sign);
		requester.requestWithCode(bodyMap, UrlBuilder.getUrl(getApplicationContext(), "deladdress"), 0,"deladdress.txt", this);
	}
}
