// Stand-in for the mrocker push SDK's PushBasicNotificationBuilder (the SDK is not served by any registry).
package com.mrocker.push.service;

public class PushBasicNotificationBuilder {
    public int statusbarIcon;

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }
}
