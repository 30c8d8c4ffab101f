/*
 * Shows the spend-points screen: a grid of ads from SpendScoreAdapter and a bottom bar with up to
 * two image ads. The result cached in HomePrefs is shown at once. A CMS request then runs, and its
 * SpendScoreResponseCallback refills the grid through adapter and updateMenus and stores the new
 * result back in HomePrefs. Grid taps go to SpendScoreItemClickListener and bottom-image taps go
 * to SpendScoreAdClickListener.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.home.adapter.SpendScoreAdapter;
import com.pingan.wanlitong.business.home.bean.SpendScoreResponse.Ads;
import com.pingan.wanlitong.business.home.bean.SpendScoreResponse.Menus;
import com.pingan.wanlitong.business.home.bean.SpendScoreResponse.SpendScoreResult;
import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.ListUtils;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.List;
import java.util.Map;

public class HomeSpendScoreFragment extends Fragment {
	private GridView menuGrid;
	/**
	 * Package-private so the item click listener and the response callback can read and refill it.
	 */
	SpendScoreAdapter adapter;
	
	private LinearLayout bottomLayout;
	private RemoteImageView bottomImageLeft;
	private RemoteImageView bottomImageRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment_spend_score, null);
		menuGrid = (GridView) view.findViewById(R.id.gv_spend);
		bottomLayout = (LinearLayout) view.findViewById(R.id.llyt_bottom);
		bottomImageLeft = (RemoteImageView) view.findViewById(R.id.riv_bottom_1);
		bottomImageRight = (RemoteImageView) view.findViewById(R.id.riv_bottom_2);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter and click listener are set before any data is bound, so the cached result
		// and the network result fill the same adapter.
		adapter = new SpendScoreAdapter(getActivity());
		menuGrid.setAdapter(adapter);
		menuGrid.setOnItemClickListener(new SpendScoreItemClickListener(this));
		
		SpendScoreResult spendScoreResult = HomePrefs.getInstance().getSpendScoreResult();
		// With no cached result, the grid stays empty and the bottom bar keeps its layout
		// visibility until a successful response arrives.
		if (spendScoreResult != null) {
			adapter.setItems(spendScoreResult.ads);
			updateMenus(spendScoreResult.menus);
		}
		
		// The request is sent each time the activity is created, even when cached data was already
		// shown.
		loadSpendScore();
	}
	
	private void loadSpendScore() {
		RequestManager manager = new RequestManager(new SpendScoreResponseCallback(this));
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("platform", "android");
		// Signing comes after platform is added, so the signer receives the complete parameter
		// map.
		SignUtil.signWithCmsKey(params);
		manager.sendRequest(params, CmsUrl.SPEND_SCORE.getUrl(), 0, getActivity());
	}
	
	public int parseColor(String colorString) {
		Logger2.error("COLOR:" + colorString);
		// dark grey fallback when the color is missing or malformed
		int color = 0xFF333333;
		// Null and empty strings skip parsing. Surrounding spaces are trimmed, so " #FF8800 "
		// parses to 0xFFFF8800, while an unparsable value such as "orange1" throws and leaves the
		// fallback.
		if (!TextUtils.isEmpty(colorString)) {
			try {
				color = Color.parseColor(colorString.trim());
			} catch (Exception e) {
				Logger2.error("FormatColor failed: " + e.toString());
			}
		}
		return color;
	}
	
	void updateMenus(Menus menus) {
		// A null menus, or an empty item list, hides the whole bottom bar; the background color is
		// applied before the item check, so it is set even when the bar ends up hidden.
		if (menus == null) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.setBackgroundColor(parseColor(menus.bgcolor));
			List<Ads> items = menus.items;
			
			if (ListUtils.isEmpty(items)) {
				bottomLayout.setVisibility(View.GONE);
			} else {
				// One item fills the left image and hides the right one; two or more fill both
				// from the first two items and ignore the rest.
				if (items.size() == 1) {
					bindAd(bottomImageLeft, items.get(0));
					bindAd(bottomImageRight, null);
				} else if (items.size() >= 2) {
					bindAd(bottomImageLeft, items.get(0));
					bindAd(bottomImageRight, items.get(1));
				}
			}
		}
	}
	
	private void bindAd(RemoteImageView imageView, Ads ads) {
		// A null ad hides its image; a non-null one gets its picture and a new click listener
		// bound to that ad, replacing any listener set by an earlier update.
		if (ads == null) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageUrl(ads.pic);
			imageView.setOnClickListener(new SpendScoreAdClickListener(this, ads));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Start and end use the same page label, so each resume is paired with the next pause.
		EventTracker.startTrack(getActivity(), "5.0—花积分");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		EventTracker.endTrack(getActivity(), "5.0—花积分");
	}
}
