/*
 * Copies the name of the tapped type entry into the type text field and closes the popup. Position
 * indexes typeList directly, so the list must match the popup's row order.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;
import android.widget.AdapterView;

class SecurityMemberInfoPopupItemClickListener implements AdapterView.OnItemClickListener {
	final SecurityMemberInfoActivity activity;

	SecurityMemberInfoPopupItemClickListener(SecurityMemberInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.typeText.setText(activity.typeList.get(position).getName().toString());
		activity.typePopup.dismiss();
	}
}
