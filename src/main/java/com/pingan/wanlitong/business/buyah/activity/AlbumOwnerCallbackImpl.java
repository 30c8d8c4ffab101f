/*
 * Takes the album owner reported by the horizontal album detail fragment, stores it on the album
 * detail activity, and enables collecting only when an owner was delivered.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.buyah.bean.Owner;
import com.pingan.wanlitong.business.buyah.fragment.BuyahAlbumDetailHorizontalFragment;

/**
 * 表示从代购专辑horizontal详情页，得到owner
 * 
 */
class AlbumOwnerCallbackImpl implements BuyahAlbumDetailHorizontalFragment.OwnerListener {
	final BuyAhAlbumDetailActivity activity;

	AlbumOwnerCallbackImpl(BuyAhAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOwnerLoaded(Owner owner) {
		activity.owner = owner;
		// A null owner turns collecting off; a later non-null owner turns it back on.
		activity.setCollectEnabled(owner != null);
	}
}
