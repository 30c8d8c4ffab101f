/*
 * Copies the name of the tapped entry from otherList into the other text field and closes that
 * popup. Position indexes the list directly, so row order must match the list.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;
import android.widget.AdapterView;

class SecurityMemberInfoSecondPopupItemClickListener implements AdapterView.OnItemClickListener {
	final SecurityMemberInfoActivity activity;

	SecurityMemberInfoSecondPopupItemClickListener(SecurityMemberInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.otherText.setText(activity.otherList.get(position).getName().toString());
		activity.otherPopup.dismiss();
	}
}
