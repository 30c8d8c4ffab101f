/*
 * Copies a tapped history row into the phone input and the contact name, then hides the history
 * list. Rows are read from FillCallsActivity.contactsCache by position, so that cache must hold
 * the same items in the same order as the adapter of historyListView.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.fillcalls.bean.ContactBean;

/**
* 历史记录点击事件
*/
class HistoryClickListener implements AdapterView.OnItemClickListener {
	final FillCallsActivity activity;
	HistoryClickListener(FillCallsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ContactBean contactBean = activity.contactsCache.get(position);
		activity.phoneEditText.setText(contactBean.getContactPhone());
		activity.phoneEditText.setSelection(activity.phoneEditText.getText().toString().trim().length());
		activity.contactNameView.setText(contactBean.getContactName());
		activity.historyListView.setVisibility(View.GONE);
	}
}
