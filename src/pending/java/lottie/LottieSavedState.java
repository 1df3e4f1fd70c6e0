/*
 * View saved state that carries an animation's name, progress, looping flag, image folder, repeat
 * count and repeat mode through a Parcel. The Parcel constructor must read the fields in exactly
 * the order writeToParcel writes them, after the superclass state. Otherwise each value would land
 * in the wrong field.
 */
package lottie;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.wrapper.ParcelableCreator;

public final class LottieSavedState
extends View.BaseSavedState {
    public static final Parcelable.Creator<LottieSavedState> CREATOR = new ParcelableCreator(12);
    public String animationName;
    /**
     * animationId is neither written nor read, so it does not survive parceling.
     */
    public int animationId;
    public String imageFolder;
    public boolean looping;
    public float progress;
    public int repeatCount;
    public int repeatMode;

    public LottieSavedState(Parcel parcel) {
        super(parcel);
        this.animationName = parcel.readString();
        this.progress = parcel.readFloat();
        // The boolean travels as an int: 1 for true, 0 for false.
        this.looping = parcel.readInt() == 1;
        this.imageFolder = parcel.readString();
        this.repeatCount = parcel.readInt();
        this.repeatMode = parcel.readInt();
    }

    /**
     * This form wraps the superclass state and leaves every field of its own at its default value.
     */
    public LottieSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        super.writeToParcel(parcel, n);
        parcel.writeString(this.animationName);
        parcel.writeFloat(this.progress);
        parcel.writeInt(this.looping ? 1 : 0);
        parcel.writeString(this.imageFolder);
        parcel.writeInt(this.repeatCount);
        parcel.writeInt(this.repeatMode);
    }
}
