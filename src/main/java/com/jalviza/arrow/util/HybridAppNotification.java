/*
 * Carries a message type, a deep-link payload and a notification data payload, and flattens them
 * into an Android Parcel as three strings. NotificationCreator, exposed through CREATOR, rebuilds
 * an instance by reading those strings back in the same order, so the write order here and the
 * read order there must stay in step
 */
package com.jalviza.arrow.util;

import app.bridge.payload.AppDeepLinkPayload;
import app.bridge.payload.MessageType;
import app.bridge.payload.NotificationPayload;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class HybridAppNotification implements Parcelable {

    public static final Parcelable.Creator<HybridAppNotification> CREATOR = new NotificationCreator();

    public final NotificationPayload dataPayload;

    public final AppDeepLinkPayload payload;

    public final MessageType type;

    public HybridAppNotification(MessageType messageType, AppDeepLinkPayload appDeepLinkPayload, NotificationPayload notificationPayload) {
        // Only the type is null-checked; both payloads are stored as passed
        Intrinsics.checkNotNullParameter(messageType, "type");
        this.type = messageType;
        this.payload = appDeepLinkPayload;
        this.dataPayload = notificationPayload;
    }

    public HybridAppNotification(AppDeepLinkPayload appDeepLinkPayload, NotificationPayload notificationPayload) {
        // Defaults the type to APP_DEEP_LINK
        this(MessageType.APP_DEEP_LINK, appDeepLinkPayload, notificationPayload);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HybridAppNotification)) {
            return false;
        }
        HybridAppNotification hybridAppNotification = (HybridAppNotification) other;
        // Enum constants are unique, so identity comparison is enough for the type
        if (this.type != hybridAppNotification.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payload, hybridAppNotification.payload)) {
            return false;
        }
        return Intrinsics.areEqual(this.dataPayload, hybridAppNotification.dataPayload);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the three hashes as (type*31 + payload)*31 + data; with hashes 1, 2 and 3 that
        // gives (31+2)*31+3 = 1026
        return this.dataPayload.hashCode() + ((this.payload.hashCode() + (this.type.hashCode() * 31)) * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("HybridAppNotification(type=");
        sb.append(this.type);
        sb.append(", payload=");
        sb.append(this.payload);
        sb.append(", dataPayload=");
        sb.append(this.dataPayload);
        sb.append(')');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The enum is stored by its name, so reading it back depends on that name still existing;
        // the creator maps unknown names to UNDEFINED
        dest.writeString(this.type.name());
        dest.writeString(this.payload.getUrl());
        dest.writeString(this.dataPayload.getData());
    }
}
