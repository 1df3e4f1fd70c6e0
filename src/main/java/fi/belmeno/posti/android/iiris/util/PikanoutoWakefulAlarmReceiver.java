/*
 * Binds the repeating wakeful alarm to PikanoutoShipmentScannerWatchdog, so each alarm broadcast
 * starts that class as a wakeful service.
 */
package fi.belmeno.posti.android.iiris.util;

import fi.belmeno.posti.android.iiris.PikanoutoShipmentScannerWatchdog;

public class PikanoutoWakefulAlarmReceiver extends WakefulAlarmReceiver {
    @Override
    protected final Class getTargetClass() {
        return PikanoutoShipmentScannerWatchdog.class;
    }
}
