/*
 * Opens the target of a tapped ad row on the home list: it finds the ad behind the tapped row in
 * the home view's adapter items, records an analytics event with the keyword mapped to the ad's
 * link, then opens that link through RequestParamsBuilder.openKeyword. Taps that land outside the
 * ad range do nothing.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.home.bean.Home50Response;
import com.pingan.wanlitong.common.KeyWord;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.util.ListUtils;

import java.util.List;

	class AdCardClickListener implements AdapterView.OnItemClickListener {
		final HomeMainHomeView homeView;
		final Context context;
		AdCardClickListener(HomeMainHomeView homeView, Context context) {
			this.homeView = homeView;
			this.context = context;
		}
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
        		long arg3) {
        	List<Home50Response.Ad> ads = homeView.adapter.getItems();
        	if(!ListUtils.isEmpty(ads)){
        		// The list position counts header views, so the header count is taken off to get
        		// the ad index. With 1 header, position 3 gives index 2 and position 0 gives -1,
        		// which the range check then rejects.
        		int err = position - homeView.getHeaderViewsCount();
        		if(err >= 0 && err < ads.size()){
        			 String link = ads.get(err).link;
	                 String keyWord = KeyWord.keyWordMaps.get(link);
	             	 EventTracker.trackEvent(context, "首页-广告位", keyWord);
	                 RequestParamsBuilder.openKeyword(homeView.getContext(), link);
        		}
        	}
        }
    }
