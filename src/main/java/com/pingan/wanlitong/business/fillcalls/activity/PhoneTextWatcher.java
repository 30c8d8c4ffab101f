/*
 * Reacts to every edit of the phone input in FillCallsActivity. Once the text without spaces is a
 * valid mobile number, it switches to the completed display, looks up a name in contactsAll,
 * stores boundPhone, enables next and starts the attribution lookup. Otherwise it disables next
 * and clears the attribution text. Separately, any non-empty input refreshes the contact search
 * list through queryContacts and updateContactList.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.fillcalls.bean.ContactBean;

import java.util.List;

/**
* 输入号码框监听器
*/
class PhoneTextWatcher implements TextWatcher{
	final FillCallsActivity activity;
	PhoneTextWatcher(FillCallsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Spaces are removed, so grouped input such as "123 4567 8901" is checked as 12345678901.
		String phone = activity.phoneEditText.getText().toString().trim().replace(" ", "");
		/*
		 * 若输入不是正确的手机号，则将数据置空，不允许安排充话费订单。 
		 */
		String name = "不在通讯录";
		// The valid branch hides both the edit text and the custom input view, leaving
		// rlyt_completed as the visible display of the number.
		if (!(TextUtils.isEmpty(phone)) && StringUtils.isPhoneNumber(phone)) {
			activity.findViewById(R.id.rlyt_completed).setVisibility(View.VISIBLE);
			activity.phoneEditText.setVisibility(View.GONE);		
			activity.phoneInputView.hide();
			// 查找号码对应的联系人姓名
			for (ContactBean contactBean : activity.contactsAll) {
				// contains matches the typed number anywhere inside a stored number, and the loop
				// does not stop early, so the last matching contact wins; a match with an empty
				// name falls back to the not-in-contacts text.
				if (contactBean.getContactPhone().contains(phone)) {
					name = TextUtils.isEmpty(contactBean.getContactName()) ? "不在通讯录" : contactBean.getContactName();
				}
			}
			
			// 保存最后输入的正确号码
			activity.boundPhone = phone;
			
			// 显示名字，若为本人号码，则显示“绑定号码”
			if (activity.userBean.userMobile.equals(phone)) {
				// The user's own mobile overrides any contact name found above.
				name = "绑定号码";
			}
			activity.contactNameView.setText(name);
			activity.contactPhoneView.setText(StringUtils.groupWithSpaces(activity.boundPhone));
			// 输入的是正确的手机号码，允许进行下一步
			activity.setNextEnabled(true);
			// 查找归属地
			activity.new AttributionQueryTask().execute(activity.boundPhone);
		} else {
			// 输入的不是正确的手机号码
			activity.setNextEnabled(false);
			activity.findViewById(R.id.tv_phone_attr).setVisibility(View.INVISIBLE);
			((TextView)activity.findViewById(R.id.tv_phone_attr)).setText("");
			// The length check uses the text with its spaces kept, so grouping spaces count toward
			// the 13.
			if(activity.phoneEditText.getText().toString().trim().length() >= 13) {
				Toast.makeText(activity, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			}
		}
		if (TextUtils.isEmpty(phone)) {
			activity.queryListView.setVisibility(View.GONE);	
		}else{
			List<ContactBean> contactBeans = activity.queryContacts(phone);
			activity.updateContactList(contactBeans);
			// 输入为完整手机号时隐藏查询列表
			if (StringUtils.isPhoneNumber(phone)) {
				// Hiding comes after updateContactList, so a complete number leaves the list
				// hidden even after it is refreshed.
				activity.queryListView.setVisibility(View.GONE);
			}
		}
	}
}
