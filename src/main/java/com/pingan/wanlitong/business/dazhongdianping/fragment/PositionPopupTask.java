/*
 * Adds the select-city fragment's letter popup to the window as a wrap-content application overlay
 * that takes neither focus nor touches, so input still reaches the list and side bar below it;
 * nothing happens once the fragment is detached.
 */
package com.pingan.wanlitong.business.dazhongdianping.fragment;

import android.graphics.PixelFormat;
import android.view.WindowManager.LayoutParams;

class PositionPopupTask implements Runnable {
    final DianPingSelectCityFragment cityFragment;

    PositionPopupTask(DianPingSelectCityFragment fragment) {
        cityFragment = fragment;
    }

    @Override
    public void run() {
        if (cityFragment.getActivity() != null) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_APPLICATION,
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
            cityFragment.windowManager.addView(cityFragment.letterPopup, params);
        }
    }
}
