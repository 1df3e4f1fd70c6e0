/*
 * Wraps a Bundle as a Parcelable. writeToParcel opens a header, writes the bundle as field 1, and
 * then finishes the header at the offset it started from.
 */
package app.measurement.tasks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcel extends safeparcel.ParcelableBase {

    public static final Parcelable.Creator<BundleParcel> CREATOR = new ParcelCreator(1);
    public final Bundle bundle;

    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {

        int headerStart = parcelwriter.ParcelWriter.beginHeader(parcel, 20293);

        parcelwriter.ParcelWriter.writeBundle(parcel, 1, this.bundle);

        parcelwriter.ParcelWriter.finishHeader(parcel, headerStart);
    }
}
