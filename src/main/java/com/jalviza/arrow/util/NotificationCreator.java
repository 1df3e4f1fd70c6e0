/*
 * Rebuilds a HybridAppNotification from a Parcel by reading, in order, the type name, the
 * deep-link URL and the notification data, matching the order writeToParcel writes them
 */
package com.jalviza.arrow.util;

import app.bridge.payload.AppDeepLinkPayload;
import app.bridge.payload.MessageType;
import app.bridge.payload.NotificationPayload;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationCreator implements Parcelable.Creator<HybridAppNotification> {
    @Override // android.os.Parcelable.Creator
    public HybridAppNotification createFromParcel(Parcel parcel) {
        MessageType messageType;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        try {
            String readString = parcel.readString();
            // A missing type string falls back to the UNDEFINED name rather than failing
            if (readString == null) {
                readString = "UNDEFINED";
            }
            messageType = MessageType.valueOf(readString);
        } catch (IllegalArgumentException unused) {
            messageType = MessageType.UNDEFINED;
        }
        // The URL and data strings may be null and are passed to the payload constructors
        // unchanged
        String readString2 = parcel.readString();
        AppDeepLinkPayload appDeepLinkPayload = new AppDeepLinkPayload(readString2);
        String readString3 = parcel.readString();
        return new HybridAppNotification(messageType, appDeepLinkPayload, new NotificationPayload(readString3));
    }

    @Override // android.os.Parcelable.Creator
    public HybridAppNotification[] newArray(int size) {
        return new HybridAppNotification[size];
    }
}
