/*
 * Home-page header that inflates one layout and wires three areas: an ad banner tagged with the
 * TOP_CHOICE_BANNER analytics pattern, a grid of quick-entry slots, and a HomeMaiahBannerView.
 * Callers fill each area separately through setBannersData, setAppData and setMaiahData. Quick
 * entries live in three parallel lists indexed by slot, so the icon, label and clickable container
 * at the same index belong together; a fixed fifth slot opens the "more" page.
 */
package com.pingan.wanlitong.business.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.bean.TopChoiceAppBean;
import com.pingan.wanlitong.business.home.bean.TopChoiceMaiahBean;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.business.talkingdata.TalkingDataUtil;
import com.pingan.wanlitong.module.advbanner.AdvBannerView;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页topchoice
 * @FileName: com.pingan.wanlitong.business.home.view.HomeTopChoiceHeader.java
 */
public class HomeTopChoiceHeader extends LinearLayout {

	/**
	 * Index i in ivFastEntryList, tvFastEntryList and llytFastEntryList addresses the same slot,
	 * so the three lists must keep the same length and order.
	 */
	private List<RemoteImageView> ivFastEntryList;
	private List<TextView> tvFastEntryList;
	private List<View> llytFastEntryList;

	private AdvBannerView banner;
	private HomeMaiahBannerView maiahBanner;

	public HomeTopChoiceHeader(Context context) {
		super(context);
		initView(context);
	}

	public HomeTopChoiceHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Inflation must come first, since every init step looks up views by id inside the inflated
	 * layout.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.wlt_home_top_choice_listview_header, this);
		initBanner();
		initFastEntry();
		initMaiah(context);
	}

	private void initBanner() {
		banner = (AdvBannerView) findViewById(R.id.banner);
		banner.setTalkingDataFormat(EventPattern.TOP_CHOICE_BANNER);

	}

	/**
	 * Nine data slots are collected, ids 1-4 and 6-10; position 5 is skipped here because it is
	 * the fixed "more" entry.
	 */
	private void initFastEntry() {
		ivFastEntryList = new ArrayList<RemoteImageView>();
		ivFastEntryList.add((RemoteImageView) findViewById(R.id.iv_postion1));
		ivFastEntryList.add((RemoteImageView) findViewById(R.id.iv_postion2));
		ivFastEntryList.add((RemoteImageView) findViewById(R.id.iv_postion3));
		ivFastEntryList.add((RemoteImageView) findViewById(R.id.iv_postion4));
		ivFastEntryList.add((RemoteImageView) findViewById(R.id.iv_postion6));
		ivFastEntryList.add((RemoteImageView) findViewById(R.id.iv_postion7));
		ivFastEntryList.add((RemoteImageView) findViewById(R.id.iv_postion8));
		ivFastEntryList.add((RemoteImageView) findViewById(R.id.iv_postion9));
		ivFastEntryList.add((RemoteImageView) findViewById(R.id.iv_postion10));

		tvFastEntryList = new ArrayList<TextView>();
		tvFastEntryList.add((TextView) findViewById(R.id.tv_postion1));
		tvFastEntryList.add((TextView) findViewById(R.id.tv_postion2));
		tvFastEntryList.add((TextView) findViewById(R.id.tv_postion3));
		tvFastEntryList.add((TextView) findViewById(R.id.tv_postion4));
		tvFastEntryList.add((TextView) findViewById(R.id.tv_postion6));
		tvFastEntryList.add((TextView) findViewById(R.id.tv_postion7));
		tvFastEntryList.add((TextView) findViewById(R.id.tv_postion8));
		tvFastEntryList.add((TextView) findViewById(R.id.tv_postion9));
		tvFastEntryList.add((TextView) findViewById(R.id.tv_postion10));
		
		llytFastEntryList = new ArrayList<View>();
		llytFastEntryList.add(findViewById(R.id.llyt_position1));
		llytFastEntryList.add(findViewById(R.id.llyt_position2));
		llytFastEntryList.add(findViewById(R.id.llyt_position3));
		llytFastEntryList.add(findViewById(R.id.llyt_position4));
		llytFastEntryList.add(findViewById(R.id.llyt_position6));
		llytFastEntryList.add(findViewById(R.id.llyt_position7));
		llytFastEntryList.add(findViewById(R.id.llyt_position8));
		llytFastEntryList.add(findViewById(R.id.llyt_position9));
		llytFastEntryList.add(findViewById(R.id.llyt_position10));

		findViewById(R.id.llyt_position5).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TalkingDataUtil.onEvent(getContext(), TalkingDataEventData.TOP_CHOICE_FAST_ENTRY_MORE);
				// The cast requires the view's context to be an Activity, otherwise it throws
				// ClassCastException; a null intent just means nothing is started.
				Intent intent = WLTTools.getResultIntent((Activity)getContext(), "more");
				if(intent != null){
					getContext().startActivity(intent);
				}
			}
		});
	}

	private void initMaiah(Context context) {
		maiahBanner = (HomeMaiahBannerView) findViewById(R.id.banner_maiah);
	}

	public void setBannersData(List<BannerBean> data) {
		// Skips silently when the banner view was not found in the inflated layout; setMaiahData
		// does the same for the Maiah banner.
		if (banner != null) {
			banner.setData(data);
		}
	}

	public void setAppData(List<TopChoiceAppBean> apps) {
		int size = apps.size();
		// Loops over the slots, not the apps: apps beyond the ninth are ignored and slots past the
		// app count are hidden, e.g. 6 apps fill slots 0-5 and hide 6-8.
		for (int i = 0; i < ivFastEntryList.size(); i++) {
			if (i < size) {
				// Final so each click listener captures its own slot's bean.
				final TopChoiceAppBean bean = apps.get(i);
				ivFastEntryList.get(i).setVisibility(VISIBLE);
				ivFastEntryList.get(i).setShowLoadingProgress(false);
				ivFastEntryList.get(i).loadImage(bean.getPic(),
						R.drawable.default_image_wlt_circle);
				tvFastEntryList.get(i).setVisibility(VISIBLE);
				tvFastEntryList.get(i).setText(bean.getName());
				llytFastEntryList.get(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TalkingDataUtil.onEvent(getContext(), TalkingDataEventData.TOP_CHOICE_FAST_ENTRY_OTHER, bean.getName());
						// Any failure building or starting the intent is caught and printed, so a
						// bad link does not crash the click.
						try {
							Intent intent = WLTTools.getResultIntent(getContext(), bean.getLink());
							getContext().startActivity(intent);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the grid cells in place; clearing the listener
				// stops a bean from an earlier call being opened.
				ivFastEntryList.get(i).setVisibility(INVISIBLE);
				tvFastEntryList.get(i).setVisibility(INVISIBLE);
				llytFastEntryList.get(i).setOnClickListener(null);
			}
		}
	}

	public void setMaiahData(List<TopChoiceMaiahBean> data) {
		if (maiahBanner != null) {
			maiahBanner.setData(data);
		}
	}


}
