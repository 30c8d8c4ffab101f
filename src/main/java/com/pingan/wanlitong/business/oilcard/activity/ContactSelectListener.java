/*
 * Handles a choice in a contact dialog. It closes the dialog and reads the chosen contact's phone.
 * A valid number fills the phone field, puts the cursor at its end and enables the next step; any
 * other value clears the field and shows a hint.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.content.DialogInterface;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.business.fillcalls.bean.ContactBean;

import java.util.List;

/**
 * Fills in the phone number of the contact chosen from the dialog.
 */
class ContactSelectListener implements DialogInterface.OnClickListener {
    final OilFilledSwitchMallActivity activity;
    /**
     * Raw list: each element must be a ContactBean in the same order as the dialog items, because
     * onClick casts the entry at the clicked position.
     */
    final List contacts;

    ContactSelectListener(OilFilledSwitchMallActivity activity, List contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        dialog.cancel();
        ContactBean contact = (ContactBean) contacts.get(position);
        String phone = contact.getContactPhone();
        if (StringUtils.isPhoneNumber(phone)) {
            activity.phoneEdit.setText(phone);
            activity.phoneEdit.setSelection(phone.length());
            activity.setNextEnabled(true);
        } else {
            activity.phoneEdit.setHint("请输入正确的手机号码");
            activity.phoneEdit.setText("");
        }
    }
}
