/*
 * Click listener that starts AirTicketSearchActivity, using the host activity of the
 * AirfareFragment it holds as the intent's context.
 */
package com.pingan.wanlitong.business.search.fragment;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.chailv.activity.AirTicketSearchActivity;

class AirfareSearchClickListener implements View.OnClickListener {
	final AirfareFragment fragment;

	AirfareSearchClickListener(AirfareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.startActivity(new Intent(fragment.getActivity(),
				AirTicketSearchActivity.class));
	}
}
