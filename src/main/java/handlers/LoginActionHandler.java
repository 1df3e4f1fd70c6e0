package handlers;

import android.view.View;

import app.login.viewmodel.LoginViewModel;

/** The SSO claim page's action button (ActionStateBinding): shown with the error, it starts the login again. */
public final class LoginActionHandler implements View.OnClickListener {
    public LoginViewModel viewModel;

    @Override
    public void onClick(View view) {
        // viewModel must be set before the first click; the clicked view is not used.
        viewModel.requestLoginUrl();
    }
}
