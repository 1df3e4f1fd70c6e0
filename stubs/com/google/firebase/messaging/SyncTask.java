// Stand-in for Firebase Cloud Messaging's SyncTask (not served by any registry): the members
// AppBroadcastReceiver's connectivity kind calls. The stand-in FCM schedules no background sync.
package com.google.firebase.messaging;

public final class SyncTask {
    public Object firebaseMessaging;

    public boolean isDeviceConnected() {
        return false;
    }
}
