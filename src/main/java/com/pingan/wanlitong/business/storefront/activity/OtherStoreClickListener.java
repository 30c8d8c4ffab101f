/*
 * Opens OtherStoreActivity for the brand shown on the detail screen, forwarding the activity's
 * brandId under "brand_id". It is bound to the other-storefront text view in initPageViewListener.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OtherStoreClickListener implements OnClickListener {
	
	final StoreFrontDetailActivity activity;

	OtherStoreClickListener(StoreFrontDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OtherStoreActivity.class);
		intent.putExtra("brand_id", activity.brandId);
		activity.startActivity(intent);
	}
	

}
