package fi.belmeno.posti.android.iiris.util;

import fi.belmeno.posti.android.soap.model.notice.GeneralNotification;

/** A notice made on the device (not sent by the service); the notification bar can drop these. */
public class LocalNotice extends GeneralNotification {
    /**
     * Fixes the serialized form's version of a device-made notice.
     */
    private static final long serialVersionUID = 1L;
}
