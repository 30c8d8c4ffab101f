/*
 * Maps a tap on an earn-points method cell to a page opened through
 * RequestParamsBuilder.openKeyword, after tracking that method's name.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class FindScoreWayItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFindScoreFragment fragment;

	FindScoreWayItemClickListener(HomeFindScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		// scoreWays must hold an entry at pos, because its name is read for tracking before the
		// switch runs.
		String scoreWayName = fragment.scoreWays.get(pos).getScoreWayName();
		EventTracker.trackEvent(fragment.getActivity(), "首页-找积分-赚积分方式tab",
				"找积分-" + scoreWayName);

		// The page is chosen by position alone, so the order of scoreWays must match these cases
		// for the tracked name to match the page opened.
		switch (pos) {
		case 0:
			RequestParamsBuilder.openKeyword(fragment.getActivity(), "buyproduct");
			break;

		case 1:
			RequestParamsBuilder.openKeyword(fragment.getActivity(), "3dgame");
			break;

		case 2:
			RequestParamsBuilder.openKeyword(fragment.getActivity(), "financial_management");
			break;
		case 3:
			RequestParamsBuilder.openKeyword(fragment.getActivity(), "airtickets");
			break;
			
		// The fifth cell passes a full URL from CommonUrl instead of a keyword.
		case 4:
			RequestParamsBuilder.openKeyword(fragment.getActivity(), CommonUrl.QUESTIONNAIRE_INVESTIGATE.getUrl());
			break;

		// A position past 4 is tracked but opens nothing.
		default:
			break;
		}
	}
}
