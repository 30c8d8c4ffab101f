/*
 * Handles a choice in the dialog that lists a contact's numbers. The chosen index picks a
 * ContactBean from the list passed in, and its number is checked before it is written into the
 * shared fields and views of FillCallsActivity.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import android.content.DialogInterface;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.business.fillcalls.bean.ContactBean;

import java.util.List;

/**
* 联系人号码选择对话框点击回调
*/
class ContactPickDialogListener implements DialogInterface.OnClickListener{
	final FillCallsActivity activity;
	final List contacts;
	ContactPickDialogListener(FillCallsActivity activity, List contacts){
		this.activity = activity;
		this.contacts = contacts;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is cancelled first, so it closes whether or not the picked number is valid.
		dialog.cancel(); 	
		String phone = ((ContactBean)contacts.get(which)).getContactPhone();
		// 验证获取号码是否为正确的号码
		if (!(StringUtils.isPhoneNumber(phone))) {
			activity.contactPhoneView.setText("请输入正确的手机号");
			activity.contactNameView.setText("");
		} else {
			// 号码正确，显示号码并查询归属地
			activity.boundPhone = phone;
			activity.contactPhoneView.setText(StringUtils.groupWithSpaces(activity.boundPhone));
			activity.contactNameView.setText(((ContactBean)contacts.get(0)).getContactName());
			activity.setNextEnabled(true);
			// Only a valid number enables the next step and starts the attribution lookup on
			// boundPhone; an invalid pick leaves boundPhone and the next button unchanged.
			activity.new AttributionQueryTask().execute(activity.boundPhone);
		}
	} 
}
