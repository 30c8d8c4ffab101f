/*
 * Tapping anywhere on the photo closes the hosting activity. The null check covers a tap that
 * arrives while the fragment is not attached to an activity.
 */
package com.pingan.wanlitong.business.buyah.fragment;

import android.view.View;

import com.pingan.wanlitong.business.buyah.view.thirdpartview.photoview.PhotoViewAttacher;

class BuyahImgDetailPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final BuyahImgDetailFragment fragment;

    BuyahImgDetailPhotoTapListener(BuyahImgDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
