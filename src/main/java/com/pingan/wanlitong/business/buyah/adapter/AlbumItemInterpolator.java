/*
 * Keeps the accelerate-decelerate easing unchanged while holding a reference to the album adapter
 * that creates it.
 */
package com.pingan.wanlitong.business.buyah.adapter;

import android.view.animation.AccelerateDecelerateInterpolator;

class AlbumItemInterpolator extends AccelerateDecelerateInterpolator{

	final ChosenAlbumAdapter adapter;
	AlbumItemInterpolator(ChosenAlbumAdapter adapter) {
		this.adapter = adapter;
	}
	

}
