/*
 * On the IntentService worker thread, restarts PikanoutoShipmentScanner when the check b.a reports
 * it false for that class, then completes the wakeful intent through WakefulAlarmReceiver.
 */
package fi.belmeno.posti.android.iiris;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.app.b;

import fi.belmeno.posti.android.iiris.util.WakefulAlarmReceiver;

public class PikanoutoShipmentScannerWatchdog extends IntentService {
    public PikanoutoShipmentScannerWatchdog() {
        super("PikanoutoShipmentScannerWatchdog");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // start it if not running
        if (!b.a(this, PikanoutoShipmentScanner.class)) {
            startService(new Intent(this, PikanoutoShipmentScanner.class));
        }

        WakefulAlarmReceiver.completeWakefulIntent(intent);
    }
}
