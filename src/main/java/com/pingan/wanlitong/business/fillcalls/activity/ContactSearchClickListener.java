/*
 * Fills the phone input from a tapped row of the contact search results. Rows are read from
 * FillCallsActivity.searchResults by position, so that list must stay in step with the adapter
 * shown in queryListView.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.fillcalls.bean.ContactBean;

/**
* 查询列表点击事件
*/
class ContactSearchClickListener implements AdapterView.OnItemClickListener {
	final FillCallsActivity activity;
	ContactSearchClickListener(FillCallsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ContactBean contactBean = activity.searchResults.get(position);
		activity.phoneEditText.setText(contactBean.getContactPhone());
		activity.contactNameView.setText(contactBean.getContactName());
		//光标定位到最后
		activity.phoneEditText.setSelection(activity.phoneEditText.getText().toString().trim().length());
		activity.queryListView.setVisibility(View.GONE);
	}
}
