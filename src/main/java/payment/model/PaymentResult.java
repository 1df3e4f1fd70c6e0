/*
 * Parcels the outcome a payment screen returns: a success byte followed by the optional nested
 * PaymentError, read back in that order with PaymentError's class loader.
 */
package payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import payment.error.PaymentError;

/** What a payment screen of the module hands back to its caller: success, or the error. */
public final class PaymentResult implements Parcelable {
    public static final Parcelable.Creator<PaymentResult> CREATOR = new Parcelable.Creator<PaymentResult>() {
        @Override
        public PaymentResult createFromParcel(Parcel in) {
            PaymentResult result = new PaymentResult(in.readByte() != 0);
            result.error = in.readParcelable(PaymentError.class.getClassLoader());
            return result;
        }

        @Override
        public PaymentResult[] newArray(int size) {
            return new PaymentResult[size];
        }
    };

    public boolean success;
    public PaymentError error;

    public PaymentResult(boolean success) {
        this.success = success;
    }

    /**
     * A result built from an error keeps success at false, its default.
     */
    public PaymentResult(PaymentError error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte) (success ? 1 : 0));
        // A null error is written as a null marker and reads back as null, so successful results
        // carry no error.
        out.writeParcelable(error, flags);
    }
}
