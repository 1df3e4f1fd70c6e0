/*
 * Binds a twelve-view layout to a PinFlowViewModel: four model strings fill text views, and the
 * showProgress LiveData switches between a loading set of views and a content set. The constructor
 * maps the views into ItemBaseBinding and schedules a first bind. setViewModel and onFieldChange
 * set bits in dirtyFlags, and executeBindings consumes those bits. Bit 1 is the view model, bit 2
 * is showProgress and bit 4 is the first bind.
 */
package app.ui.binding;

import adapters.BindingAdapters;
import androidx.databinding.ViewDataBinding;
import app.mfa.PinFlowViewModel;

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

public final class ItemSummaryBinding extends ItemBaseBinding {

    /**
     * Four view ids go to slots 8 to 11 of the 12-slot array; slot 0 is the root and slots 1 to 7
     * are the other views.
     */
    public static final SparseIntArray VIEW_ID_TO_INDEX;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_TO_INDEX = sparseIntArray;
        sparseIntArray.put(R.id.mfa_icon, 8);
        sparseIntArray.put(R.id.mfa_primary_icon, 9);
        sparseIntArray.put(R.id.mfa_guideline, 10);
        sparseIntArray.put(R.id.mfa_scroll, 11);
    }

    public ItemSummaryBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 12, VIEW_ID_TO_INDEX));
    }

    private ItemSummaryBinding(View view, Object[] views) {
        // Slot pairs: 4 title, 7 content, 6 progress, 9 thumbnail, 8 icon, 3 detail, 2 subtitle, 1
        // date, 5 author; these must match the slots that mapBindings fills.
        super(view, (TextView) views[4], (FragmentContainerView) views[7], (ProgressBar) views[6], (ImageView) views[9], (ImageView) views[8], (FragmentContainerView) views[3], (TextView) views[2], (TextView) views[1], (TextView) views[5]);
        // Views that have no field in the base binding are still checked for their type
        ScrollView scrollView = (ScrollView) views[11];
        Guideline guideline = (Guideline) views[10];
        this.dirtyFlags = -1L;
        this.authorView.setTag(null);
        this.contentFragment.setTag(null);
        this.dateView.setTag(null);
        this.detailFragment.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.progressBar2.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 4 lies in both mask 7 and mask 5, so the first pass sets every text and
            // visibility.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        int i;
        int i2;
        String str;
        String str2;
        String str3;
        String str4;
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PinFlowViewModel pinFlowViewModel = this.viewModel;
        // Mask 7 covers every bit, so any change re-reads showProgress, but texts reload only
        // under mask 5; for example, j = 2 passes the 7 test but not the 5 test.
        long j2 = j & 7;
        if (j2 != 0) {
            if ((j & 5) != 0 && pinFlowViewModel != null) {
                str = pinFlowViewModel.getString(R.string.mfa_pin_creation_subtitle);
                str2 = pinFlowViewModel.getString(R.string.mfa_pin_creation_mismatch);
                str3 = pinFlowViewModel.getString(R.string.mfa_pin_creation_new);
                str4 = pinFlowViewModel.getString(R.string.mfa_pin_creation_loading);
            } else {
                str4 = null;
                str = null;
                str2 = null;
                str3 = null;
            }
            LiveData liveData = pinFlowViewModel != null ? pinFlowViewModel.showProgress : null;
            // Registering local id 1 on each pass keeps the observer on the current model's
            // showProgress.
            updateLiveDataRegistration(1, liveData);
            // A null model or value becomes false, which gives the content state.
            boolean z = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            if (j2 != 0) {
                j |= z ? 80 : 40;
            }
            // 0 is View.VISIBLE and 4 is View.INVISIBLE; true shows authorView and progressBar2
            // and hides the fragments, subtitle and title, and false does the reverse.
            i = z ? 0 : 4;
            i2 = z ? 4 : 0;
        } else {
            str4 = null;
            i2 = 0;
            i = 0;
            str = null;
            str2 = null;
            str3 = null;
        }
        // dateView, iconView and thumbnailView get no visibility change here.
        if ((7 & j) != 0) {
            this.authorView.setVisibility(i);
            this.contentFragment.setVisibility(i2);
            this.progressBar2.setVisibility(i);
            this.detailFragment.setVisibility(i2);
            this.subtitleView.setVisibility(i2);
            this.titleView.setVisibility(i2);
        }
        if ((j & 5) != 0) {
            BindingAdapters.setText(this.authorView, str4);
            BindingAdapters.setText(this.dateView, str2);
            BindingAdapters.setText(this.subtitleView, str);
            BindingAdapters.setText(this.titleView, str3);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(Object obj, int i, int i2) {
        // i is the local id (0 model, 1 showProgress); a property id other than 0 returns false,
        // so no bit is set.
        if (i == 0) {
            PinFlowViewModel pinFlowViewModel = (PinFlowViewModel) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (i != 1) {
            return false;
        } else {
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override // app.ui.binding.ItemBaseBinding
    public final void setViewModel(PinFlowViewModel pinFlowViewModel) {
        // Local id 0 sends the model's callbacks to onFieldChange; bit 1 makes the next pass
        // reload the texts and register showProgress again.
        updateRegistration(0, pinFlowViewModel);
        this.viewModel = pinFlowViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
