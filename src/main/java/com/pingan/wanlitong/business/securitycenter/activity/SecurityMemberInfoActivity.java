/*
 * Loads the member's saved info into the form as soon as the screen opens and, when the form is
 * editable, submits the edited values. Certificate type and sex are picked from two popup lists
 * whose items pair a shown name with a code. nameOf turns a queried code into the text put in the
 * view, and codeOf turns that text back into the code sent. The birthday comes from a date picker
 * seeded from birthYear, birthMonth and birthDay. A successful save posts a SecurityCenterEvent on
 * the default EventBus and closes the screen.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.securitycenter.bean.SecurityMemberInfoResponse;
import com.pingan.wanlitong.business.securitycenter.bean.SecurityMenberInsertResponse;
import com.pingan.wanlitong.business.securitycenter.event.SecurityCenterEvent;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 会员信息: shows the member's name, certificate and birthday and, while they are not set yet
 * ("UserInfoStatus" false), lets the user fill them in and submit them.
 */
public class SecurityMemberInfoActivity extends BaseTitleBarActivity implements ResponseCallback, View.OnClickListener {

	private static final int REQUEST_QUERY_INFO = 1;
	private static final int REQUEST_SET_INFO = 2;
	/**
	 * Sent as birthDay on submit; the query overwrites it only with a non-null value.
	 */
	String birthday = "";
	int birthYear = 1980;
	/**
	 * Kept one-based; onClick subtracts one because DatePickerDialog counts months from zero, so 1
	 * opens January.
	 */
	int birthMonth = 1;
	int birthDay = 1;
	TextView birthdayText;
	TextView typeText;
	TextView otherText;
	/**
	 * Row i of each popup shows item i, since buildPopup adds the names in list order.
	 */
	List<NamedItem> typeList = new ArrayList<NamedItem>();
	List<NamedItem> otherList = new ArrayList<NamedItem>();
	PopupWindow typePopup;
	PopupWindow otherPopup;
	private EditText nameEdit;
	private EditText numberEdit;
	private TitleButton submitButton;

	/** One choice of a popup list: the text shown and the code sent. */
	static class NamedItem {
		private final String name;
		private final String code;

		NamedItem(String name, String code) {
			this.name = name;
			this.code = code;
		}

		public String getName() {
			return name;
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.security_activity_member_info;
	}

	@Override
	protected void initPageView() {
		getSupportActionBar().setTitle("会员信息");
		submitButton = getSupportActionBar().addTextButton("提交");
		nameEdit = (EditText) findViewById(R.id.et_name);
		numberEdit = (EditText) findViewById(R.id.et_id_number);
		typeText = (TextView) findViewById(R.id.et_id_type);
		otherText = (TextView) findViewById(R.id.et_sex);
		birthdayText = (TextView) findViewById(R.id.et_birthday);
		// Certificate types map to codes "0" and "1", and sexes to "M" and "F". The lists must be
		// filled before buildPopup reads them.
		typeList.add(new NamedItem(getString(R.string.login_type_idcard), "0"));
		typeList.add(new NamedItem(getString(R.string.login_type_passpot), "1"));
		otherList.add(new NamedItem(getString(R.string.login_sex_male), "M"));
		otherList.add(new NamedItem(getString(R.string.login_sex_female), "F"));
		typePopup = buildPopup(typeList, new SecurityMemberInfoPopupItemClickListener(this));
		otherPopup = buildPopup(otherList, new SecurityMemberInfoSecondPopupItemClickListener(this));
	}

	private PopupWindow buildPopup(List<NamedItem> items, AdapterView.OnItemClickListener listener) {
		List<String> names = new ArrayList<String>();
		for (NamedItem item : items) {
			names.add(item.getName());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(listener);
		// The last argument makes the popup focusable, and setOutsideTouchable lets it be informed
		// of touches outside its window.
		PopupWindow popup = new PopupWindow(listView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		return popup;
	}

	@Override
	protected void initPageViewListener() {
		submitButton.setOnClickListener(new SecurityMemberInfoClickListener(this));
		typeText.setOnClickListener(this);
		otherText.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Info that is already set is shown only; it cannot be submitted again.
		if (getIntent().getBooleanExtra("UserInfoStatus", false)) {
			submitButton.setVisibility(View.GONE);
			nameEdit.setEnabled(false);
			numberEdit.setEnabled(false);
			typeText.setEnabled(false);
			otherText.setEnabled(false);
			birthdayText.setEnabled(false);
		}
		dialogTools.showProgressDialog();
		Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
		params.put("authType", "SHA1");
		SignUtil.signWithLegacyKey(params);
		new RequestManager(this).sendRequest(params, ServerUrl.SECURITY_50_SECURITY_QUERY_MEMBER_INFO.getUrl(), REQUEST_QUERY_INFO, this);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity, so each click opens the popup or picker anchored to the
		// field that was tapped.
		if (v == typeText) {
			typePopup.showAsDropDown(typeText);
		} else if (v == otherText) {
			otherPopup.showAsDropDown(otherText);
		} else if (v == birthdayText) {
			new DatePickerDialog(this, new SecurityMemberInfoDateSetListener(this), birthYear, birthMonth - 1, birthDay).show();
		}
	}

	/**
	 * Left-pads one-digit numbers with a zero: 7 gives "07", and 12 gives "12".
	 */
	final String padNumber(int number) {
		return number < 10 ? "0" + number : String.valueOf(number);
	}

	/**
	 * Matches by displayed text. If nothing matches, as when sex was never picked, the empty
	 * string is returned and sent.
	 */
	private String codeOf(List<NamedItem> items, CharSequence name) {
		for (NamedItem item : items) {
			if (item.getName().contentEquals(name)) {
				return item.code;
			}
		}
		return "";
	}

	/**
	 * An unknown or null code matches no item, since equals with null is false, and the field is
	 * left showing empty text.
	 */
	private String nameOf(List<NamedItem> items, String code) {
		for (NamedItem item : items) {
			if (item.code.equals(code)) {
				return item.getName();
			}
		}
		return "";
	}

	final void submitInfo() {
		String name = nameEdit.getText().toString().trim();
		String number = numberEdit.getText().toString().trim();
		// Checks run in order: name first, then certificate type and number together; sex and
		// birthday are not required.
		if (name.length() == 0) {
			dialogTools.showMessageDialog("姓名不能为空", this, false);
		} else if (typeText.getText().length() == 0 || number.length() == 0) {
			dialogTools.showMessageDialog("证件信息不能为空", this, false);
		} else {
			dialogTools.showProgressDialog();
			Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
			params.put("authType", "SHA1");
			params.put("memberName", name);
			// The codes are looked up from the text now in the views, so a type filled in by the
			// query is sent with its matching code.
			params.put("attribType", codeOf(typeList, typeText.getText()));
			params.put("attribNo", number);
			params.put("sex", codeOf(otherList, otherText.getText()));
			params.put("birthDay", birthday);
			SignUtil.signWithLegacyKey(params);
			new RequestManager(this).sendRequest(params, ServerUrl.SECURITY_50_SECURITY_SET_MEMBER_INFO.getUrl(), REQUEST_SET_INFO, this);
		}
	}

	@Override
	public void deliver(Object data, int requestCode) {
		dialogTools.dismissProgressDialog();
		// Both replies are bytes, decoded as text in the platform charset before parsing.
		String result = new String((byte[]) data);
		try {
			if (requestCode == REQUEST_QUERY_INFO) {
				SecurityMemberInfoResponse response = JsonParser.parse(result, SecurityMemberInfoResponse.class);
				// A failed query shows no message and leaves the form as it was.
				if (response.isSuccess() && response.isResultSuccess()) {
					nameEdit.setText(response.getMemberName());
					numberEdit.setText(response.getAttribNo());
					typeText.setText(nameOf(typeList, response.getAttribType()));
					otherText.setText(nameOf(otherList, response.getSex()));
					// A null birthday keeps the previous value instead of writing null into the
					// field.
					if (response.getBirthDay() != null) {
						birthday = response.getBirthDay();
						birthdayText.setText(birthday);
					}
				}
			} else if (requestCode == REQUEST_SET_INFO) {
				SecurityMenberInsertResponse response = JsonParser.parse(result, SecurityMenberInsertResponse.class);
				if (response.isSuccess() && response.isResultSuccess()) {
					Toast.makeText(this, "会员信息设置成功", Toast.LENGTH_SHORT).show();
					// The event is posted before finish, so subscribers on the default bus hear of
					// the save.
					EventBus.getDefault().post(new SecurityCenterEvent());
					finish();
				} else {
					dialogTools.showMessageDialog(response.getMessage(), this, false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
		}
	}
}
