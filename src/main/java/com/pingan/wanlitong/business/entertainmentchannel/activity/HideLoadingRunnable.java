/*
 * Runs 300 ms after the pager is built. It hides the loading view and sets ready so the grid
 * toggle starts working.
 */
package com.pingan.wanlitong.business.entertainmentchannel.activity;

import android.view.View;

class HideLoadingRunnable
        implements Runnable
{
    final EntertainmentChannelActivity host;

    HideLoadingRunnable(EntertainmentChannelActivity activity)
    {
        host = activity;
    }

    public void run()
    {
        host.loadingView.setVisibility(View.GONE);
        host.ready = true;
    }
}
