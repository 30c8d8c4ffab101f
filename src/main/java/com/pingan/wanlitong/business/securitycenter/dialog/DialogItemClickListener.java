/*
 * Cancels the security center menu dialog when any list item is tapped, without using the item's
 * position.
 */
package com.pingan.wanlitong.business.securitycenter.dialog;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener{

	final SecurityCenterMenuDialog dialog;
	
	DialogItemClickListener(SecurityCenterMenuDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.cancel();
	}
}
