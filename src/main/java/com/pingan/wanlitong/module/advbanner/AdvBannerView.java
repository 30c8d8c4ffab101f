/*
 * Shows a list of banners as an auto-advancing carousel. setData hands the list to a BannerAdapter
 * inside a ViewFlow and sizes a CircleFlowIndicator, then configureFlow positions the flow and
 * starts or stops its timer. The adapter and indicator are created in setupView, so every setter
 * here needs the inflated layout, which edit mode skips.
 */
package com.pingan.wanlitong.module.advbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.analytics.EventPattern;
import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.view.ScaledRelativeLayout;

import java.util.List;

public class AdvBannerView extends ScaledRelativeLayout {

	ViewFlow viewFlow;
	private BannerAdapter adapter;
	private CircleFlowIndicator indicator;

	public List<BannerBean> banners = null;

	public AdvBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView();
	}

	private void setupView() {
		// In the layout editor only a transparent background is drawn, and viewFlow, indicator and
		// adapter stay null.
		if (this.isInEditMode()) {
			setBackgroundColor(getResources().getColor(R.color.transparent));
			return;
		}
		LayoutInflater.from(getContext()).inflate(R.layout.view_adv_banner,
				this);
		findViews();
	}

	private void findViews() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		adapter = new BannerAdapter(getContext(), null);
		viewFlow.setAdapter(adapter);

	}

	public void setData(List<BannerBean> data) {
		updateBanners(data, true);
	}

	/**
	 * data must not be null; its size also becomes the view's tag, and randomStart is passed as
	 * false so any timer starts at once.
	 */
	public void updateBanners(List<BannerBean> data, boolean reInitIndicator) {
		indicator.setIndicatorCount(data.size());
		banners = data;
		setTag(Integer.valueOf(banners.size()));
		configureFlow(true, reInitIndicator, false);
	}

	/**
	 * @param updateImage
	 *            whether the banners are applied at all
	 * @param initFlowIndicatorAndStartTimer
	 *            starts the auto flow when more than one banner is shown,
	 *            otherwise stops it
	 * @param randomStart
	 *            delays the start by 0 to 5 seconds
	 */
	private void configureFlow(boolean updateImage,
			boolean initFlowIndicatorAndStartTimer, boolean randomStart) {
		if (!updateImage) {
			return;
		}
		if (banners == null || banners.size() == 0) {
			return;
		}
		List<BannerBean> targetBanners = banners;
		adapter.setBanners(targetBanners);
		viewFlow.setmSideBuffer(banners.size());
		// Starting deep inside the adapter's virtual range lets the user swipe backwards too; a
		// multiple of the size maps to the first banner, e.g. 3 banners give 3000, and 3000 % 3 =
		// 0.
		viewFlow.setSelection(banners.size() * 1000);
		viewFlow.setFlowIndicator(indicator);
		// FlowHandler waits this many milliseconds between automatic snaps.
		viewFlow.setTimeSpan(6000);

		if (initFlowIndicatorAndStartTimer) {
			if (targetBanners.size() > 1) {
				if (randomStart) {

					// A value from 0 to 5, so the timer starts 0 to 5 seconds later.
					long randomStartTime = System.currentTimeMillis() % 6;

					postDelayed(new AutoScrollTask(this),
							1000 * randomStartTime);
				} else {
					viewFlow.startAutoFlowTimer();
				}
			} else {
				viewFlow.stopAutoFlowTimer();
			}
		} else {
			viewFlow.stopAutoFlowTimer();
		}
	}

	public void setTalkingDataFormat(EventPattern eventPattern) {
		adapter.setTalkingDataFormat(eventPattern);
	}

	public void setTalkingFormatStr(String talkingFormatStr) {
		adapter.setTalkingFormat(talkingFormatStr);
	}

	public void setBannerType(CircleFlowIndicator.BannerType type) {
		indicator.setBannerType(type);
	}

}
