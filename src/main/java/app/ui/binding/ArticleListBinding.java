/*
 * Connects an MfaPinViewModel to a layout of fifteen views, driving the base binding's texts from
 * model strings and its visibilities from the titleAreaVisible and progressVisible LiveData.
 * Construction maps the views into ParcelDetailBindingBase and asks for a first complete bind.
 * Changes arrive through setViewModel and onFieldChange as bits in dirtyFlags, and executeBindings
 * consumes them group by group. The bits are 1 for titleAreaVisible, 2 for the model, 4 for
 * progressVisible and 8 for the first bind, and all group masks contain 8.
 */
package app.ui.binding;

import adapters.BindingAdapters;
import androidx.databinding.ViewDataBinding;
import app.mfa.MfaPinViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import com.jalviza.arrow.R;

public final class ArticleListBinding extends ParcelDetailBindingBase {

    /**
     * Places six view ids at slots 9 to 14 of the array from mapBindings; slots 0 to 8 hold the
     * other views, and slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray VIEW_ID_TO_INDEX;
    /**
     * Guarded by synchronized(this): set in the constructor, OR-ed in by setViewModel and
     * onFieldChange, and swapped to 0 by executeBindings.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_TO_INDEX = sparseIntArray;
        sparseIntArray.put(R.id.mfa_icon, 9);
        sparseIntArray.put(R.id.mfa_primary_icon, 10);
        sparseIntArray.put(R.id.mfa_guideline, 11);
        sparseIntArray.put(R.id.mfa_scroll, 12);
        sparseIntArray.put(R.id.mfa_second_container, 13);
        sparseIntArray.put(R.id.mfa_pin_change_keypad, 14);
    }

    public ArticleListBinding(View view) {
        // The id map's top index of 14 fixes the array size at 15.
        this(view, ViewDataBinding.mapBindings(view, 15, VIEW_ID_TO_INDEX));
    }

    private ArticleListBinding(View view, Object[] views) {
        // The argument order differs from the slot order, so each slot number here must keep
        // matching the view that mapBindings puts in that slot.
        super(view, (TextView) views[5], (ConstraintLayout) views[6], (TextView) views[4], (ProgressBar) views[8], (ImageView) views[10], (ImageView) views[9], (ConstraintLayout) views[1], (TextView) views[3], (TextView) views[2], (TextView) views[7]);
        // Views that have no field in the base binding are still checked for their type
        FragmentContainerView containerView = (FragmentContainerView) views[14];
        FragmentContainerView secondContainerView = (FragmentContainerView) views[13];
        ScrollView scrollView = (ScrollView) views[12];
        Guideline guideline = (Guideline) views[11];
        this.dirtyFlags = -1L;
        // Removes the layout tags from the views that are now held as fields.
        this.parcelTitle.setTag(null);
        this.parcelTitleArea.setTag(null);
        this.parcelTracking.setTag(null);
        this.progressBarDelivery.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.transitDetail.setTag(null);
        this.transitInfo.setTag(null);
        this.transitLabel.setTag(null);
        this.transitStatusAction.setTag(null);
        // Records this binding on the root view for later lookup.
        setRootTag(view);
        synchronized (this) {
            // Only bit 8 is left pending; because masks 10, 11 and 14 all contain it, the first
            // pass applies everything.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        int i;
        int i2;
        int i3;
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        long j;
        // The flags are copied and cleared atomically, so changes during the pass set new bits and
        // lead to another pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MfaPinViewModel mfaPinViewModel = this.viewModel;
        if ((15 & j) != 0) {
            // Strings load only for mask 10 (model change or first bind); if the model is null
            // they stay null and are passed to setText.
            if ((j & 10) != 0 && mfaPinViewModel != null) {
                str = mfaPinViewModel.getString(R.string.mfa_pin_change_old);
                str2 = mfaPinViewModel.getString(R.string.mfa_pin_creation_mismatch);
                str3 = mfaPinViewModel.getString(R.string.mfa_in_progress);
                str4 = mfaPinViewModel.getString(R.string.mfa_pin_change_error_info);
                str5 = mfaPinViewModel.getString(R.string.mfa_title);
            } else {
                str = null;
                str4 = null;
                str5 = null;
                str3 = null;
                str2 = null;
            }
            long j2 = j & 11;
            if (j2 != 0) {
                // Registering local id 0 on each qualifying pass keeps the observer on the current
                // model's titleAreaVisible, or removes it when the model is null.
                LiveData liveData = mfaPinViewModel != null ? mfaPinViewModel.titleAreaVisible : null;
                updateLiveDataRegistration(0, liveData);
                // A null LiveData or value becomes false, so the title area hides and
                // transitDetail shows.
                boolean z = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (j2 != 0) {
                    j |= z ? 160 : 80;
                }
                // View.VISIBLE is 0 and View.INVISIBLE is 4; true gives the title area 0 and
                // transitDetail 4, and false swaps them.
                i = z ? 0 : 4;
                i2 = z ? 4 : 0;
            } else {
                i = 0;
                i2 = 0;
            }
            long j3 = j & 14;
            if (j3 != 0) {
                // Local id 2 tracks progressVisible and is refreshed for the mask 14 bits.
                LiveData liveData2 = mfaPinViewModel != null ? mfaPinViewModel.progressVisible : null;
                updateLiveDataRegistration(2, liveData2);
                boolean z2 = ViewDataBinding.safeUnbox(liveData2 != null ? (Boolean) liveData2.getValue() : null);
                if (j3 != 0) {
                    j |= z2 ? 512 : 256;
                }
                // The same value sets both the progress bar and transitStatusAction, so the action
                // text is tied to the progress state.
                i3 = z2 ? 0 : 4;
            } else {
                i3 = 0;
            }
        } else {
            i3 = 0;
            str = null;
            i2 = 0;
            str3 = null;
            str4 = null;
            i = 0;
            str5 = null;
            str2 = null;
        }
        // Trace: j = 1 reaches only the mask 11 block, j = 4 only the mask 14 block, and j = 2 or
        // j = 8 reaches all three blocks.
        if ((j & 10) != 0) {
            BindingAdapters.setText(this.parcelTitle, str5);
            BindingAdapters.setText(this.parcelTracking, str);
            BindingAdapters.setText(this.transitInfo, str4);
            BindingAdapters.setText(this.transitLabel, str2);
            BindingAdapters.setText(this.transitStatusAction, str3);
        }
        if ((j & 11) != 0) {
            this.parcelTitleArea.setVisibility(i);
            this.transitDetail.setVisibility(i2);
        }
        if ((j & 14) != 0) {
            this.progressBarDelivery.setVisibility(i3);
            this.transitStatusAction.setVisibility(i3);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Also true before the first executeBindings, because the constructor leaves bit 8
            // set.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(Object obj, int i, int i2) {
        // i is the local id (0 titleAreaVisible, 1 model, 2 progressVisible) and i2 is the
        // property; any property other than 0 returns false without setting a bit.
        if (i == 0) {
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (i == 1) {
            MfaPinViewModel mfaPinViewModel = (MfaPinViewModel) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (i != 2) {
            return false;
        } else {
            LiveData liveData2 = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override // app.ui.binding.ParcelDetailBindingBase
    public final void setViewModel(MfaPinViewModel mfaPinViewModel) {
        // Observing the model at local id 1 routes its property callbacks to onFieldChange with i
        // == 1.
        updateRegistration(1, mfaPinViewModel);
        this.viewModel = mfaPinViewModel;
        synchronized (this) {
            // Bit 2 makes the next executeBindings refetch every string and register both LiveData
            // values again.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
