/*
 * Parcels a payment failure so it can travel between screens: CREATOR reads the fields in the
 * exact order writeToParcel writes them: the serializable code, the message string, then a
 * presence flag before the optional status code.
 */
package payment.error;

import android.os.Parcel;
import android.os.Parcelable;

/** The error of a failed payment: its code, a message and the provider's status code if one came. */
public final class PaymentError implements Parcelable {
    public static final Parcelable.Creator<PaymentError> CREATOR = new Parcelable.Creator<PaymentError>() {
        @Override
        public PaymentError createFromParcel(Parcel in) {
            PaymentError error = new PaymentError();
            // The enum travels by Java serialization, so a null code reads back as null.
            error.code = (ErrorCode) in.readSerializable();
            error.message = in.readString();
            // A leading 0 marks an absent status code
            error.statusCode = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            return error;
        }

        @Override
        public PaymentError[] newArray(int size) {
            return new PaymentError[size];
        }
    };

    public ErrorCode code;
    public String message;
    public Integer statusCode;

    public PaymentError() {
    }

    public PaymentError(ErrorCode code) {
        this.code = code;
    }

    public PaymentError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(code);
        out.writeString(message);
        // For example, statusCode 402 writes 1 then 402, and reading sees 1 and takes 402; null
        // writes only 0, so no second int is read.
        if (statusCode == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(statusCode);
        }
    }
}
