/*
 * Drives a PIN-or-biometric authentication screen from an MfaAuthenticationViewModel. It turns the
 * model's mode, loading, contentVisible and bioPromptVisible LiveData, plus a few direct queries,
 * into view visibilities, three text labels and one click handler. Each change callback ORs one
 * low bit into dirtyFlags, and requestRebind leads to executeBindings. That pass takes and clears
 * the flags, derives every value, and writes only the views whose input bits were set. Higher bits
 * are added during the pass to decide which later values are read, so its steps depend on running
 * in the order written.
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

/**
 * View references live in fields of FragmentBindingBase, filled by the super call in the private
 * constructor. The model is read from the inherited mModel field, which setModel writes.
 */
public final class PinBioAltBinding extends FragmentBindingBase implements ActionListener {
    /**
     * Handed to mapBindings so that the views with these ids land at fixed slots of the 20-entry
     * array. Slot 19 here receives the Button that is passed to the base class.
     */
    public static final SparseIntArray viewIndexById;
    // Bit flags marking which bindings still have to be evaluated.
    public long dirtyFlags = -1L;
    /**
     * Created once in the constructor with this binding and the id 1, and attached to
     * bioSwitchText during the first binding pass.
     */
    public final ClickListener callback;

    // Views without binding expressions, by layout id.
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexById = sparseIntArray;
        sparseIntArray.put(R.id.mfa_icon, 15);
        sparseIntArray.put(R.id.mfa_guideline, 16);
        sparseIntArray.put(R.id.mfa_scroll, 17);
        sparseIntArray.put(R.id.mfa_bio_icon, 18);
        sparseIntArray.put(2131361934, 19);
    }

    public PinBioAltBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 20, viewIndexById));
    }

    private PinBioAltBinding(View view, Object[] views) {
        // Each cast must match the view the layout puts at that slot, or construction ends in a
        // ClassCastException. Slot 0 holds the root and is not passed to the base class.
        super(view, (TextView) views[5], (TextView) views[3], (ConstraintLayout) views[9], (Button) views[19], (FragmentContainerView) views[8], (ProgressBar) views[11], (ImageView) views[15], (ImageView) views[18], (ProgressBar) views[6], (ConstraintLayout) views[1], (FragmentContainerView) views[4], (TextView) views[14], (TextView) views[13], (AppCompatImageView) views[12], (TextView) views[2], (TextView) views[7], (TextView) views[10]);
        ScrollView scrollView = (ScrollView) views[17];
        Guideline guideline = (Guideline) views[16];
        // Tags are cleared on each view the binding writes to and on the root. The Button from
        // slot 19 is left untouched because no binding targets it.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.headerLayout.setTag(null);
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
        this.callback = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 32 stands for the initial full pass. Every low-bit mask tested in
            // executeBindings includes 32, so the first pass sets text, visibility and the
            // listener on every bound view. It replaces the -1 the field starts with.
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
        synchronized (this) {
            // Takes and clears the pending bits under the lock. A change that arrives during the
            // pass sets fresh bits, which are kept for the next pass instead of being wiped.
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
        // Bits 1, 2, 4, 8, 16 and 32 stand for model, bioPromptVisible, mode, contentVisible,
        // loading and the first pass; 63 tests all six.
        if ((dirty & 63) != 0) {
            if ((dirty & 33) != 0 && arrowViewModel != null) {
                strLabel = arrowViewModel.getString(R.string.mfa_pin_creation_mismatch);
                strTitle = arrowViewModel.getString(R.string.mfa_title);
                strSubtitle = arrowViewModel.getString(2131951730);
            } else {
                strLabel = null;
                strTitle = null;
                strSubtitle = null;
            }
            // Mask 47 covers every input except loading, because the pin, header, prompt and
            // switch values all depend on mode. Registering with id 2 routes later mode changes to
            // onChangeMode.
            if ((dirty & 47) != 0) {
                NonNullLiveData modeData = arrowViewModel != null ? arrowViewModel.mode : null;
                updateLiveDataRegistration(2, modeData);
                AuthenticationMode arrowMode = modeData != null ? (AuthenticationMode) modeData.getValue() : null;
                long pinMask = dirty & 45;
                if (pinMask != 0) {
                    pinMode = arrowMode == AuthenticationMode.PIN ? 1 : 0;
                    if (pinMask != 0) {
                        dirty |= pinMode != 0 ? 2048L : 1024L;
                    }
                    if ((dirty & 37) != 0) {
                        dirty |= pinMode != 0 ? 8388608L : 4194304L;
                    }
                    // Pin views get 4 (View.INVISIBLE) outside PIN mode. This includes the case
                    // with no model or no mode value, since a null mode never equals PIN.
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
            // contentVisible is read here only for a model change, its own change or the first
            // pass. Its value is kept in contentVisibleValue as a fallback for the second read
            // further down.
            long contentMask = dirty & 41;
            if (contentMask != 0) {
                contentVisibleData = arrowViewModel != null ? arrowViewModel.contentVisible : null;
                updateLiveDataRegistration(3, contentVisibleData);
                contentVisibleValue = contentVisibleData != null ? (Boolean) contentVisibleData.getValue() : null;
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
        if ((dirty & 8192) != 0) {
            MutableLiveData bioPromptData = arrowViewModel != null ? arrowViewModel.bioPromptVisible : null;
            updateLiveDataRegistration(1, bioPromptData);
            bioPromptFlag = ViewDataBinding.safeUnbox(bioPromptData != null ? (Boolean) bioPromptData.getValue() : noValue);
        } else {
            bioPromptFlag = false;
        }
        boolean biometricsAvailable;
        // The biometrics query runs only when bit 2048 marked PIN mode and a model exists;
        // otherwise availability stays false.
        if ((dirty & 2048) != 0 && arrowViewModel != null) {
            biometricsAvailable = arrowViewModel.getBiometrics().isAvailable();
        } else {
            biometricsAvailable = false;
        }
        long availableMask = dirty & 45;
        if (availableMask != 0) {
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
            // The prompt views need both BIO mode and a true bioPromptVisible. For example, BIO
            // mode with the flag false yields 4.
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
            switchAllowed = !(arrowViewModel != null ? arrowViewModel.getPinOnlyAllowed() : false);
        } else {
            switchAllowed = false;
        }
        long allowedMask = dirty & 45;
        if (allowedMask != 0) {
            // Without available biometrics the switch is never allowed. Bit 2097152 marks an
            // allowed switch and triggers the second contentVisible read.
            if (!biometricsAvailable) {
                switchAllowed = false;
            }
            if (allowedMask != 0) {
                dirty |= switchAllowed ? 2097152L : 1048576L;
            }
        } else {
            switchAllowed = false;
        }
        // The first contentVisible read runs only for bits 1, 8 or 32. When only mode changed,
        // this read supplies the value the switch needs. When no model exists, it falls back to
        // the earlier value.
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
        // bioSwitchText is visible only in PIN mode with biometrics available, pin-only off and
        // contentVisible true. Example: a change from BIO to PIN sets only bit 4. pinMode becomes
        // 1 and adds 2048, and isAvailable returning true adds 524288. getPinOnlyAllowed returning
        // false makes switchAllowed true and adds 2097152. contentVisible is then read as true, so
        // switchVisibility stays 0. If any one of these fails, the value is 4.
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
        if ((dirty & 33) != 0) {
            BindingAdapters.setText(this.titleText, strTitle);
            BindingAdapters.setText(this.subtitleText, strSubtitle);
            BindingAdapters.setText(this.labelOne, strLabel);
        }
        // headerLayout follows BIO mode while the three pin views follow PIN mode. With mode PIN
        // or BIO exactly one group is visible; any other value, or none, hides both.
        if ((dirty & 37) != 0) {
            this.headerLayout.setVisibility(bioVisibility);
            this.contentContainer.setVisibility(pinVisibility);
            this.pinLayout.setVisibility(pinVisibility);
            this.pinContainer.setVisibility(pinVisibility);
        }
        if ((dirty & 49) != 0) {
            this.progressBar.setVisibility(loadingVisibility);
            this.loadingBar.setVisibility(loadingVisibility);
            this.labelThree.setVisibility(loadingVisibility);
        }
        if ((dirty & 39) != 0) {
            this.bioTitleText.setVisibility(bioPromptVisibility);
            this.bioMessageText.setVisibility(bioPromptVisibility);
            this.bioIcon.setVisibility(bioPromptVisibility);
        }
        // Attached only on the first pass. setModel and the LiveData handlers never set bit 32, so
        // the same listener stays in place across model swaps.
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
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Bit 4 reaches the mode read through 47, the pin and header step through 37, the prompt step
     * through 39 and the switch chain through 45.
     */
    private boolean onChangeMode(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeBioPromptVisible(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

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
     * Among the write masks, bit 16 appears only in 49, so a loading change updates just
     * progressBar, loadingBar and labelThree.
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
