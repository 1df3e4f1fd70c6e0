/*
 * Recomputes the error view's visibility into a MediatorLiveData whenever one of its two sources
 * changes; it is visible when an error is present while the page is loading.
 */
package app.login.viewmodel;

import android.webkit.WebResourceError;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class ProfileVisibilityUpdater extends Lambda implements Function1 {
    public final int type;
    public final MediatorLiveData liveData;
    public final ProfileViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Type 0 receives the error event and is visible when the error is non-null and
                // the page-loading value is currently true.
                Boolean visible = (WebResourceError) obj != null && ((Boolean) this.viewModel.getResultsState().getPageLoading().getValue()).booleanValue();
                this.liveData.setValue(visible);
                return Unit.INSTANCE;
            default:
                Boolean loading = (Boolean) obj;
                Intrinsics.checkNotNull(loading);
                // Other types receive the loading flag and are visible when it is true and the
                // error source holds a value. Example: loading true with a stored error gives
                // true, and loading false gives false either way.
                Boolean visible2 = loading.booleanValue() && ((LiveData) this.viewModel.accountState.getValue()).getValue() != null;
                this.liveData.setValue(visible2);
                return Unit.INSTANCE;
        }
    }

    public ProfileVisibilityUpdater(MediatorLiveData mediator, ProfileViewModel profileViewModel, int i) {
        super(1);
        this.type = i;
        this.liveData = mediator;
        this.viewModel = profileViewModel;
    }
}
