/*
 * Parcelable pair of a wallet URL and the URI scheme that marks the redirect ending a wallet flow;
 * in mode 0, WalletWebViewClient turns any request with this scheme into a WalletSuccess. Both
 * fields are required and both take part in equality, hashing and parceling.
 */
package app.wallet;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import parcel.ParcelableCreator;

public final class WalletIntentData implements Parcelable {
    /**
     * Parcel rebuilds instances through this creator, which has to read the fields in the same
     * order that writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new ParcelableCreator(19);

    public final Uri walletURL;
    public final String scheme;

    public WalletIntentData(Uri walletURL, String scheme) {
        // Both arguments are checked before any field is set, so a null argument throws and no
        // instance is built.
        Intrinsics.checkNotNullParameter(scheme, "scheme");
        Intrinsics.checkNotNullParameter(walletURL, "walletURL");
        this.scheme = scheme;
        this.walletURL = walletURL;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof WalletIntentData) && Intrinsics.areEqual(this.scheme, ((WalletIntentData) obj).scheme) && Intrinsics.areEqual(this.walletURL, ((WalletIntentData) obj).walletURL);
        }
        return true;
    }

    public final int hashCode() {
        String scheme = this.scheme;
        // Standard 31-multiplier combination: with a scheme hash of 5 and a URL hash of 2, the
        // result is 5 * 31 + 2 = 157.
        int result = (scheme != null ? scheme.hashCode() : 0) * 31;
        Uri walletURL = this.walletURL;
        return result + (walletURL != null ? walletURL.hashCode() : 0);
    }

    public final String toString() {
        return "WalletIntentData(scheme=" + this.scheme + ", walletURL=" + this.walletURL + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The scheme is written first, then the Uri as a nested Parcelable.
        parcel.writeString(this.scheme);
        parcel.writeParcelable(this.walletURL, flags);
    }
}
