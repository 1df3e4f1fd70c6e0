/*
 * Binds a PIN-creation detail layout to a PinFlowViewModel. It shows the model's showProgress
 * LiveData as a switch between a loading view and the content views, and fills four text views
 * from the model's string resources. Setting the view model, or a LiveData change, sets bits in
 * dirtyFlags under the object's lock and requests a rebind. executeBindings later takes and clears
 * those bits and updates only the views the set bits cover. The constructor maps a twelve-slot
 * view array from the layout, passes the typed views to the base class, and starts with the
 * full-rebind bit set so the first pass writes everything.
 */
package app.ui.binding;

import adapters.TextViewAdapter;
import app.mfa.PinFlowViewModel;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import com.jalviza.arrow.R;

public final class DetailPageBinding extends ItemBaseBinding {
   /**
    * Maps extra layout ids to their slots in the array that mapBindings fills; slots 8 and 9 reach
    * the base class as the two image views.
    */
   public static final SparseIntArray viewIdToIndex = new SparseIntArray();
   // bit 0: view model changed, bit 1: loading LiveData changed, bit 2: full rebind
   public long dirtyFlags;

   static {
      viewIdToIndex.put(R.id.mfa_icon, 8);
      viewIdToIndex.put(R.id.mfa_primary_icon, 9);
      viewIdToIndex.put(R.id.mfa_guideline, 10);
      viewIdToIndex.put(R.id.mfa_scroll, 11);
   }

   public DetailPageBinding(View view) {
      this(view, ViewDataBinding.mapBindings(view, 12, viewIdToIndex));
   }

   private DetailPageBinding(View view, Object[] bindings) {
      super(view, (TextView)bindings[4], (FragmentContainerView)bindings[7], (ProgressBar)bindings[6], (ImageView)bindings[9], (ImageView)bindings[8], (FragmentContainerView)bindings[3], (TextView)bindings[2], (TextView)bindings[1], (TextView)bindings[5]);
      this.dirtyFlags = -1L;
      this.titleView.setTag((Object)null);
      this.contentFragment.setTag((Object)null);
      this.progressBar2.setTag((Object)null);
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      this.detailFragment.setTag((Object)null);
      this.subtitleView.setTag((Object)null);
      this.dateView.setTag((Object)null);
      this.authorView.setTag((Object)null);
      this.setRootTag(view);
      synchronized(this) {
         // Replaces the -1 placeholder with only the full-rebind bit, so the first executeBindings
         // computes both the visibilities and the texts.
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      // Snapshot and clear under the lock, so a change that lands mid-pass sets fresh bits for the
      // next pass instead of being wiped.
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      PinFlowViewModel viewModel = this.viewModel;
      long changed = dirtyFlags & 7L;
      String subtitleText;
      String dateText;
      String titleText;
      int loadingVisibility;
      String authorText;
      int contentVisibility;
      if (changed != 0L) {
         // Strings are fetched only for bit 0 or bit 2. With dirtyFlags 2 (a LiveData-only change)
         // they stay null, but the text block below is skipped as well, so no null text reaches
         // the views.
         if ((dirtyFlags & 5L) != 0L && viewModel != null) {
            subtitleText = viewModel.getString(R.string.mfa_pin_creation_subtitle);
            dateText = viewModel.getString(R.string.mfa_pin_creation_mismatch);
            titleText = viewModel.getString(R.string.mfa_pin_creation_new);
            authorText = viewModel.getString(R.string.mfa_pin_creation_loading);
         } else {
            authorText = null;
            subtitleText = null;
            dateText = null;
            titleText = null;
         }

         androidx.lifecycle.LiveData loadingData;
         if (viewModel != null) {
            loadingData = viewModel.showProgress;
         } else {
            loadingData = null;
         }

         this.updateLiveDataRegistration(1, loadingData);
         // A null view model or an unset LiveData value unboxes to false, which leaves the content
         // visible and the loading views hidden.
         boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
         if (changed != 0L) {
            dirtyFlags |= loading ? 80L : 40L;
         }

         // 0 is View.VISIBLE and 4 is View.INVISIBLE. While loading, the progress bar and author
         // view show, and the title, subtitle and both fragment containers keep their space but
         // are hidden.
         if (loading) {
            loadingVisibility = 0;
         } else {
            loadingVisibility = 4;
         }

         contentVisibility = loading ? 4 : 0;
      } else {
         authorText = null;
         contentVisibility = 0;
         loadingVisibility = 0;
         subtitleText = null;
         dateText = null;
         titleText = null;
      }

      if ((7L & dirtyFlags) != 0L) {
         this.titleView.setVisibility(contentVisibility);
         this.contentFragment.setVisibility(contentVisibility);
         this.progressBar2.setVisibility(loadingVisibility);
         this.detailFragment.setVisibility(contentVisibility);
         this.subtitleView.setVisibility(contentVisibility);
         this.authorView.setVisibility(loadingVisibility);
      }

      if ((dirtyFlags & 5L) != 0L) {
         TextViewAdapter.setText(this.titleView, titleText);
         TextViewAdapter.setText(this.subtitleView, subtitleText);
         TextViewAdapter.setText(this.dateView, dateText);
         TextViewAdapter.setText(this.authorView, authorText);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final boolean onFieldChange(Object object, int localFieldId, int fieldId) {
      // Slot 0 is the view model registered in setViewModel and slot 1 is the showProgress
      // LiveData. Only field id 0 on either slot sets a bit and returns true.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            return false;
         } else {
            if (fieldId == 0) {
               synchronized(this) {
                  this.dirtyFlags |= 2L;
               }

               return true;
            } else {
               return false;
            }
         }
      } else {
         if (fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 1L;
            }

            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final void setViewModel(PinFlowViewModel viewModel) {
      // Moves watcher slot 0 to the new model before storing it, then sets bit 0 so the next pass
      // reloads the strings and recomputes the visibilities.
      this.updateRegistration(0, viewModel);
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(3);
      this.requestRebind();
   }
}
