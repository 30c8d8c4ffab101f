/*
 * Opens the link of a tapped banner in the activity it holds and logs the tap to TCAgent, reading
 * every input from tags set on the clicked view.
 */
package com.pingan.wanlitong.business.taobao.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.newbean.BannerBean;
import com.tendcloud.tenddata.TCAgent;

class BannerClickListener implements OnClickListener {

	final TaoBaoNewActivity activity;

	BannerClickListener(TaoBaoNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view must carry a BannerBean under R.id.tag_type and strings under the channel and
		// talking tags, or these casts throw.
		BannerBean product = (BannerBean) v.getTag(R.id.tag_type);
		String channelId = (String) v.getTag(R.id.tag_channel);
		String talkingID = (String) v.getTag(R.id.tag_talking_id);
		String talkingName = (String) v.getTag(R.id.tag_talking_name);
		if (product.getLink() != null) {

			Intent intent = RequestParamsBuilder.buildKeywordIntent(activity,
					product.getLink(), channelId);
			// The event is logged only after an intent was built and started, so links that yield
			// no intent are not counted.
			if (null != intent) {
				activity.startActivity(intent);
				TCAgent.onEvent(activity.getApplicationContext(),
						talkingID, talkingName);
			}
		}
	}

}
