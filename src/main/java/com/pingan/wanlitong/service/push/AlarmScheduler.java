/*
 * Starts and stops a repeating AlarmManager alarm that launches a service with a given action. The
 * cancel method rebuilds the same PendingIntent that the schedule method registered.
 */
package com.pingan.wanlitong.service.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
    /**
     * The period is given in seconds. For example, a period of 60 fires every 60000 ms.
     */
    public static void scheduleRepeating(Context context, long period, Class<?> cls, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, cls);
        i.setAction(action);
        PendingIntent pending = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        long second = 1000L;
        // A trigger time of 0 on the elapsed-realtime clock is already past, so the first alarm
        // fires at once. This clock type does not wake a sleeping device.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, 0, period * second, pending);
    }

    public static void cancelAlarm(Context context, Class<?> cls, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, cls);
        i.setAction(action);
        // The component, action and request code 0 must match the ones used in scheduleRepeating,
        // or cancel finds no alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pendingIntent);
    }
}
