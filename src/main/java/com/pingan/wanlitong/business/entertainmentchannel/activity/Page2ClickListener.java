/*
 * Moves the pager from page 0 to page 1 and marks the second indicator selected. It does nothing
 * before the pager exists or when any page other than 0 is current.
 */
package com.pingan.wanlitong.business.entertainmentchannel.activity;

import android.view.View;

import com.pingan.wanlitong.R;

class Page2ClickListener
        implements View.OnClickListener
{
    final EntertainmentChannelActivity host;

    Page2ClickListener(EntertainmentChannelActivity activity)
    {
        host = activity;
    }

    public void onClick(View v)
    {
        if (host.viewPager != null)
        {
            if (host.viewPager.getCurrentItem() != 0)
            {
                return;
            }

            host.page1Indicator.setImageResource(R.drawable.icon_entertainment_channel_cube_normal);
            host.page2Indicator.setImageResource(R.drawable.icon_entertainment_channel_cube_selected);
            // Page 1 exists only when a second cube was loaded. Otherwise this indicator is hidden
            // and cannot be tapped.
            host.viewPager.setCurrentItem(1);
        }
    }
}
