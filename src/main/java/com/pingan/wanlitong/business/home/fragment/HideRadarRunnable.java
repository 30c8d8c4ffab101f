/*
 * Hides the radar explanation icon when run, reaching the fragment through the RadarClickListener
 * that posted it.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

class HideRadarRunnable implements Runnable {
	final RadarClickListener radarListener;

	HideRadarRunnable(RadarClickListener radarListener) {
		this.radarListener = radarListener;
	}

	@Override
	public void run() {
		radarListener.fragment.radarExplainIcon.setVisibility(View.GONE);
	}
}
