/*
 * Binds a 15-slot layout to a MfaDeactivationViewModel, showing or hiding groups of views from its
 * details, status, selected-mode and progress LiveData and filling five texts from its strings.
 * Observers and setViewModel only mark bits in dirtyFlags. executeBindings consumes them under the
 * lock, derives values in a fixed order and writes only the affected views. Biometrics and the
 * PIN-only setting are consulted only in PIN mode. A tap on the action text returns through
 * onAction.
 */
package app.ui.binding;

import mfa.DeactivationMode;
import mfa.MfaDeactivationViewModel;
import callback.ActionListener;
import callback.ClickListener;
import com.jalviza.arrow.R;
import com.jalviza.arrow.util.NonNullLiveData;

import androidx.databinding.ViewDataBinding;
import adapters.BindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

public final class ParcelDetailBindingLegacyImpl extends ShipmentBaseBinding implements ActionListener {
    /**
     * Layout ids without binding expressions, mapped to slots 12 to 14 of the array filled by
     * mapBindings. Slot 12 becomes the ImageView passed to the base.
     */
    public static final SparseIntArray viewsWithIds;
    /**
     * Stored bits: 1 showDetails, 2 view model, 4 showStatus, 8 selectedType, 16 showProgress, 32
     * initial bind. Higher bits exist only in the local copy inside executeBindings. Read and
     * written under synchronized(this).
     */
    public long dirtyFlags;
    public final ConstraintLayout statusLayout;
    /**
     * Created with id 1; the first bind attaches it to the action text.
     */
    public final ClickListener clickListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.parcel_detail_state_header, 12);
        sparseIntArray.put(R.id.parcel_detail_map_view, 13);
        sparseIntArray.put(R.id.parcel_detail_overview_layout, 14);
    }

    public ParcelDetailBindingLegacyImpl(View view) {
        this(view, ViewDataBinding.mapBindings(view, 15, viewsWithIds));
    }

    // The layout's views are mapped once and then handed to the base binding.
    private ParcelDetailBindingLegacyImpl(View view, Object[] bindings) {
        super(view, (TextView) bindings[6], (TextView) bindings[4], (ConstraintLayout) bindings[9], (FragmentContainerView) bindings[8], (ProgressBar) bindings[11], (ImageView) bindings[12], (ConstraintLayout) bindings[1], (FragmentContainerView) bindings[5], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[10]);
        // Every bit is set while the views are tagged; the synchronized block below narrows it to
        // the initial bit.
        this.dirtyFlags = -1;
        // Clearing tags removes the binding markers mapBindings read from the layout.
        this.dateText.setTag(null);
        this.labelText.setTag(null);
        this.detailsLayout.setTag(null);
        this.mapContainer.setTag(null);
        this.progressBar.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.statusLayout = (ConstraintLayout) bindings[2];
        this.statusLayout.setTag(null);
        this.infoLayout.setTag(null);
        this.timelineContainer.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        this.titleText.setTag(null);
        // Links the root view to this binding so it can be retrieved from the view.
        setRootTag(view);
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Every mask in executeBindings includes 32, so the first pass fills all texts,
            // visibilities and the click listener even with no view model.
            this.dirtyFlags = 32;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    // Tapping the action text switches to biometric entry.
    @Override
    public final void onAction(int i) {
        MfaDeactivationViewModel shipmentListViewModel = this.viewModel;
        // No view model means the tap is ignored; the int argument is unused here.
        if (shipmentListViewModel != null) {
            shipmentListViewModel.selectType(DeactivationMode.BIO);
        }
    }

    /**
     * Takes and zeroes the dirty bits atomically, so changes during the pass are kept for the next
     * one. Each group of views is then recomputed only when its mask matches.
     */
    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MfaDeactivationViewModel shipmentListViewModel = this.viewModel;
        int detailsVisibility;
        String titleString;
        String dateString;
        String actionString;
        String subtitleString;
        String labelString;
        int statusVisibility;
        boolean isPin;
        int pinVisibility;
        int progressVisibility;
        // 63 spans all six stored bits; when none is set, values stay at their defaults and no
        // view is written.
        if ((j & 63) != 0) {
            // 35 is 32|2|1: details visibility depends on the initial bind, the view model or
            // showDetails.
            long j2 = j & 35;
            if (j2 != 0) {
                LiveData showDetails = shipmentListViewModel != null ? shipmentListViewModel.showDetails : null;
                // Local id 0 links showDetails changes to bit 1 via onFieldChange; a null LiveData
                // removes the earlier observer.
                updateLiveDataRegistration(0, showDetails);
                // A null value unboxes to false, hiding the details layout.
                boolean detailsShown = ViewDataBinding.safeUnbox(showDetails != null ? (Boolean) showDetails.getValue() : null);
                if (j2 != 0) {
                    j |= detailsShown ? 128 : 64;
                }
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden views still take up space.
                detailsVisibility = detailsShown ? 0 : 4;
            } else {
                detailsVisibility = 0;
            }
            // 34 is 32|2: strings are reloaded only on the first bind or a new view model; without
            // a model all five are null.
            if ((j & 34) != 0 && shipmentListViewModel != null) {
                titleString = shipmentListViewModel.getString(R.string.mfa_in_progress);
                dateString = shipmentListViewModel.getString(R.string.mfa_title);
                actionString = shipmentListViewModel.getString(2131952228);
                subtitleString = shipmentListViewModel.getString(2131951661);
                labelString = shipmentListViewModel.getString(2131951769);
            } else {
                actionString = null;
                subtitleString = null;
                labelString = null;
                titleString = null;
                dateString = null;
            }
            // 38 is 32|4|2 for the status layout, observed under local id 2.
            long j3 = j & 38;
            if (j3 != 0) {
                LiveData showStatus = shipmentListViewModel != null ? shipmentListViewModel.showStatus : null;
                updateLiveDataRegistration(2, showStatus);
                boolean statusShown = ViewDataBinding.safeUnbox(showStatus != null ? (Boolean) showStatus.getValue() : null);
                if (j3 != 0) {
                    j |= statusShown ? 32768 : 16384;
                }
                statusVisibility = statusShown ? 0 : 4;
            } else {
                statusVisibility = 0;
            }
            // 42 is 32|8|2; no model or no value leaves isPin false.
            long j4 = j & 42;
            if (j4 != 0) {
                NonNullLiveData selectedType = shipmentListViewModel != null ? shipmentListViewModel.selectedType : null;
                updateLiveDataRegistration(3, selectedType);
                isPin = (selectedType != null ? (DeactivationMode) selectedType.getValue() : null) == DeactivationMode.PIN;
                if (j4 != 0) {
                    // 131584 is 131072+512 and 65792 is 65536+256; bit 512 unlocks the biometrics
                    // query. Example: mode changes to PIN, bit 8 is set, 8&42 is nonzero, isPin is
                    // true, j gains 512.
                    j |= isPin ? 131584 : 65792;
                }
                pinVisibility = isPin ? 0 : 4;
            } else {
                isPin = false;
                pinVisibility = 0;
            }
            // 50 is 32|16|2 for the progress bar and title, observed under local id 4.
            long j5 = j & 50;
            if (j5 != 0) {
                LiveData showProgress = shipmentListViewModel != null ? shipmentListViewModel.showProgress : null;
                updateLiveDataRegistration(4, showProgress);
                boolean progressShown = ViewDataBinding.safeUnbox(showProgress != null ? (Boolean) showProgress.getValue() : null);
                if (j5 != 0) {
                    j |= progressShown ? 2048 : 1024;
                }
                progressVisibility = progressShown ? 0 : 4;
            } else {
                progressVisibility = 0;
            }
        } else {
            actionString = null;
            subtitleString = null;
            labelString = null;
            titleString = null;
            dateString = null;
            isPin = false;
            pinVisibility = 0;
            detailsVisibility = 0;
            progressVisibility = 0;
            statusVisibility = 0;
        }
        boolean canUseBio;
        // 512 is set only when isPin is true, so biometrics are queried only in PIN mode with a
        // model.
        if ((j & 512) != 0 && shipmentListViewModel != null) {
            canUseBio = shipmentListViewModel.getBiometrics().isAvailable();
        } else {
            canUseBio = false;
        }
        long j6 = j & 42;
        if (j6 != 0) {
            if (!isPin) {
                canUseBio = false;
            }
            if (j6 != 0) {
                // 8192 lets the PIN-only check below run only when biometrics are usable.
                j |= canUseBio ? 8192 : 4096;
            }
        } else {
            canUseBio = false;
        }
        boolean showAction;
        if ((j & 8192) != 0) {
            // With no view model, PIN-only counts as false.
            showAction = !(shipmentListViewModel != null ? shipmentListViewModel.getPinOnlyAllowed() : false);
        } else {
            showAction = false;
        }
        long j7 = j & 42;
        int actionVisibility;
        // Showing the action needs PIN mode, available biometrics and PIN-only off. Example: PIN
        // mode with no biometrics gives canUseBio false, showAction false and visibility 4.
        if (j7 != 0) {
            if (!canUseBio) {
                showAction = false;
            }
            if (j7 != 0) {
                j |= showAction ? 524288 : 262144;
            }
            actionVisibility = showAction ? 0 : 4;
        } else {
            actionVisibility = 0;
        }
        // View groups are written only when their masks match, so untouched inputs cause no view
        // updates.
        if ((j & 34) != 0) {
            BindingAdapters.setText(this.dateText, dateString);
            BindingAdapters.setText(this.labelText, labelString);
            BindingAdapters.setText(this.subtitleText, subtitleString);
            BindingAdapters.setText(this.actionText, actionString);
            BindingAdapters.setText(this.titleText, titleString);
        }
        if ((j & 35) != 0) {
            this.detailsLayout.setVisibility(detailsVisibility);
        }
        if ((j & 42) != 0) {
            this.mapContainer.setVisibility(pinVisibility);
            this.infoLayout.setVisibility(pinVisibility);
            this.timelineContainer.setVisibility(pinVisibility);
            this.actionText.setVisibility(actionVisibility);
        }
        if ((j & 50) != 0) {
            this.progressBar.setVisibility(progressVisibility);
            // The title follows the progress visibility rather than having its own.
            this.titleText.setVisibility(progressVisibility);
        }
        if ((j & 38) != 0) {
            this.statusLayout.setVisibility(statusVisibility);
        }
        // The listener is attached only on the initial bit, i.e. once.
        if ((j & 32) != 0) {
            this.actionText.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true while bits remain for executeBindings, including just after
            // construction.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Local ids 0 to 4 map to bits 1, 2, 4, 8 and 16 when fieldId is 0; any other combination
     * returns false without touching the flags. Returning true lets the data-binding runtime
     * schedule a rebind.
     */
    @Override
    public final boolean onFieldChange(Object object, int localFieldId, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        }
                        if (fieldId != 0) {
                            return false;
                        }
                        synchronized (this) {
                            this.dirtyFlags |= 16;
                        }
                        return true;
                    } else if (fieldId != 0) {
                        return false;
                    } else {
                        synchronized (this) {
                            this.dirtyFlags |= 8;
                        }
                        return true;
                    }
                } else if (fieldId != 0) {
                    return false;
                } else {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                    return true;
                }
            } else if (fieldId != 0) {
                return false;
            } else {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
        } else if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
    }

    /**
     * Observes the model under local id 1, so its notifications set bit 2. Bit 2 is also set
     * directly, so the next pass re-reads all LiveData and strings from the new model and
     * re-registers its LiveData.
     */
    @Override
    public final void setViewModel(MfaDeactivationViewModel shipmentListViewModel) {
        updateRegistration(1, shipmentListViewModel);
        this.viewModel = shipmentListViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        // Rebinding is scheduled, not executed immediately.
        requestRebind();
    }
}
