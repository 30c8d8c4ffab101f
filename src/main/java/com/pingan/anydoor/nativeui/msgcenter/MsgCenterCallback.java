/*
 * Declares a single no-argument hook, onComplete, that passes no result back.
 */
package com.pingan.anydoor.nativeui.msgcenter;

public interface MsgCenterCallback {
   void onComplete();
}
