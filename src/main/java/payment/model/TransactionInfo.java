/*
 * Parcels a registered transaction's id and return URL as two strings, read back in the order they
 * were written.
 */
package payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A transaction registered with the payment back end, and the URL the terminal returns to. */
public final class TransactionInfo implements Parcelable {
    public static final Parcelable.Creator<TransactionInfo> CREATOR = new Parcelable.Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel in) {
            // Arguments evaluate left to right, so the first string read becomes transactionId and
            // the second returnUrl.
            return new TransactionInfo(in.readString(), in.readString());
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };

    public String transactionId;
    public String returnUrl;

    public TransactionInfo(String transactionId, String returnUrl) {
        this.transactionId = transactionId;
        this.returnUrl = returnUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Swapping these two writes without changing createFromParcel would read the id back as
        // the return URL.
        out.writeString(transactionId);
        out.writeString(returnUrl);
    }
}
