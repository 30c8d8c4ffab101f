/*
 * Drives a screen for topping up a mobile phone's credit with points. On start it reads the
 * address book, then requests the recharge tiers, the account balance and a notice text; the tiers
 * are laid out three per row with the first one preselected. The target number comes from the
 * user's bound mobile, from typing on the custom keypad with contact suggestions, or from the
 * system contact picker, and each chosen number starts a background lookup of its home region over
 * HTTP and XML. The selected tier in selectedBill, the number in boundPhone and the low-balance
 * flag shared by setNextEnabled decide whether the Next button can submit the counter-fee check.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Html;
import android.text.TextUtils;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.http.RequestManager;
import com.pingan.common.http.RequestUtils;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.common.notice.bean.CmsNoticeResponse;
import com.pingan.wanlitong.business.fillcalls.bean.ContactBean;
import com.pingan.wanlitong.business.fillcalls.bean.FillCallBean;
import com.pingan.wanlitong.business.fillcalls.view.EditTextWithDelAndContact;
import com.pingan.wanlitong.business.fillcalls.view.MoneyWithPointView;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.lottery.AccountInfoHelper;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.util.ViewUtil;
import com.pingan.wanlitong.view.PhoneNumberInputView;
import com.tendcloud.tenddata.TCAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * 积分充话费
 * 
 */
public class FillCallsActivity extends BaseNavigateActivity implements View.OnClickListener, ResponseCallback {

	/**
	 * List adapter for contact suggestions, rendering each ContactBean as a spaced phone number
	 * plus a name row and reusing rows through a view holder.
	 */
	public class ContactListAdapter extends BaseAdapter {
		private List<ContactBean> contacts = new ArrayList<ContactBean>();
		private Context context;

		/**
		 * Keeps the caller's list by reference, so the activity can refill that same list and call
		 * notifyDataSetChanged instead of building a new adapter.
		 */
		public ContactListAdapter(Context context, List<ContactBean> contacts) {
			this.contacts = contacts;
			this.context = context;
		}

		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactBean contactBean = contacts.get(position);
			ContactItemHolder contactItemHolder;
			// Inflates and caches the two text views only for a new row; recycled rows get their
			// holder back from the view tag, which avoids repeated findViewById calls while
			// scrolling.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_fillcall_history, null);
				contactItemHolder = new ContactItemHolder();
				contactItemHolder.phoneView = (TextView) convertView
						.findViewById(R.id.tv_contact_phone);
				contactItemHolder.nameView = (TextView) convertView
						.findViewById(R.id.tv_contact_name);
				convertView.setTag(contactItemHolder);
			} else {
				contactItemHolder = (ContactItemHolder) convertView.getTag();
			}

			contactItemHolder.phoneView.setText(StringUtils
					.groupWithSpaces(contactBean.getContactPhone()));
			contactItemHolder.nameView.setText("" + contactBean.getContactName());
			return convertView;
		}
		class ContactItemHolder {
			TextView phoneView = null;
			TextView nameView = null;
		}
	}

	List<ContactBean> contactsCache = new ArrayList<ContactBean>();
	/**
	 * Backing list of the suggestion adapter; it is cleared and refilled in place so the adapter,
	 * which holds this same reference, sees every update.
	 */
	List<ContactBean> searchResults = new ArrayList<ContactBean>();
	/**
	 * Points-per-currency factor used in every price conversion of showFillCallList, truncated to
	 * an int from PayState.rate.
	 */
	private static final int exchangeRate = (int) PayState.rate;
	/**
	 * One listener instance shared by all tier views; the clicked view's tag carries its
	 * FillCallBean.
	 */
	View.OnClickListener clickListener = new MoneyViewClickListener(this);
	List<MoneyWithPointView> moneyViews = new ArrayList<MoneyWithPointView>();
	MoneyWithPointView selectedMoneyView;

	/**
	 * Tier that a Next press submits; showFillCallList sets it to the first tier, and null means
	 * no tier is chosen.
	 */
	FillCallBean selectedBill = null;

	private LinearLayout fillCallsLayout;
	ListView historyListView;

	/**
	 * 输入时进行补全搜索关联的,需要搜索的手机号码列表
	 */
	ListView queryListView;

	private TextView priceView;

	TextView contactNameView;

	TextView contactPhoneView;

	private Button nextButton;

	/**
	 * 手机键盘输入view
	 * 
	 */
	PhoneNumberInputView phoneInputView;

	String lastPhone;

	/**
	 * 当前充值的手机号码
	 */
	String boundPhone;

	/**
	 * Created in process before loadAccountInfo and initMenuPopup, which both send through it.
	 */
	private RequestManager requestSender;

	/**
	 * 积分余额是否不足
	 */
	private boolean balanceInsufficient = false;

	private TextView noticeView;
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_fill_calls;
	}

	@Override
	public void onBackPressed() {
		// The custom keypad is dismissed first, so one back press closes it and a second leaves
		// the screen.
		if (phoneInputView != null && phoneInputView.isShowing()) {
			phoneInputView.hide();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		getSupportActionBar().setTitle("积分充话费");
		
		phoneEditText = (EditTextWithDelAndContact) findViewById(R.id.view_phone_edt);
		phoneEditText.setEditTextBackgroundResource(R.color.transparent);
		contactNameView = (TextView) findViewById(R.id.tv_contact_name);
		contactPhoneView = (TextView) findViewById(R.id.tv_contact_phone);
		
		// 已登录状态下，自动填充绑定手机号
		if (userBean.userMobile != null) {
			findViewById(R.id.rlyt_completed).setVisibility(View.VISIBLE);
			phoneEditText.setVisibility(View.GONE);
			boundPhone = userBean.userMobile;
			contactPhoneView.setText(StringUtils.groupWithSpaces(boundPhone));
			contactNameView.setText("绑定号码");
			new AttributionQueryTask().execute(boundPhone);
		}
		// Puts the cursor at the end of the current text.
		phoneEditText.setSelection(phoneEditText.getText().toString().trim().length());
		fillCallsLayout = (LinearLayout) findViewById(R.id.lyt_finance_all);
		historyListView = (ListView) findViewById(R.id.lv_history);
		queryListView = (ListView) findViewById(R.id.lv_query);
		nextButton = (Button) findViewById(R.id.btn_next);
		noticeView = (TextView)findViewById(R.id.tv_notice);
		noticeView.setVisibility(View.GONE);
		priceView = (TextView) findViewById(R.id.tv_price);
		phoneInputView = (PhoneNumberInputView) findViewById(R.id.view_custom_soft);
		// Connects the keypad to the edit field so its key presses are written into that field.
		phoneInputView.setInputField(phoneEditText);

		
		setImeFlags();

	}

	/**
	 * 设置InputMethod的flags
	 */
	private void setImeFlags() {
		// Makes the window behave as if it needs no system soft keyboard, so the number is entered
		// through the custom keypad view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			EventTracker.trackCustomEvent(this, TrackingEvent.FILL_CALLS_FILL);
			// Disables Next before any branch so repeated taps cannot send the fee check twice;
			// setNextEnabled restores it on failures.
			ViewUtil.disable(nextButton);
			if (UserInfoCommon.getInstance().isLogined()) {
				if (selectedBill != null) {
					dialogTools.showLoading();
					submitCounterFee();
				} else {
					dialogTools.showConfirmDialog("请选择需要充值的充值面额！", this, false);
				}
			} else {
				// Not logged in: opens login with request code 4, which equals REQUEST_LOGIN, so a
				// successful login reloads the tier list in onActivityResult.
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 4);
			}
			break;
		// Tapping the filled-in number returns to editing with an empty field and opens the
		// keypad.
		case R.id.rlyt_completed: // 回到可编辑状态
			findViewById(R.id.rlyt_completed).setVisibility(View.GONE);
			phoneEditText.setVisibility(View.VISIBLE);
			phoneEditText.setText("");
			phoneEditText.requestFocus();
			phoneInputView.show();
			break;
		case R.id.iv_contact:
			EventTracker.trackCustomEvent(this, TrackingEvent.FILL_CALLS_CONTACT);
			pickContact(this);
			break;
		case R.id.view_phone_edt:
			phoneInputView.show();
			break;
		}
	}

	/**
	 * 显示过滤后的联系人列表
	 * 
	 * @param contacts
	 */
	void updateContactList(List<ContactBean> contacts) {
		searchResults.clear();
		if (contacts != null) {
			searchResults.addAll(contacts);
		}
		// Suggestions replace the history list; when there are no matches both lists end up
		// hidden.
		historyListView.setVisibility(View.GONE);
		queryListView.setVisibility(View.VISIBLE);
		if (searchResults == null || searchResults.size() == 0) {
			queryListView.setVisibility(View.GONE);
		} else {
			queryListView.setVisibility(View.VISIBLE);
			// The adapter is created on the first non-empty result and only notified afterwards,
			// relying on searchResults keeping the same list object.
			if (contactAdapter == null) {
				contactAdapter = new ContactListAdapter(this, searchResults);
				queryListView.setAdapter(contactAdapter);
			} else {
				contactAdapter.notifyDataSetChanged();
			}
		}
	}

	private ContactListAdapter contactAdapter;

	/**
	 * deal with query of phone numbers
	 * 
	 * @param num
	 */
	private List<ContactBean> filterContacts(String num) {
		List<ContactBean> matchedContacts = null;
		// Input shorter than 4 characters returns null, and so does input not starting with 0, 1
		// or +, or an empty address book; for example "1380" returns every contact whose number
		// contains "1380", possibly an empty list.
		if (num == null || num.length() < 4) {
			return null;
		}
		List<ContactBean> contacts = new ArrayList<ContactBean>();
		if (contactsAll != null && contactsAll.size() > 0) {
			if (num.toString().startsWith("0") || num.toString().startsWith("1")
					|| num.toString().startsWith("+")) {
				for (ContactBean con : contactsAll) {
					if (con.getContactPhone().contains(num)) {
						contacts.add(con);
					}
				}
				matchedContacts = contacts;
			}
		}
		return matchedContacts;
	}

	EditTextWithDelAndContact phoneEditText;

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the address book on return to the screen so newly added or edited contacts
		// appear; this reload does not append the bound-number entry that loadBoundPhoneContact
		// adds.
		contactsAll.clear();
		contactsAll = queryContacts(null);
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		findViewById(R.id.rlyt_completed).setOnClickListener(this);
		phoneEditText.setOnClickListener(this);
		findViewById(R.id.iv_contact).setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// Suggestion and history taps each go to their own listener, and the text watcher reacts
		// to every change in the number field.
		queryListView.setOnItemClickListener(new ContactSearchClickListener(this));
		historyListView.setOnItemClickListener(new HistoryClickListener(this));
		phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
	}

	@Override
	public void handleResponseTimeout(int requestType) {
		super.handleResponseTimeout(requestType);
	}

	/**
	 * Runs the network lookup off the main thread in doInBackground, then shows the result on the
	 * main thread in onPostExecute.
	 */
	class AttributionQueryTask extends AsyncTask<String, Integer, String> {
		
		@Override
		protected String doInBackground(String... params) {
			return queryAttribution(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showAttribution(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Only the first argument is looked up; the result is "未知" whenever the lookup fails.
		 */
		protected String queryAttribution(String... params) {
			String attr = queryPhoneAttribution(params[0]);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return attr;
		}

		protected void showAttribution(String result) {
			super.onPostExecute(result);
			showPhoneAttribution(result);
		};
	}

	/**
	 * The region text is HTML-encoded before being wrapped in the red font tag, so characters in
	 * the response are shown as text rather than parsed as markup; null shows as empty.
	 */
	private void showPhoneAttribution(String attr) {
		findViewById(R.id.tv_phone_attr).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_phone_attr)).setText(Html.fromHtml("号码归属地:"
				+ "<font color='#FF0000'>" + TextUtils.htmlEncode(attr == null ? "" : attr) + "</font>"));
	}

	List<ContactBean> contactsAll = new ArrayList<ContactBean>();
	private static final int REQUEST_CONTACT = 3;
	private static final int REQUEST_LOGIN = 4;

	/**
	 * pick the number from contacts
	 * 
	 * @param activity
	 */
	public static void pickContact(Activity activity) {
		// Records an analytics event, then opens the system contact picker; the answer arrives in
		// onActivityResult under REQUEST_CONTACT.
		TCAgent.onEvent(activity, "10201", "积分充话费_通讯录");
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		activity.startActivityForResult(intent, REQUEST_CONTACT);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		try {
			// Contact loading sits in a try so a failure reading the address book does not stop
			// the network requests below.
			loadBoundPhoneContact();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestSender = new RequestManager(this);
		loadFillCallList();
		initMenuPopup();
		
		loadAccountInfo();
	}


	/**
	 * 查找绑定手机号
	 */
	private void loadBoundPhoneContact() {
		contactsAll.clear();
		contactsAll = queryContacts(null);
		// The bound mobile is added as an extra suggestion named "绑定号码" only when the address book
		// has entries and does not already hold that exact number.
		if (contactsAll != null && contactsAll.size() > 0 && !containsPhone(contactsAll, userBean.userMobile)) {
			ContactBean boundContact = new ContactBean();
			boundContact.setContactName("绑定号码");
			boundContact.setContactPhone(userBean.userMobile);
			contactsAll.add(boundContact);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CONTACT:
			if (data != null) {
				// The picked contact URI ends in the contact id, e.g. ".../contacts/42" gives
				// "42", which queryContacts then uses to fetch that contact's numbers.
				String contactId = data.getData().toString().trim();
				String[] split = contactId.split("/");
				String phoneNumber = split[split.length - 1];
				List<ContactBean> contacts = queryContacts(phoneNumber);
				findViewById(R.id.rlyt_completed).setVisibility(View.VISIBLE);
				phoneEditText.setVisibility(View.GONE);
				if (phoneInputView != null && phoneInputView.isShowing()) {
					phoneInputView.hide();
				}
				// No usable number on the picked contact: after the toast, Next is re-enabled and
				// the region lookup rerun only if the number already on screen, with spaces
				// removed, is a valid phone.
				if (contacts.size() <= 0) {
					Toast toast = Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT);
					toast.show();
					String phone = contactPhoneView.getText().toString().replace(" ", "").trim();
					if (StringUtils.isPhoneNumber(phone)) {
						setNextEnabled(true);
						new AttributionQueryTask().execute(contactPhoneView.getText().toString()
								.replace(" ", "").trim());
					}
				} else if (contacts.size() == 1) {
					String number = contacts.get(0).getContactPhone();
					if (!StringUtils.isPhoneNumber(number)) {
						contactPhoneView.setText("请输入正确的手机号");
						contactNameView.setText("");
					} else {
						boundPhone = number;
						contactPhoneView.setText(StringUtils.groupWithSpaces(boundPhone));
						contactNameView.setText(contacts.get(0).getContactName());
						setNextEnabled(true);
						new AttributionQueryTask().execute(boundPhone);
					}
				} else if (contacts.size() > 1) {
					// Several numbers: a single-choice dialog lists each as "phone(name)" with the
					// first one checked, and ContactPickDialogListener handles the choice.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("请选择电话号码");
					String[] items = new String[contacts.size()];
					for (int index = 0; index < contacts.size(); index++) {
						ContactBean tmp = contacts.get(index);
						String name = "";
						if (!TextUtils.isEmpty(tmp.getContactName())) {
							name = tmp.getContactName();
						}
						items[index] = tmp.getContactPhone() + "(" + name + ")";
					}
					builder.setSingleChoiceItems(items, 0, new ContactPickDialogListener(this,
							contacts));
					builder.show();
				}
			}
			break;
		case REQUEST_LOGIN: // 登录页面返回的
			if (resultCode == RESULT_OK) {
				loadFillCallList();
			}
		}
	}

	/**
	 * With an empty id every phone row in the address book is read, otherwise only rows of that
	 * contact; duplicates by normalized number are dropped and the cursor is closed in finally
	 * even if reading throws.
	 */
	public List<ContactBean> queryContacts(String contactId) {
		List<ContactBean> contacts = new ArrayList<ContactBean>();
		Cursor cursor = null;
		if (TextUtils.isEmpty(contactId)) {
			cursor = getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);
		} else {
			cursor = getContentResolver().query(Phone.CONTENT_URI, null,
					Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
		}
		try {
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String phoneNo = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
					String contactName = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
					// In a do-while, continue still runs moveToNext, so a row without a number is
					// skipped and the loop goes on.
					if (phoneNo == null) {
						continue;
					}
					phoneNo = phoneNo.trim();
					contactName = contactName == null ? "" : contactName.trim();
					// Normalizes the number, e.g. "+86 139-0000-1111" becomes "13900001111";
					// numbers shorter than 11 characters after this are dropped.
					if (phoneNo.startsWith("+86")) {
						phoneNo = phoneNo.substring(3);
					}
					phoneNo = phoneNo.replace("-", "").replace(" ", "").trim();
					if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() >= 11) {
						ContactBean contactBean = new ContactBean();
						contactBean.setContactPhone(phoneNo);
						contactBean.setContactName(contactName);
						/*
						 * 过滤重复联系人
						 */
						if (!containsPhone(contacts, phoneNo)) {
							contacts.add(contactBean);
						}
					}
				} while (cursor.moveToNext());
			}
		}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contacts;
	}

	/**
	 * Exact string comparison on normalized numbers; it is used for de-duplication and for the
	 * bound-number check.
	 */
	private boolean containsPhone(List<ContactBean> contacts, String phone) {
		for (ContactBean con : contacts) {
			if (con.getContactPhone().equals(phone)) {
				return true;
			}
		}
		return false;
	}

	


	/**
	 * 获取个人信息(用户基本信息和账户信息)
	 * 
	 */
	private void loadAccountInfo() {
		dialogTools.showLoading();
		// Request type 5 routes the account response to the first case in deliver.
		requestSender.sendAccountRequest(ServerUrl.MY_ACCOUNT.getUrl(), this, 5);
	}

	void setNextEnabled(boolean enabled) {
		// Once a low balance has been flagged, Next stays disabled whatever the caller asks.
		if (this.balanceInsufficient) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(enabled);
		}
	}

	/**
	 * 请求校验手续费
	 */
	private void submitCounterFee() {
		// Sends the chosen tier's market price and product type; signing happens after every
		// parameter is added so the signature covers all of them, and the answer goes to
		// CounterFeeCallback.
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("orderAmt", selectedBill.getMarketPrice());
		params.put("productType", selectedBill.getProductType());
		SignUtil.signWithLegacyKey(params);
		RequestUtils.request(this, ServerUrl.CHECK_COUNTER_FEE.getUrl(), params,
				new CounterFeeCallback(this), new CounterFeeTypeToken(this), false);
	}

	/**
	 * 加载话费充值档次列表
	 */
	private void loadFillCallList() {
		// Asks for the recharge tiers with repository type "01"; FillCallListCallback receives the
		// result.
		dialogTools.showLoading();
		Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
		params.put("repositoryType", "01");
		SignUtil.signWithLegacyKey(params);
		RequestUtils.request(this, ServerUrl.GET_MALL_FILL_CALL_LIST.getUrl(), params,
				new FillCallListCallback(this), new FillCallListTypeToken(this), false);
	}

	/**
	 * 展示充话费档次
	 * 
	 * @param callBeans
	 */
	void showFillCallList(List<FillCallBean> callBeans) {
		if (ListUtils.isEmpty(callBeans)) {
			findViewById(R.id.lyt_fillcall).setVisibility(View.GONE);
		} else {
			findViewById(R.id.lyt_fillcall).setVisibility(View.VISIBLE);
		}
		// Existing rows are removed before rebuilding so a reload does not duplicate tier views.
		fillCallsLayout.removeAllViews();
		LinearLayout llyt = null;
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		// 三个一行
		for (int i = 0; i < callBeans.size(); i++) {
			FillCallBean callBean = callBeans.get(i);
			// Each group of three tiers gets a new horizontal row pre-filled with three
			// equal-weight views; with 4 tiers, tier index 3 starts row two and its last two slots
			// stay blank with no tag or listener.
			if (i % 3 == 0) {
				llyt = new LinearLayout(this);
				llyt.setOrientation(LinearLayout.HORIZONTAL);
				fillCallsLayout.addView(llyt);
				llyt.addView(new MoneyWithPointView(this), params);
				llyt.addView(new MoneyWithPointView(this), params);
				llyt.addView(new MoneyWithPointView(this), params);
			}
			// i % 3 picks the slot in the current row, e.g. tier index 4 goes to slot 1 of the
			// second row.
			MoneyWithPointView moneyView = (MoneyWithPointView) llyt.getChildAt(i % 3);
			// 积分支付
			if (ScoreMallPayMentType.ALL_SCORE.getPayment().equals(callBean.getPayType())) {
				String pp = callBean.getPurePoints();

				try {
					moneyView.setRealMoney(String.valueOf(Float.parseFloat(pp) * 10000
							/ (exchangeRate * 10000)));
					moneyView.setWltScore(callBean.getPurePoints());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equals(
					callBean.getPayType())
					|| ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment().equals(
							callBean.getPayType())) {
				int points = 0;
				float cash = 0;
				String pa = callBean.getPoints();
				String ca = callBean.getCash();
				try {
					points = Integer.valueOf(pa);
					cash = Float.valueOf(ca);
					// Points-plus-cash tier: the points part uses int division, e.g. 2550 points
					// at rate 100 gives 2550000 / 100000 = 25, plus cash 5.0 gives 30.0 and a
					// score of 3000.0.
					float realCash = points * 1000 / (exchangeRate * 1000) + cash;
					moneyView.setRealMoney(String.valueOf(realCash));
					moneyView.setWltScore(String.valueOf(realCash * exchangeRate));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equals(
					callBean.getPayType())) {
				try {
					// Variable tier: money is the sale price and the score is price times rate cut
					// to an int, e.g. "30" at rate 100 gives 3000; a bad number only skips that
					// view's text.
					moneyView.setRealMoney(callBean.getSalePrice());
					moneyView.setWltScore(String.valueOf((int) (exchangeRate * Float
							.parseFloat(callBean.getSalePrice()))));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			moneyView.setRelationValue(callBean.getRelationValue());
			moneyView.setTag(callBean);
			moneyView.setOnClickListener(clickListener);
			moneyViews.add(moneyView);
			// The first tier starts selected, setting selectedBill and the price label so Next has
			// a tier without any tap.
			if (i == 0) {
				moneyView.setSelected(true);
				selectedMoneyView = moneyView;
				selectedBill = callBean;
				setPriceText(moneyView.getRealMoney());
			}
		}
	}

	final void setPriceText(String price) {
		priceView.setText("￥" + price);
	}

	/**
	 * Returns "province city" from the lookup service, or "未知" on a non-200 status, a missing
	 * province or city, or an I/O error; the client's connection manager is shut down in finally.
	 */
	private String queryPhoneAttribution(String number) {
		String result = "未知";
		HttpClient httpclient = null;
		try {
			buildAttributionParams(number);
			// 1. 创建Http请求
			String url = "http://life.tenpay.com/cgi-bin/mobile/MobileQueryAttribution.cgi?chgmobile="
					+ number;
			HttpGet httpRequest = new HttpGet(url);
			// 2. 取得HttpClient对象
			httpclient = createHttpClient();
			// 3. 发请求 取得HttpResponse
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// 4. 若状态码为200 ok
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 5. 取出响应字符串
				String strResult = EntityUtils.toString(httpResponse.getEntity(), "GBK");
				/*
				 * 返回字符串结构 <?xml version ="1.0" encoding ="gb2312"
				 * standalone ="yes" ?> <root><city >石家庄</city ><province >河北</province
				 * ><mobile >134</mobile></root>
				 */
				InputStream stream = new ByteArrayInputStream(strResult.getBytes());
				// A null result, or one lacking either field, leaves the "未知" default in place.
				CityInfo myInfo = parseCityXml(stream);
				if (myInfo != null && !TextUtils.isEmpty(myInfo.getProvince())
						&& !TextUtils.isEmpty(myInfo.getCity())) {
					result = myInfo.getProvince() + " " + myInfo.getCity();
				}
			} else {
				result = "未知";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	private List<NameValuePair> buildAttributionParams(String num) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("chgmobile", num));
		return params;
	}

	private HttpClient createHttpClient() {
		// Both the connect timeout and the socket read timeout are 15000 ms, which bounds how long
		// the background task can block.
		HttpClient httpclient = new DefaultHttpClient();//默认的连接管理器
		httpclient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 15000);
		httpclient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 15000);
		return httpclient;
	}

	private class CityInfo {
		private String city;
		private String province;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}
	}

	/**
	 * A CityInfo is created on the root tag, and city or province are stored only after that; any
	 * parse error returns null rather than a partial result.
	 */
	public CityInfo parseCityXml(InputStream stream) {
		CityInfo city = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(stream, "UTF-8");
			int eventType;
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("root")) {
						city = new CityInfo();
					} else if (city != null) {
						if (name.equalsIgnoreCase("city")) {
							city.setCity(parser.nextText());
						} else if (name.equalsIgnoreCase("province")) {
							city.setProvince(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("root")) {
						if (city != null) {
						}
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			// The stream is closed only on a successful parse; an exception skips this line.
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
			city = null;
		}
		return city;
	}

	@Override
	public void deliver(Object object, int requestType) {
		dialogTools.dismissLoading();
		// Every response here arrives as raw bytes and is decoded with the platform default
		// charset before JSON parsing.
		String responseJson = new String((byte[]) object);
		switch (requestType) {
		case 5:
			try {
				AccountInfoResponse accountInfoResponse = AccountInfoHelper.parseAccountInfo(responseJson);
				if (accountInfoResponse.isSuccess() && accountInfoResponse.isResultSuccess()) {
					AccountInfoHelper.applyAccountInfo(accountInfoResponse.getUserBean());
					String showableBalance = UserInfoCommon.getInstance().getUserInfo().getAvailPoints();
					// A balance below 5.0 points, e.g. "3", shows the two-button dialog, sets
					// balanceInsufficient and keeps Next disabled for the rest of the screen.
					if (Double.parseDouble(showableBalance) < 5.0) {
						dialogTools.showTwoButtonDialog("抱歉，您的积分余额不足!", this, "去摇一摇","返回首页",
								RequestParamsBuilder.buildKeywordIntent(this, "shake"),
								RequestParamsBuilder.buildKeywordIntent(this, "home"));
						this.balanceInsufficient = true;
						setNextEnabled(false);
					}
				} else {// fail
					dialogTools.showConfirmDialog(accountInfoResponse.getMessage(), this, true);
					setNextEnabled(true);
				}
			} catch (Exception e) {
				dialogTools.showConfirmDialog("网络连接异常", this, false);
				setNextEnabled(true);
			}
			break;
		case 6:
			try {
				// Notice text is shown only when the request and result both succeed and the
				// content is non-empty; any error leaves the notice hidden.
				CmsNoticeResponse summaryResponse = JsonParser.fromJson(responseJson,
						CmsNoticeResponse.class);
				if (summaryResponse.isSuccess() && summaryResponse.isResultSuccess()) {
					String content = summaryResponse.getContent();
					if (!TextUtils.isEmpty(content)) {
						noticeView.setVisibility(View.VISIBLE);
						noticeView.setText(content);
					}
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	@Override
	public void handleResponseFail(int requestType) {
		super.handleResponseFail(requestType);
		// A failed request re-enables Next, subject to the low-balance rule in setNextEnabled.
		setNextEnabled(true);
	}
	
	public void initMenuPopup() {
		// Requests the Android notice text under base parameters signed with the CMS key; request
		// type 6 sends the reply to the notice case in deliver.
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		params.put("type", "1");
		SignUtil.signWithCmsKey(params);
		requestSender.sendRequest(params, CmsUrl.NOTICE.getUrl(), 6, this);
	}
	
}
