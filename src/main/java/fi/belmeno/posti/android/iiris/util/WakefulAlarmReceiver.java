/*
 * Schedules a repeating wakeup alarm that broadcasts back to the concrete subclass, which then
 * starts the subclass's target class as a wakeful service. startAlarm and cancelAlarm build the
 * same broadcast PendingIntent (request code 0, explicit intent to getClass()), so cancelAlarm
 * matches and removes what startAlarm registered.
 */
package fi.belmeno.posti.android.iiris.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import androidx.legacy.content.WakefulBroadcastReceiver;

public abstract class WakefulAlarmReceiver extends WakefulBroadcastReceiver {
    protected abstract Class getTargetClass();

    @Override
    public void onReceive(Context context, Intent intent) {
        Class targetClass = getTargetClass();
        new StringBuilder("Alarm: ").append(targetClass);
        startWakefulService(context, new Intent(context, targetClass));
    }

    public final void startAlarm(Context context) {
        new StringBuilder("Setting alarm for ").append(getTargetClass()).append(" via ").append(getClass());
        // In the setRepeating call below, type 2 is ELAPSED_REALTIME_WAKEUP: the first fire is at
        // the current elapsed time, so right away, then every 60000 ms (one minute), waking the
        // device if needed.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, getClass()), 0);
        ((AlarmManager) context.getSystemService("alarm")).setRepeating(2, SystemClock.elapsedRealtime(), 60000L, pendingIntent);
    }

    public final void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // Must match startAlarm's intent and request code exactly, or the cancel calls would not
        // hit the registered alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, getClass()), 0);
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);
    }
}
