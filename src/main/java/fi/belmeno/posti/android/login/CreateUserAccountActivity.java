/*
 * Shows the account-creation page inside the shared web view activity, loading the address the
 * session manager supplies. Pressing close records a button event, and the back fallback starts a
 * wizard titled with the close-confirmation string.
 */
package fi.belmeno.posti.android.login;

import android.os.Bundle;
import android.support.v4.app.b;

import fi.belmeno.posti.android.BaseWebViewActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;

public class CreateUserAccountActivity extends BaseWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetLayout();
        // The layout is reset before the page address is loaded into it, and the address is
        // fetched from the session manager each time the activity is created.
        loadUrl(BelmenoApplication.getSessionManager().getCreateUserAccountUrl());
    }

    @Override
    protected void onStart() {
        super.onStart();
        b.d().sendView("createUserAccountView");
    }

    @Override
    protected final void onCloseRequested() {
        b.a("create_user_account", "0_button_press",
                "close_button");
    }

    @Override
    protected final void onBackFallback() {
        // The second argument is passed as an explicit null String; only the title is supplied.
        startWizard(getString(R.string.create_user_account_close_confirm_title), (String) null);
    }
}
