/*
 * Abstract view model that only passes the application up to BaseViewModel.
 */
package app.login.viewmodel;

import android.app.Application;

public abstract class AppViewModel extends BaseViewModel {
    public AppViewModel(Application application) {
        super(application);
    }
}
