/*
 * Switches the pager back to page 0 and marks the first indicator selected. It does nothing before
 * the pager exists or when page 0 is already showing.
 */
package com.pingan.wanlitong.business.entertainmentchannel.activity;

import android.view.View;

import com.pingan.wanlitong.R;

class Page1ClickListener
        implements View.OnClickListener
{
    final EntertainmentChannelActivity host;

    Page1ClickListener(EntertainmentChannelActivity activity)
    {
        host = activity;
    }

    public void onClick(View v)
    {
        if (host.viewPager != null)
        {
            if (host.viewPager.getCurrentItem() == 0)
            {
                return;
            }

            // The icons are swapped before the page changes, so both indicators always agree with
            // the target page.
            host.page1Indicator.setImageResource(R.drawable.icon_entertainment_channel_cube_selected);
            host.page2Indicator.setImageResource(R.drawable.icon_entertainment_channel_cube_normal);
            host.viewPager.setCurrentItem(0);
        }
    }
}
