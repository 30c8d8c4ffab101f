/*
 * Opens the detail screen for a tapped brand row in the consume activity's list. It passes the
 * brand's id under the "brand_id" extra.
 */
package com.pingan.wanlitong.business.storefront.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pingan.wanlitong.business.storefront.bean.BrandBean;

class BrandItemClickListener implements OnItemClickListener {

	final StoreFrontConsumeActivity activity;

	BrandItemClickListener(StoreFrontConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (activity.brands == null || activity.brands.size() == 0) {
			return;
		}

		// Header rows come first in adapter positions, so the header count is subtracted. With one
		// header, position 3 picks brands index 2, and tapping the header gives -1, which is
		// ignored.
		position = position - activity.listView.getHeaderViewsCount();
		if (position >= 0) {
			BrandBean brandItem = activity.brands.get(position);
			Intent intent = new Intent(activity, StoreFrontDetailActivity.class);
			intent.putExtra("brand_id", brandItem.getId());
			activity.startActivity(intent);
		}
	}

}
