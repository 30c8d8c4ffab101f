/*
 * Screen for topping up a phone with points. On start, requestData fetches the card products, and
 * response parses them into a RechargeResult and notifies the handler. The phone number is typed
 * in or picked from contacts; a contact with several numbers opens a chooser. Submit checks the
 * phone, the login and a chosen face value, then requests "myaccount". That reply goes to
 * parseAccountInfo, which stores availPoints. Both requests end in the same response method, and
 * the accountRequest flag alone tells their replies apart.
 */
package com.pingan.wanlitong;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.http.HttpRequest;
import com.pingan.common.security.SignUtil;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.net.http.callback.ResponseCallback;
import com.pingan.wanlitong.adapter.OilItemAdapter;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.CardItem;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.parser.RechargeResult;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FillCallsActivity extends BaseActivity implements OnClickListener,
		ResponseCallback {

	Resources resources;
	ColorStateList textColor;
	ArrayList<CardItem> cards;
	String[] amounts;

	/**
	 * Set only by parseAccountInfo, from the account reply.
	 */
	double availPoints;
	String message;
	/**
	 * Reset to false at each submit and set to true only when submit redirects to login.
	 */
	private boolean pendingLogin = false;
	private Button contactsButton;
	private Button submitButton;
	EditText phoneInput;
	TextView phoneHint;
	TextView selectorView;
	/**
	 * Submit refuses to go on while this is empty.
	 */
	String faceValue;
	String productId;
	double maxPoints;

	RechargeResult rechargeResult;

	String tipMessage;


	/**
	 * Every message this class sends sets only arg1, so FillCallsHandlerCallback can tell them
	 * apart only by arg1.
	 */
	Handler handler = new Handler(new FillCallsHandlerCallback(this));


	ListView amountListView;

	ArrayList<String> phoneNumbers;

	boolean phoneValid = false;

	/**
	 * Reads every phone row for one contact and normalizes each number. It removes a leading
	 * "+86", then all dashes and spaces, and drops anything shorter than 11 characters. Duplicates
	 * are dropped, keeping the order in which numbers are first seen. For example, "+86
	 * 139-1234-5678" becomes "13912345678".
	 */
	private static ArrayList<String> queryContactPhones(String contactId,ContentResolver resolver) {
		ArrayList<String> phones = new ArrayList<String>();
		// The selection matches rows whose CONTACT_ID equals the given id.
		Cursor phone = resolver.query(Phone.CONTENT_URI, null,Phone.CONTACT_ID + " = " + contactId, null,null);
		if (phone != null) {
			if (phone.moveToFirst()) {
				do {
					String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim();
					// The number is trimmed before this check, so a leading space does not hide
					// the prefix. Only "+86" is removed, so "008613912345678" is kept whole.
					if (strPhoneNumber.startsWith("+86")) {

						strPhoneNumber = strPhoneNumber.substring(3);
					}
					if (strPhoneNumber != null) {
						strPhoneNumber = strPhoneNumber.replace("-", "").replace(" ", "").trim();
					}
					// Length is counted in characters after cleanup, so anything of 11 or more
					// passes, including longer strings.
					if (TextUtils.isEmpty(strPhoneNumber) || strPhoneNumber.length() < 11) {
						if (null != strPhoneNumber && strPhoneNumber.length() >= 11) {
							int len = strPhoneNumber.length();
						}
						continue;
					}
					// contains compares the trimmed strings, so the same number found on two rows
					// is added only once.
					if (phones.size() > 0) {
						boolean containNumber = false;
						if (phones.contains(strPhoneNumber)) {
							containNumber = true;
						}
						if (!containNumber) {
							phones.add(strPhoneNumber.trim());
						}
					} else {
						phones.add(strPhoneNumber.trim());
					}

				} while (phone.moveToNext());
			}
			// The cursor is closed only after all rows have been read.
			phone.close();
		}
		return phones;
	}

	/**
	 * Parses the account reply and stores its message. Malformed JSON returns false without
	 * notifying the handler. Status "0000" returns true even when availPoints is missing or not a
	 * number. Any other status sends arg1 10000 and returns false.
	 */
	private boolean parseAccountInfo(String string) {
		JSONObject object = null;
		try {
			object = new JSONObject(string);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		String code = object.optString("statusCode");
		message = object.optString("message");

		if ("0000".equals(code)) {
			// 请求成功时解析availPoints，并发送消息给Handler对象
			JSONObject result = object.optJSONObject("result");
			if (result != null) {
				String points = result.optString("availPoints");
				if (!TextUtils.isEmpty(points)) {

					try {
						// The handler gets arg1 1234 only after availPoints has parsed as a
						// double; a parse failure sends nothing.
						availPoints = Double.parseDouble(points);
						Message msg = new Message();
						msg.arg1 = 1234;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return true;
		} else {
			// 发送消息给handler对象
			Message msg = new Message();
			msg.arg1 = 10000; // 标识参数
			handler.sendMessage(msg);
		}
		return false;
	}


	@Override
	protected final void initData() {
		// These resources are used later to color the phone hint.
		this.resources = this.getBaseContext().getResources();
		if(PhoneConfig.phone != null) {
			// phoneInput is assigned in initTitle, so initTitle must run before initData.
			phoneInput.setText(PhoneConfig.phone);
		}
		phoneInput.setOnTouchListener(new PhoneInputTouchListener(this));
		phoneInput.addTextChangedListener(new PhoneInputWatcher(this));

		// The card list is fetched as soon as the screen is set up, without waiting for any user
		// action.
		requestData();
	}


	boolean accountRequest = false;

	/**
	 * Inflates the amount list into content1_ll and adds it with addView, so each call adds one
	 * more copy. The show1 view is visible only when there are more than 3 options. An empty array
	 * still adds the view but attaches no adapter. The first option becomes Constants.selectText1.
	 */
	public final void showCardOptions(String[] options) {
		if( options != null){
			LinearLayout content1 = (LinearLayout)findViewById(R.id.content1_ll);
			LayoutInflater mInflater = this.getLayoutInflater();
			View view = mInflater.inflate(R.layout.listview_item_list_priceoption, null, false);
			if (options.length > 3) {
				view.findViewById(R.id.show1).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.show1).setVisibility(View.GONE);
			}
			content1.addView(view);
			amountListView = (ListView)view.findViewById(R.id.listview);
			if( options == null || options.length ==0){
				return;
			}
			Constants.selectText1 = options[0];
			OilItemAdapter adapter = new OilItemAdapter(this, options);
			amountListView.setAdapter(adapter);
			amountListView.setOnItemClickListener(new AmountItemClickListener(this));
		}
	}
	
	@Override
	public final void requestData(){
		// Clearing the flag makes response treat the next reply as the card list and not as
		// account data.
		accountRequest = false;
		LoadingDialog.show();
		HashMap<String, String> dataList = new HashMap<String, String>();
		dataList.put("authType", "md5");
		SignUtil sign = new SignUtil();
		// Here the sign covers only authType, followed by the fixed suffix.
		String signStr = sign.sign(CommonUtils.toSignString(dataList)
				+ "YOUR_SIGN_KEY");
		dataList.put("sign", signStr);
		HttpRequest request = new HttpRequest(this);
		request.send(dataList,
				UrlBuilder.build(getApplicationContext(), "getFillCallCard"),1,
				"FillCallCards.txt", this);
	}

	@Override
	protected final void initTitle() {
		TextView titleView = (TextView) findViewById(R.id.mTitle_text);
		titleView.setText("积分充话费");
		TextView rightView = (TextView) findViewById(R.id.mTitle_left);
		rightView.setVisibility(View.VISIBLE);

		this.phoneInput = (EditText) findViewById(R.id.tele_edit);
		this.phoneHint = (TextView) findViewById(R.id.tele_hint);
		this.contactsButton = (Button) findViewById(R.id.search_phone);
		this.submitButton = (Button) findViewById(R.id.btn_save);

		this.selectorView = (TextView) this.findViewById(R.id.content1_tv);
	}

	@Override
	protected final void bindListeners() {
		this.contactsButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		findViewById(R.id.mTitle_left).setOnClickListener(this);
		findViewById(R.id.content1_tv).setOnClickListener(this);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.solicit_telephone_charges;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 0 is the contact pick started in onClick.
		case 0:
			if (data != null) {
				Uri uri = data.getData();
				// The last path segment of the returned contact URI is used as the contact id, so
				// ".../contacts/42" gives "42".
				String[] uriStr = uri.toString().trim().split("/");
				if (phoneNumbers == null) {
					phoneNumbers = new ArrayList<String>();
				}
				phoneNumbers.clear();
				phoneNumbers = queryContactPhones( uriStr[uriStr.length - 1], this.getContentResolver());
				// Exactly one number goes straight into the input and is validated. More than one
				// opens a chooser with the first number preselected. Zero numbers change nothing.
				if (phoneNumbers.size() == 1) {
					String phone = phoneNumbers.get(0).trim().replace(" ","").trim();
					phone = CommonUtils.normalizePhone(phone);
					phoneInput.setText(phone);
					if (!CommonUtils.isValidPhone(phone)) {
						this.phoneHint.setText("手机号码有误，11位数字");
						this.textColor = resources.getColorStateList(R.color.score_red);
						this.phoneHint.setTextColor(textColor);
						this.phoneValid = false;
					} else {
						this.phoneHint.setText("11位数字手机号码，您可以为自己充值，也可以为通讯录中联系人充值。");
						this.textColor = resources.getColorStateList(R.color.oil_guide);
						this.phoneHint.setTextColor(textColor);
						this.phoneValid = true;
					}
				} else if (phoneNumbers.size() > 1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("请选择电话号码");
					String [] items = new String[phoneNumbers.size()];
					for (int i=0; i<phoneNumbers.size(); i++) {
						items[i] = phoneNumbers.get(i).trim();
					}
					builder.setSingleChoiceItems(items, 0,
							new PhoneChoiceListener(this));
					builder.show();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取联系人
		case R.id.search_phone:
			// The amount list is hidden before leaving for the contact picker.
			findViewById(R.id.content1_ll).setVisibility(View.GONE);
			TCAgent.onEvent(FillCallsActivity.this, "10201", "积分充话费_通讯录");//标签统计
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("vnd.android.cursor.dir/contact");
			startActivityForResult(intent, 0);
			break;

		// The checks run in order: valid phone, then logged in, then a chosen face value. Only
		// when all three pass is the account balance requested.
		case R.id.btn_save: // 提交充值
			pendingLogin = false;
			findViewById(R.id.content1_ll).setVisibility(View.GONE);
			String telSting = phoneInput.getText().toString();
			if (CommonUtils.isValidPhone(telSting) == true) {
				if (UserInfoCommon.getInstance(this).isLogined()) {
					if (!TextUtils.isEmpty(faceValue)) {
						LoadingDialog.show();
						// The flag is set before sending so the reply goes to parseAccountInfo.
						this.accountRequest = true;
						HttpRequest request = new HttpRequest(this);
						request.send(UrlBuilder.build(getApplicationContext(), "myaccount"),
										"myaccount.txt", this, 1);
					} else {
						LoadingDialog.showMessage("请选择需要充值的充值面额！", this, false);
					}
				} else {
					this.pendingLogin = true;
					Intent intent1 = new Intent("");
					intent1.setClass(this, LoginActivity.class);
					startActivity(intent1);
				}
			} else {
				// An invalid number only turns the hint red; phoneValid is not changed here.
				this.phoneHint.setText("手机号码有误，11位数字");
				this.textColor = resources.getColorStateList(R.color.score_red);
				this.phoneHint.setTextColor(textColor);
			}
			break;
		case R.id.mTitle_left:
			finish();
			break;
		case R.id.content1_tv:
			selectorView.setFocusable(true);
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard is hidden before the amount list is shown or hidden.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			if (findViewById(R.id.content1_ll).getVisibility() == View.VISIBLE) {
				findViewById(R.id.content1_ll).setVisibility(View.GONE);
			} else {
				findViewById(R.id.content1_ll).setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void response(int order, Object msg, int code, int protocal) {
		// The dialog closes whichever request this reply belongs to.
		LoadingDialog.dismiss();
		if (msg != null) {
			byte[] str = (byte[]) msg;
			String test = new String(str);
			// The flag stays true until requestData clears it, so until then every reply is read
			// as account data.
			if (accountRequest) {
				parseAccountInfo(test);
				return;
			}
			rechargeResult = new RechargeResult();
			rechargeResult.parse(test);
			if( rechargeResult != null){
				tipMessage = rechargeResult.message;
				// A success status with an empty card list sends no message. Any non-success
				// status sends arg1 1111, and tipMessage holds the server's message for it.
				if ("0000".equals(rechargeResult.statusCode)) {
					if( rechargeResult.cards != null && rechargeResult.cards.size() > 0){
						Message msg2 = new Message();
						msg2.arg1 = 0;
						handler.sendMessage(msg2);
					}
				} else {
					Message msg1 = new Message();
					msg1.arg1 = 1111;
					handler.sendMessage(msg1);
				}
			}
		}
	}

}
