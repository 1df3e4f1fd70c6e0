/*
 * Binds an AddBiometricsViewModel's loading LiveData to three views: the progress bar, and
 * inversely rootLayout and titleText. The constructor resolves twelve view slots from the inflated
 * tree, sets bit 0x4 dirty and requests a rebind. setModel and the change callbacks OR bits into
 * mDirtyFlags under the instance lock. executeBindings later takes and clears those bits,
 * re-registers the loading LiveData and applies the visibilities. No other view is changed by the
 * bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.ViewDataBinding;
import com.jalviza.arrow.R;
import mfa.AddBiometricsViewModel;

@SuppressWarnings("unchecked")
public final class DetailBindingImplA extends DetailBindingBase {

    // view id -> binding index
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 so every bit reads as set until the constructor assigns 0x4. Bit 0x1 marks the
     * model and bit 0x2 marks its loading LiveData.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.mfa_icon, 4);
        sViewsWithIds.put(R.id.mfa_guideline, 5);
        sViewsWithIds.put(R.id.mfa_scroll, 6);
        sViewsWithIds.put(R.id.mfa_footer_text, 7);
        sViewsWithIds.put(2131362141, 8);
        sViewsWithIds.put(R.id.mfa_body_text, 9);
        // In this table the view registered under 2131361935 takes slot 10, which the constructor
        // passes as primaryButton; 2131361937 takes slot 11 and becomes secondaryButton.
        sViewsWithIds.put(2131361935, 10);
        sViewsWithIds.put(2131361937, 11);
    }

    public DetailBindingImplA(View root) {
        // mapBindings fills 12 slots. Indices 0 to 3 are absent from the table, so they come from
        // the binding tags in the layout.
        this(root, ViewDataBinding.mapBindings(root, 12, sViewsWithIds));
    }

    private DetailBindingImplA(View root, Object[] bindings) {
        super(root, (Button) bindings[10], (Button) bindings[11]
            , (ConstraintLayout) bindings[3], (ImageView) bindings[8], (ProgressBar) bindings[2]
            , (ImageView) bindings[4], (TextView) bindings[1], (TextView) bindings[9], (TextView) bindings[7]);
        ScrollView scrollView = (ScrollView) bindings[6];
        Guideline guideline = (Guideline) bindings[5];
        // Clears the tags that mapBindings used for slots 0 to 3, before setRootTag links this
        // binding to root.
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Bit 0x4 lies inside mask 7, so the first pass applies visibilities even before a model
        // is set. With no model, loading reads as false: the content shows and the progress bar is
        // hidden.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under the lock means a change flagged while this pass
        // runs stays set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AddBiometricsViewModel model = mModel;
        long modelDirtyFlags = dirtyFlags & 7L;
        int contentVisibility = 0;
        int progressVisibility;
        if (modelDirtyFlags != 0L) {
            Boolean modelLoadingValue = null;
            MutableLiveData<?> modelLoading;
            if (model != null) {
                modelLoading = model.loading;
            } else {
                modelLoading = null;
            }
            // This is redone each pass, so a new model's LiveData replaces the old registration.
            // Passing null drops the old observer.
            updateLiveDataRegistration(1, modelLoading);
            // safeUnbox turns a null Boolean into false, so a missing model or an unset value
            // counts as not loading.
            boolean loading = ViewDataBinding.safeUnbox(modelLoading != null ? (Boolean) modelLoading.getValue() : modelLoadingValue);
            if (modelDirtyFlags != 0L) {
                dirtyFlags |= loading ? 80L : 40L;
            }
            // while loading the progress bar shows and the content is hidden
            progressVisibility = loading ? 0 : 4;
            if (loading) {
                contentVisibility = 4;
            }
        } else {
            progressVisibility = 0;
        }
        if ((dirtyFlags & 7L) != 0) {
            this.rootLayout.setVisibility(contentVisibility);
            this.progressBar.setVisibility(progressVisibility);
            this.titleText.setVisibility(contentVisibility);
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

    @Override
    public final boolean onFieldChange(Object object, int localFieldId, int fieldId) {
        // localFieldId matches the registration slots: 0 for the model and 1 for its loading
        // LiveData. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((AddBiometricsViewModel) object, fieldId);
            case 1 :
                return onChangeModelEventLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(AddBiometricsViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEventLoading(LiveData<Boolean> ModelEventLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(AddBiometricsViewModel Model) {
        // The model is registered in slot 0 before it is stored, so its own notifications set bit
        // 0x1. The method then asks for a rebind rather than calling executeBindings here.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

}
