/*
 * Handles a tap on a bottom menu row: it tracks the item's payload if there is one, cancels the
 * dialog, then opens the screen built from the item's keyword.
 */
package com.pingan.wanlitong.d.a;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class BottomMenuItemClickListener implements AdapterView.OnItemClickListener {
	final BottomMenuDialog dialog;

	BottomMenuItemClickListener(BottomMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the dialog's copied items list. That list matches the adapter rows when
		// both come from the same constructor list.
		BottomMenuItem item = dialog.items.get(position);
		if (item.getPayload() != null) {
			EventTracker.trackFormattedEvent(dialog.context, item.getPayload(), item.getContent());
		}
		// Calling cancel() rather than dismiss() also fires any OnCancelListener set on the
		// dialog.
		dialog.cancel();

		Intent intent = RequestParamsBuilder.buildKeywordIntent(dialog.getContext(), item.getKeyWord());
		// When buildKeywordIntent returns null, the tap only closes the menu. Otherwise
		// dialog.context must be an Activity for the cast to succeed.
		if (intent != null) {
			((Activity) dialog.context).startActivity(intent);
		}
	}
}
