/*
 * Posted once every image has reported back. It dismisses the loading dialog, then builds the
 * pager on the UI thread.
 */
package com.pingan.wanlitong.business.entertainmentchannel.activity;

class SetupViewPagerRunnable
        implements Runnable
{
    final EntertainmentChannelActivity host;

    SetupViewPagerRunnable(EntertainmentChannelActivity activity)
    {
        host = activity;
    }

    public void run()
    {
        host.dialogTools.dismissLoading();
        host.initViewPager();
    }
}
