/*
 * Toggles between grid and cube display from the title-bar button. Taps are ignored until the
 * activity is ready. Each accepted tap first resets whichever cubes exist. It then flips gridMode
 * and swaps the button icon, but only when both cubes are present. With a single cube, the cube is
 * reset and the mode stays unchanged.
 */
package com.pingan.wanlitong.business.entertainmentchannel.activity;

import android.view.View;

import com.pingan.wanlitong.R;

class GridToggleListener
        implements View.OnClickListener
{
    final EntertainmentChannelActivity host;

    GridToggleListener(EntertainmentChannelActivity activity)
    {
        host = activity;
    }

    public void onClick(View v)
    {
        if (host.ready)
        {
            if (host.firstCube != null)
            {
                host.firstCube.resetCube();
            }
            if (host.secondCube != null)
            {
                host.secondCube.resetCube();
            }
            if (host.firstCube == null || host.secondCube == null)
            {
                return;
            }
            if (host.gridMode)
            {
                host.gridMode = false;
                // The icon shows the mode a tap would switch to: after leaving grid mode, it shows
                // the cube icon.
                host.gridButton.setResId(R.drawable.icon_entertainment_channel_cube);
            }
            else
            {
                host.gridMode = true;
                host.gridButton.setResId(R.drawable.icon_entertainment_channel_grid);
            }
        }
    }
}
