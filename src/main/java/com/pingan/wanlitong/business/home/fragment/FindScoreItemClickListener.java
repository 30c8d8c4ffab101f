/*
 * Decides what a tap on a partner-points cell in the find-score grid does, from the text of the
 * cell's state label and the login state. "COMING SOON" cells do nothing, and logged-out users are
 * sent to login. Otherwise the matching entry of the fragment's walletPoints picks the target: the
 * account center, the bind-score screen, or a popup when that partner's bind files are not
 * downloaded.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.activity.AccountCenterActivity;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.bindscore.activity.BindScoreActivity;
import com.pingan.wanlitong.business.bindscore.check.BindScoreFiles;
import com.pingan.wanlitong.business.home.view.ScoreBindPopup;
import com.pingan.wanlitong.common.UserInfoCommon;

class FindScoreItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFindScoreFragment fragment;

	FindScoreItemClickListener(HomeFindScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

		// The label text, not the adapter data, selects the branch, so every cell layout must
		// contain tv_score_state.
		TextView comingSoonTv = (TextView) view.findViewById(R.id.tv_score_state);
		String comingSoonString = comingSoonTv.getText().toString();

		if ("COMING SOON".equals(comingSoonString)) {

			// no action
		} else {

			if (UserInfoCommon.getInstance().isLogined()) {

				// Taps before walletPoints is loaded, or past its end, are ignored without
				// tracking.
				if (fragment.walletPoints == null || position >= fragment.walletPoints.size()) {
				} else {
					String pointsName = fragment.walletPoints.get(position).getPartnerName();
					EventTracker.trackEvent(fragment.getActivity(), "首页-找积分-品牌积分图标", "找积分-" + pointsName);

					ExWalletPointsResponse.ExWalletPointsBean eachPoints = fragment.walletPoints.get(position);
					final String partnerNo = eachPoints.getPartnerNo();
					// Any label other than the two binding prompts opens the account center for
					// this partner; the two binding labels lead to binding instead.
					if (!"发现可绑积分".equals(comingSoonString) && !"立即绑定".equals(comingSoonString)) {
						AccountCenterActivity.start(fragment.getActivity(), eachPoints);
					} else if (BindScoreFiles.isDownloaded(partnerNo)) {
						BindScoreActivity.start(fragment.getActivity(), partnerNo);
					} else {
						ScoreBindPopup popup = new ScoreBindPopup(fragment.getActivity());
						popup.showAtLocation(fragment.getView(), Gravity.NO_GRAVITY, 0, 0);
					}
				}

			} else {
				fragment.openLoginActivity();
			}
		}
	}
}
