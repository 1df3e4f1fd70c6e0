/*
 * Adapts a Kotlin function into a Parcelable.Creator. createFromParcel hands the parcel straight
 * to the function, and newArray makes a plain array of the requested size.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.functions.Function1;

/** Parcelable.Creator that reads a value with the given function. */
public final class ParcelableCreator<T> implements Parcelable.Creator<T> {
    private final Function1<Parcel, T> read;

    public ParcelableCreator(Function1<Parcel, T> read) {
        this.read = read;
    }

    @Override
    public T createFromParcel(Parcel in) {
        // The function must read the values in the same order that writeToParcel wrote them.
        return read.invoke(in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        // Generics are erased, so the created array is an Object[] with all its slots null.
        return (T[]) new Object[size];
    }
}
