/*
 * Starts ScoreShaftActivity on a tap, building the intent from the main fragment's activity and
 * launching it through the fragment's startActivity.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.content.Intent;
import android.view.View;

import com.pingan.wanlitong.business.scoreshaft.activity.ScoreShaftActivity;

class ScoreShaftClickListener implements View.OnClickListener {
	final HomeMainFragment fragment;

	ScoreShaftClickListener(HomeMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ScoreShaftActivity.class);
		fragment.startActivity(intent);
	}
}
