/*
 * Declares one callback, onUpdate, that receives a Bundle of data.
 */
package com.pingan.anydoor.common.model;

import android.os.Bundle;

/**
 * H5ShareDataListener 分享监听
 */ 
public interface H5ShareDataListener {

    public void onUpdate(Bundle bundle);

}
