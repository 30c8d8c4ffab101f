/*
 * Hosts a BuyahAllAlbumsFragment in R.id.contain under a title bar, and start launches it.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.buyah.fragment.BuyahAllAlbumsFragment;

public class BuyAhAllAlbumsActivity extends BaseTitleBarActivity {

	public static final void start(Activity activity) {
		Intent i = new Intent(activity, BuyAhAllAlbumsActivity.class);

		activity.startActivity(i);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_buyah_category_detail;
	}

	@Override
	protected void initPageView() {

	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		BuyahAllAlbumsFragment horizontalFragment = new BuyahAllAlbumsFragment();
		getSupportActionBar().setTitle("");
		// On recreation the framework restores the earlier fragment, so adding only on a fresh
		// start avoids a second copy; the new instance built above then goes unused and the
		// transaction commits empty.
		if (savedInstanceState == null) {
			fragmentTransaction.add(R.id.contain, horizontalFragment);
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

}
