/*
 * Parcels the merchant id and the test flag, writing and reading them in the same order.
 */
package payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The merchant a payment goes to, and whether the providers' test systems are used. */
public final class MerchantInfo implements Parcelable {
    public static final Parcelable.Creator<MerchantInfo> CREATOR = new Parcelable.Creator<MerchantInfo>() {
        @Override
        public MerchantInfo createFromParcel(Parcel in) {
            // The flag travels as a byte; only 1 reads as true, which matches the 1 or 0 that
            // writeToParcel writes.
            return new MerchantInfo(in.readString(), in.readByte() == 1);
        }

        @Override
        public MerchantInfo[] newArray(int size) {
            return new MerchantInfo[size];
        }
    };

    public String merchantId;
    public boolean testMode;

    public MerchantInfo(String merchantId, boolean testMode) {
        this.merchantId = merchantId;
        this.testMode = testMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This field order must stay in step with createFromParcel, or the id and flag are read
        // from the wrong positions.
        out.writeString(merchantId);
        out.writeByte((byte) (testMode ? 1 : 0));
    }
}
