// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (not served by any registry): an icon from a
// drawable resource of the context that SDKInitializer was given.
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resId));
    }
}
