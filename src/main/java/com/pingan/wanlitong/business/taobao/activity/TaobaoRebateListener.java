/*
 * Receives the TOP rebate-authorize reply for one item, records the result in the activity's
 * rebate state, and optionally requests the rebate dialog.
 */
package com.pingan.wanlitong.business.taobao.activity;

import com.pingan.common.tools.Logger2;
import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import org.json.JSONObject;

class TaobaoRebateListener implements TopApiListener{

	final TaobaoWebViewActivity activity;
	final long rebateId;
	final boolean showDialog;
	
	
	TaobaoRebateListener(TaobaoWebViewActivity activity, long rebateId,
			boolean showDialog) {
		super();
		this.activity = activity;
		this.rebateId = rebateId;
		this.showDialog = showDialog;
	}


	@Override
	public void onComplete(JSONObject response) {
		try {
			JSONObject innerObj = response.optJSONObject("taobaoke_rebate_authorize_get_response");
			// A reply missing the expected object, or one that throws while being read, puts the
			// id in rebateIdSet, just like an item without rebate.
			if (innerObj == null) {
				activity.rebateIdSet.add(rebateId);
				return;
			}
			boolean hasRebate = innerObj.optBoolean("rebate", false);
			activity.rebateCache.put(rebateId, hasRebate);
			Logger2.error("fanliMap add" + rebateId);
			// Every readable answer is cached in rebateCache, but only items without rebate join
			// rebateIdSet. The dialog is posted to the handler rather than shown from this
			// callback.
			if (!hasRebate) {
				activity.rebateIdSet.add(rebateId);
			}
			if (showDialog)
				activity.handler.post(new RebateDialogRunnable(this,hasRebate));
		} catch (Exception e) {
			activity.rebateIdSet.add(rebateId);
		}

	}

	@Override
	public void onError(ApiError error) {
	}

	@Override
	public void onException(Exception e) {
	}
	

	
}
