/*
 * Takes the album owner reported by the favorite product fragment, stores it on the album detail
 * activity, and enables collecting only when that owner is not null.
 */
package com.pingan.wanlitong.business.buyah.activity;

import com.pingan.wanlitong.business.buyah.bean.Owner;
import com.pingan.wanlitong.business.buyah.fragment.FavoriteProductFragment;

/**
 * 表示从收藏商品fragment得到专辑的owner
 *
 */
class FavoriteOwnerCallbackImpl implements FavoriteProductFragment.OwnerListener
{
    final BuyAhAlbumDetailActivity activity;
    
    FavoriteOwnerCallbackImpl(BuyAhAlbumDetailActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onOwner(Owner owner)
    {
        activity.owner = owner;
        activity.setCollectEnabled(owner != null);
    }
}
