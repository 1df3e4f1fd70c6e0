/*
 * A concrete binding for the four images that takes its views as constructor arguments and has no
 * observable data. executeBindings only clears the dirty flags, and onFieldChange always reports
 * no change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class ImageBindingImpl extends ImageBindingBase {

    // view id -> binding index
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Java's default of 0 means hasPendingBindings returns false until some bit is set.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131361969, 1);
        sViewsWithIds.put(2131361970, 2);
        sViewsWithIds.put(2131361971, 3);
        sViewsWithIds.put(2131361972, 4);
    }

    public ImageBindingImpl(View root, AppCompatImageView firstImage, AppCompatImageView secondImage,
            AppCompatImageView thirdImage, AppCompatImageView fourthImage) {
        super(root, firstImage, secondImage, thirdImage, fourthImage);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returning false for every field tells ViewDataBinding that no rebind is needed.
     */
    @Override
    public final boolean onFieldChange(Object object, int field, int variable){
        return false;
    }

}
