/*
 * Rounds the accelerometer's first axis by adding 0.5 and truncating toward zero (5.6 gives 6,
 * -1.7 gives -1), and posts each nonzero result as a type 38 bus event, which ViewFlowLayout
 * handles.
 */
package com.pingan.anydoor.nativeui.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.pingan.anydoor.common.eventbus.BusEvent;

final class ScreenSensorListener implements SensorEventListener {
    public final void onAccuracyChanged(Sensor pSensor, int x) {
    }

    public final void onSensorChanged(SensorEvent pEvent) {
        int currentScreenX = (int) (pEvent.values[0] + 0.5f);
        if (currentScreenX != 0) {
            EventBus.getDefault().post(new BusEvent(38, null, currentScreenX));
        }
    }

}
