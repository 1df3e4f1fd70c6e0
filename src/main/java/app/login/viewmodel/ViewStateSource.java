/*
 * Factory that ProfileViewModel's lazies invoke. The type chosen at construction picks which
 * LiveData to return, mostly events taken straight from the results-state web client.
 */
package app.login.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.jalviza.arrow.util.NonNullLiveData;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ViewStateSource extends Lambda implements Function0 {
    public final ProfileViewModel owner;
    public final int type;

    public ViewStateSource(ProfileViewModel owner, int type) {
        super(0);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // The identity mapping gives accountState its own LiveData, which mirrors the
                // error event only while it has active observers.
                return Transformations.map(this.owner.getResultsState().getErrorEvent(), error -> error);
            case 1:
                return this.owner.getResultsState().getMfaDeactivationEvent();
            case 2:
                return this.owner.getResultsState().getOutsideCloseEvent();
            case 3:
                return this.owner.getResultsState().getOutsideUrlEvent();
            case 4:
                return this.owner.getResultsState().getPageLoading();
            case 5:
                // Combines the error and page-loading sources into one visibility value
                MediatorLiveData mediator = new MediatorLiveData();
                ProfileViewModel profileViewModel = this.owner;
                ProfileVisibilityUpdater profileVisibilityUpdater = new ProfileVisibilityUpdater(mediator, profileViewModel, 0);
                // Reading accountState and settingsState here forces those lazies. Each source
                // feeds its own updater, and whichever changed last sets the mediator's value.
                mediator.addSource((LiveData) profileViewModel.accountState.getValue(), value -> profileVisibilityUpdater.invoke(value));
                ProfileVisibilityUpdater profileVisibilityUpdater2 = new ProfileVisibilityUpdater(mediator, profileViewModel, 1);
                mediator.addSource((NonNullLiveData) profileViewModel.settingsState.getValue(), value -> profileVisibilityUpdater2.invoke(value));
                // Each invoke builds a new mediator, so the wrapping lazy is what keeps
                // errorVisibility a single instance.
                return mediator;
            case 6:
                return this.owner.getResultsState().getStrongAuthEvent();
            default:
                return this.owner.getResultsState().getLoginCodeEvent();
        }
    }
}
