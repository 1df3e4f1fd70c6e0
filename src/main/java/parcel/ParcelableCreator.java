package parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.wallet.WalletIntentData;

/** Creators of the app's parcelables, chosen by kind (19: WalletIntentData). */
public final class ParcelableCreator implements Parcelable.Creator<Object> {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // WalletIntentData writes the scheme first, then the URL
        String scheme = in.readString();
        // The read order matches WalletIntentData's writeToParcel. The constructor takes the URL
        // first and the scheme second.
        return new WalletIntentData(in.readParcelable(Uri.class.getClassLoader()), scheme);
    }

    @Override
    public Object[] newArray(int size) {
        // Arrays are WalletIntentData for every kind.
        return new WalletIntentData[size];
    }
}
