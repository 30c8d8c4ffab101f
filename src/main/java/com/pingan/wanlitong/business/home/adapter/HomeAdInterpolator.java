/*
 * An AccelerateDecelerateInterpolator that also keeps a reference to the HomeAdAdapter whose scale
 * animations use it.
 */
package com.pingan.wanlitong.business.home.adapter;

import android.view.animation.AccelerateDecelerateInterpolator;

class HomeAdInterpolator extends AccelerateDecelerateInterpolator {
	final HomeAdAdapter adapter;

	HomeAdInterpolator(HomeAdAdapter adapter) {
		this.adapter = adapter;
	}
}
