/*
 * Binds a login view model's two LiveData booleans to view visibility and puts a click handler on
 * the action button. onFieldChange records changes as bits in dirtyFlags. executeBindings takes
 * and clears those bits under the object lock, reads the current values and only touches views
 * whose bits were set. The progress flag drives animationView alone, the retry flag shows or hides
 * the other four views together, and a reused LoginActionHandler holding the view model goes on
 * actionButton.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import handlers.LoginActionHandler;
import app.login.viewmodel.LoginViewModel;

import com.airbnb.lottie.LottieAnimationView;

public final class ActionStateBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;

    public LoginActionHandler listener;
    public LoginViewModel viewModel;

    /**
     * Pending-change bits, read and written inside synchronized blocks; onFieldChange sets bit 1,
     * 2 or 4 for field 0, 1 or 2.
     */
    public long dirtyFlags;
    public final TextView statusView;
    public final AppCompatImageView iconView;
    public final LottieAnimationView animationView;
    public final Button actionButton;
    public final TextView messageView;
    public final ConstraintLayout containerLayout;

    public ActionStateBinding(View root, TextView status, AppCompatImageView icon,
                               LottieAnimationView anim, Button action,
                               TextView message, ConstraintLayout container) {
        // The 3 matches the three field numbers, 0 to 2, that onFieldChange accepts.
        super(root, 3);
        this.statusView = status;
        this.iconView = icon;
        this.animationView = anim;
        this.actionButton = action;
        this.messageView = message;
        this.containerLayout = container;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0; }
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Copying and clearing in one locked step means a change that arrives while views are
        // being updated sets fresh bits for a later pass instead of being wiped unseen.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        // Both default to 0 (View.VISIBLE), but each is applied only under the mask whose branch
        // computed it, and 0xB and 0xE both lie inside 0xF, so the default never reaches a view by
        // itself.
        int animVisibility = 0;
        int statusVisibility = 0;
        LoginViewModel vm = this.viewModel;
        LoginActionHandler handler = null;

        androidx.lifecycle.LiveData flagLive;
        Boolean flagValue;
        boolean flag;

        // -- loading state --
        if ((dirty & 0xFL) != 0) {
            if ((dirty & 0xBL) != 0) {
                // With no view model the LiveData is null, the field 0 registration is dropped and
                // safeUnbox turns the missing value into false, so the animation gets 8
                // (View.GONE).
                flagLive = vm != null ? vm.isProgressVisible() : null;
                updateLiveDataRegistration(0, flagLive);
                flagValue = flagLive != null ? (Boolean) flagLive.getValue() : null;
                flag = ViewDataBinding.safeUnbox(flagValue);
                if ((dirty & 0xBL) != 0) {
                    dirty |= flag ? 32L : 16L;
                }
                animVisibility = flag ? 0 : 8;
            }
            // -- success state --
            if ((dirty & 0xEL) != 0) {
                // Registered as field 2, so a retry-flag change comes back through onFieldChange
                // as bit 4; true shows all four status views, false hides them.
                flagLive = vm != null ? vm.isRetryVisible() : null;
                updateLiveDataRegistration(2, flagLive);
                flagValue = flagLive != null ? (Boolean) flagLive.getValue() : null;
                flag = ViewDataBinding.safeUnbox(flagValue);
                if ((dirty & 0xEL) != 0) {
                    dirty |= flag ? 128L : 64L;
                }
                statusVisibility = flag ? 0 : 8;
            }
            // -- listener --
            if (vm != null && (dirty & 0xAL) != 0) {
                handler = listener;
                if (handler == null) {
                    handler = new LoginActionHandler();
                    listener = handler;
                }
                handler.viewModel = vm;
            }
        }

        if ((dirty & 0xEL) != 0) {
            statusView.setVisibility(statusVisibility);
            iconView.setVisibility(statusVisibility);
            actionButton.setVisibility(statusVisibility);
            messageView.setVisibility(statusVisibility);
        }
        if ((dirty & 0xBL) != 0) {
            animationView.setVisibility(animVisibility);
        }
        if ((dirty & 0xAL) != 0) {
            actionButton.setOnClickListener(handler);
        }
    }

    @Override
    public final boolean onFieldChange(Object obj, int field, int idx) {
        // Field n sets bit 1 << n, and returning true asks for a rebind; a non-zero idx or an
        // unknown field is declined.
        switch (field) {
            case 0: {
                if (idx == 0) {
                    synchronized (this) {
                        dirtyFlags |= 1;
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                if (idx == 0) {
                    synchronized (this) {
                        dirtyFlags |= 2;
                        return true;
                    }
                }
                return false;
            }
            case 2: {
                if (idx == 0) {
                    synchronized (this) {
                        dirtyFlags |= 4;
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }
}
