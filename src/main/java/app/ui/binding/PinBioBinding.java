/*
 * Binds an MfaAuthenticationViewModel to a layout that shows PIN entry, a biometric prompt, and a
 * text that requests BIO mode when tapped. The model and four of its LiveData fields report
 * changes through onFieldChange, and each handler ORs one bit into dirtyFlags. executeBindings
 * later consumes those bits and computes visibilities in a fixed chain, where each step may add a
 * bit that unlocks the next query. It then writes only the affected views. The Button at slot 15
 * is bound and shares the biometric prompt's visibility.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import mfa.AuthenticationMode;
import mfa.MfaAuthenticationViewModel;
import com.jalviza.arrow.R;
import com.jalviza.arrow.util.NonNullLiveData;
import androidx.databinding.ViewDataBinding;
import adapters.BindingAdapters;
import callback.ActionListener;
import callback.ClickListener;

public class PinBioBinding extends FragmentBindingBase implements ActionListener {
    /**
     * Views with these ids get no bindings and are placed by mapBindings at the given slots of the
     * 20-entry array. Slot 15, the Button, is not listed, and it receives a visibility binding.
     */
    public static final SparseIntArray viewIndexById;
    // Bit flags marking which bindings still have to be evaluated.
    public long dirtyFlags = -1L;
    /**
     * A single listener instance, built with this binding and the id 1, is set on bioSwitchText
     * during the first pass.
     */
    public final ClickListener callback;

    // Views without binding expressions, by layout id.
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexById = sparseIntArray;
        sparseIntArray.put(R.id.mfa_icon, 16);
        sparseIntArray.put(R.id.mfa_guideline, 17);
        sparseIntArray.put(R.id.mfa_scroll, 18);
        sparseIntArray.put(R.id.mfa_bio_icon, 19);
    }

    /**
     * Walks the inflated tree once into a 20-slot array, which the private constructor unpacks by
     * slot.
     */
    public PinBioBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 20, viewIndexById));
    }

    private PinBioBinding(View view, Object[] views) {
        // Each cast must agree with the view the layout puts at that slot, else construction
        // throws a ClassCastException. The Button comes from slot 15 and the bio ImageView from
        // slot 19.
        super(view, (TextView) views[5], (TextView) views[3], (ConstraintLayout) views[9], (Button) views[15], (FragmentContainerView) views[8], (ProgressBar) views[11], (ImageView) views[16], (ImageView) views[19], (ProgressBar) views[6], (ConstraintLayout) views[1], (FragmentContainerView) views[4], (TextView) views[14], (TextView) views[13], (AppCompatImageView) views[12], (TextView) views[2], (TextView) views[7], (TextView) views[10]);
        ScrollView scrollView = (ScrollView) views[18];
        Guideline guideline = (Guideline) views[17];
        // The ScrollView at slot 18 and the Guideline at slot 17 are cast but not passed on, so
        // this class keeps no field for them.
        // Tags are cleared on every bound view, including the root at slot 0, before n(view) runs.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.headerLayout.setTag(null);
        this.actionButton.setTag(null);
        this.contentContainer.setTag(null);
        this.progressBar.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.loadingBar.setTag(null);
        this.pinLayout.setTag(null);
        this.pinContainer.setTag(null);
        this.bioTitleText.setTag(null);
        this.bioMessageText.setTag(null);
        this.bioIcon.setTag(null);
        this.labelOne.setTag(null);
        this.bioSwitchText.setTag(null);
        this.labelThree.setTag(null);
        setRootTag(view);
        // Must exist before requestRebind, since the bit-32 pass hands this field to
        // setOnClickListener.
        this.callback = new ClickListener(this, 1);
        synchronized (this) {
            // Replaces the initial -1 with bit 32 alone. Every low-bit mask in executeBindings
            // contains 32, so the first pass initialises every bound view.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // callback.ActionListener
    public final void onAction(int sourceId) {
        MfaAuthenticationViewModel arrowViewModel = this.mModel;
        if (arrowViewModel != null) {
            arrowViewModel.selectMode(AuthenticationMode.BIO);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirty;
        // The copy and reset happen under one lock, so bits set by a concurrent change handler are
        // either in this snapshot or left for the next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MfaAuthenticationViewModel arrowViewModel = this.mModel;
        Boolean noValue = null;
        int switchVisibility = 0;
        String strLabel;
        String strTitle;
        String strSubtitle;
        int pinMode;
        int pinVisibility;
        int bioMode;
        int bioVisibility;
        Boolean contentVisibleValue;
        boolean contentVisibleFlag;
        int loadingVisibility;
        int titleVisibility;
        MutableLiveData contentVisibleData;
        if ((dirty & 63) != 0) {
            // Strings depend only on the model, so mask 33 (model or first pass) decides whether
            // they are fetched. Without a model they remain null.
            if ((dirty & 33) != 0 && arrowViewModel != null) {
                strLabel = arrowViewModel.getString(R.string.mfa_pin_creation_mismatch);
                strTitle = arrowViewModel.getString(R.string.mfa_title);
                strSubtitle = arrowViewModel.getString(2131951730);
            } else {
                strLabel = null;
                strTitle = null;
                strSubtitle = null;
            }
            if ((dirty & 47) != 0) {
                NonNullLiveData modeData = arrowViewModel != null ? arrowViewModel.mode : null;
                updateLiveDataRegistration(2, modeData);
                AuthenticationMode arrowMode = modeData != null ? (AuthenticationMode) modeData.getValue() : null;
                // Mask 45 groups model, mode, contentVisible and first pass, the inputs of the
                // switch chain. Bit 2048 records PIN mode and later permits the biometrics query.
                long pinMask = dirty & 45;
                if (pinMask != 0) {
                    pinMode = arrowMode == AuthenticationMode.PIN ? 1 : 0;
                    if (pinMask != 0) {
                        dirty |= pinMode != 0 ? 2048L : 1024L;
                    }
                    if ((dirty & 37) != 0) {
                        dirty |= pinMode != 0 ? 8388608L : 4194304L;
                    }
                    if ((dirty & 37) != 0 && pinMode == 0) {
                        pinVisibility = 4;
                    } else {
                        pinVisibility = 0;
                    }
                } else {
                    pinVisibility = 0;
                    pinMode = 0;
                }
                if ((dirty & 39) != 0) {
                    // Bit 8192 records BIO mode, and only that bit lets bioPromptVisible be read
                    // below.
                    if (arrowMode == AuthenticationMode.BIO) {
                        bioMode = 1;
                    } else {
                        bioMode = 0;
                    }
                    if ((dirty & 37) != 0) {
                        dirty |= bioMode != 0 ? 128L : 64L;
                    }
                    if ((dirty & 39) != 0) {
                        dirty |= bioMode != 0 ? 8192L : 4096L;
                    }
                    // Example: mode PIN gives bioMode 0, so headerLayout receives 4 when mask 37
                    // is dirty.
                    bioVisibility = (dirty & 37) != 0 && bioMode == 0 ? 4 : 0;
                } else {
                    bioMode = 0;
                    bioVisibility = 0;
                }
            } else {
                bioMode = 0;
                pinVisibility = 0;
                pinMode = 0;
                bioVisibility = 0;
            }
            long contentMask = dirty & 41;
            if (contentMask != 0) {
                contentVisibleData = arrowViewModel != null ? arrowViewModel.contentVisible : null;
                updateLiveDataRegistration(3, contentVisibleData);
                contentVisibleValue = contentVisibleData != null ? (Boolean) contentVisibleData.getValue() : null;
                // A null value or a missing model counts as false through ViewDataBinding.safeUnbox.
                contentVisibleFlag = ViewDataBinding.safeUnbox(contentVisibleValue);
                if (contentMask != 0) {
                    dirty |= contentVisibleFlag ? 32768L : 16384L;
                }
                titleVisibility = contentVisibleFlag ? 0 : 4;
            } else {
                contentVisibleData = null;
                contentVisibleValue = null;
                titleVisibility = 0;
                contentVisibleFlag = false;
            }
            long loadingMask = dirty & 49;
            if (loadingMask != 0) {
                // A null loading value or a missing model unboxes to false, which hides the
                // loading views with 4.
                MutableLiveData loadingData = arrowViewModel != null ? arrowViewModel.loading : null;
                updateLiveDataRegistration(4, loadingData);
                boolean loadingFlag = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                if (loadingMask != 0) {
                    dirty |= loadingFlag ? 131072L : 65536L;
                }
                loadingVisibility = !loadingFlag ? 4 : 0;
            } else {
                loadingVisibility = 0;
            }
        } else {
            strLabel = null;
            strTitle = null;
            strSubtitle = null;
            contentVisibleData = null;
            contentVisibleValue = null;
            loadingVisibility = 0;
            bioMode = 0;
            pinVisibility = 0;
            pinMode = 0;
            bioVisibility = 0;
            titleVisibility = 0;
            contentVisibleFlag = false;
        }
        boolean bioPromptFlag;
        // The prompt LiveData is registered under id 1 and read only in BIO mode; in other modes
        // the flag is simply false.
        if ((dirty & 8192) != 0) {
            MutableLiveData bioPromptData = arrowViewModel != null ? arrowViewModel.bioPromptVisible : null;
            updateLiveDataRegistration(1, bioPromptData);
            bioPromptFlag = ViewDataBinding.safeUnbox(bioPromptData != null ? (Boolean) bioPromptData.getValue() : noValue);
        } else {
            bioPromptFlag = false;
        }
        boolean biometricsAvailable;
        // Queried only in PIN mode with a model present; a null model leaves availability false.
        if ((dirty & 2048) != 0 && arrowViewModel != null) {
            biometricsAvailable = arrowViewModel.getBiometrics().isAvailable();
        } else {
            biometricsAvailable = false;
        }
        long availableMask = dirty & 45;
        if (availableMask != 0) {
            // Outside PIN mode availability is forced false. Bit 524288, set when it is true,
            // gates the pinOnlyAllowed query.
            if (pinMode == 0) {
                biometricsAvailable = false;
            }
            if (availableMask != 0) {
                dirty |= biometricsAvailable ? 524288L : 262144L;
            }
        } else {
            biometricsAvailable = false;
        }
        long bioPromptMask = dirty & 39;
        int bioPromptVisibility;
        if (bioPromptMask != 0) {
            // Forces the prompt flag off outside BIO mode. Bit 512 or 256 records the outcome; 4
            // hides the prompt views.
            if (bioMode == 0) {
                bioPromptFlag = false;
            }
            if (bioPromptMask != 0) {
                dirty |= bioPromptFlag ? 512L : 256L;
            }
            bioPromptVisibility = !bioPromptFlag ? 4 : 0;
        } else {
            bioPromptVisibility = 0;
        }
        boolean switchAllowed;
        if ((dirty & 524288) != 0) {
            // The switch is allowed when the model does not restrict input to PIN only, and this
            // is asked only after availability was confirmed.
            switchAllowed = !(arrowViewModel != null ? arrowViewModel.getPinOnlyAllowed() : false);
        } else {
            switchAllowed = false;
        }
        long allowedMask = dirty & 45;
        if (allowedMask != 0) {
            // A switch is never allowed without available biometrics. Bit 2097152 marks the
            // allowed case.
            if (!biometricsAvailable) {
                switchAllowed = false;
            }
            if (allowedMask != 0) {
                dirty |= switchAllowed ? 2097152L : 1048576L;
            }
        } else {
            switchAllowed = false;
        }
        // Re-reads contentVisible for an allowed switch, because the first read runs only for bits
        // 1, 8 or 32 and a pure mode change skips it. The earlier value serves as fallback without
        // a model.
        if ((dirty & 2097152) != 0) {
            if (arrowViewModel != null) {
                contentVisibleData = arrowViewModel.contentVisible;
            }
            updateLiveDataRegistration(3, contentVisibleData);
            contentVisibleFlag = ViewDataBinding.safeUnbox(contentVisibleData != null ? (Boolean) contentVisibleData.getValue() : contentVisibleValue);
            if ((dirty & 41) != 0) {
                dirty |= contentVisibleFlag ? 32768L : 16384L;
            }
        }
        // Example: on the first pass in PIN mode with biometrics available, 2048 and 524288 get
        // set. getPinOnlyAllowed returning true makes switchAllowed false and adds 1048576 instead
        // of 2097152. contentVisibleFlag is forced false, so bioSwitchText gets 4.
        long switchMask = dirty & 45;
        if (switchMask != 0) {
            if (!switchAllowed) {
                contentVisibleFlag = false;
            }
            if (switchMask != 0) {
                dirty |= contentVisibleFlag ? 33554432L : 16777216L;
            }
            if (!contentVisibleFlag) {
                switchVisibility = 4;
            }
        }
        if ((dirty & 41) != 0) {
            this.titleText.setVisibility(titleVisibility);
        }
        // Run for the first pass or a model change, using the strings fetched under the same mask.
        if ((dirty & 33) != 0) {
            BindingAdapters.setText(this.titleText, strTitle);
            BindingAdapters.setText(this.subtitleText, strSubtitle);
            BindingAdapters.setText(this.labelOne, strLabel);
        }
        if ((dirty & 37) != 0) {
            this.headerLayout.setVisibility(bioVisibility);
            this.contentContainer.setVisibility(pinVisibility);
            this.pinLayout.setVisibility(pinVisibility);
            this.pinContainer.setVisibility(pinVisibility);
        }
        // actionButton shares bioPromptVisibility with the prompt texts and icon, so it shows only
        // in BIO mode with bioPromptVisible true.
        if ((dirty & 39) != 0) {
            this.actionButton.setVisibility(bioPromptVisibility);
            this.bioTitleText.setVisibility(bioPromptVisibility);
            this.bioMessageText.setVisibility(bioPromptVisibility);
            this.bioIcon.setVisibility(bioPromptVisibility);
        }
        if ((dirty & 49) != 0) {
            this.progressBar.setVisibility(loadingVisibility);
            this.loadingBar.setVisibility(loadingVisibility);
            this.labelThree.setVisibility(loadingVisibility);
        }
        // Bit 32 never comes from a change handler, so the listener is attached once and kept
        // across later passes.
        if ((dirty & 32) != 0) {
            this.bioSwitchText.setOnClickListener(this.callback);
        }
        if ((dirty & 45) != 0) {
            this.bioSwitchText.setVisibility(switchVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(Object object, int localFieldId, int fieldId) {
        if (localFieldId == 0) {
            return onChangeModel((MfaAuthenticationViewModel) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeBioPromptVisible((LiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeMode((LiveData) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeContentVisible((LiveData) object, fieldId);
        }
        if (localFieldId != 4) {
            return false;
        }
        return onChangeLoading((LiveData) object, fieldId);
    }

    @Override
    public final void setModel(MfaAuthenticationViewModel arrowViewModel) {
        updateRegistration(0, arrowViewModel);
        this.mModel = arrowViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    private boolean onChangeModel(MfaAuthenticationViewModel arrowViewModel, int fieldId) {
        // fieldId other than 0 is reported as unhandled and leaves dirtyFlags alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeMode(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 2 feeds the prompt step through 39 and the mode read through 47, but not the switch
     * chain, whose mask 45 excludes it.
     */
    private boolean onChangeBioPromptVisible(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 8 reaches the title visibility through 41 and the switch chain through 45.
     */
    private boolean onChangeContentVisible(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 16 belongs only to mask 49 among the writes, so just the three loading views are
     * updated.
     */
    private boolean onChangeLoading(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }
}
