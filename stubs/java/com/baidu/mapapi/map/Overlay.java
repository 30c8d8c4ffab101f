// Stand-in for the Baidu map SDK's Overlay (not served by any registry).
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    int zIndex;
    private Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
