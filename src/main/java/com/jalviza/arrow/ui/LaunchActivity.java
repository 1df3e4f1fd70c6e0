package com.jalviza.arrow.ui;

import android.content.Intent;
import android.os.Bundle;

import app.di.DaggerAppComponent;
import app.prefs.BundleStorage;
import app.settings2.SsoTokenRepository;
import app.ui.base.BaseActivity;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.model.AccountStatus;
import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity;

import com.jalviza.arrow.ui.base.VideoSplashActivity;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

/**
 * The launcher screen: shows the splash video first and then hands the launch intent on to the
 * main frame.
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, VideoSplashActivity.class), VideoSplashActivity.REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VideoSplashActivity.REQUEST_CODE) {
            continueLaunch();
        }
    }

    /**
     * Opens the main frame (or, for a user without a token, the login onboarding) with the launch
     * intent's link and extras, and leaves the back stack.
     */
    public final void continueLaunch() {
        Intent intent = new Intent(this, MainWebActivity.class);
        intent.setData(getIntent().getData());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A tapped notification's target goes on under the name the main frame and the onboarding read.
        intent.putExtra("EXTRA_NOTIFICATION", (android.os.Parcelable) getIntent().getParcelableExtra("HYBRID_NOTIFICATION"));
        SsoTokenRepository tokens = (SsoTokenRepository) ((DaggerAppComponent) ((PostiApplication) getApplication()).getAppComponent()).ssoTokenRepositoryProvider.get();
        // login: a user without a token first logs in through the hybrid onboarding (the intent of
        // NavigationLambda.ONBOARDING, with the launch's link and extras); it opens the main frame.
        if (!tokens.hasStoredToken()) {
            intent.setClass(this, com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity.class);
        }
        startActivity(intent);
        // onboarding: as after a login (OnboardingObserver), a signed-in user whose account is not
        // complete gets new-user onboarding on top of the main frame.
        BundleStorage storage = ((PostiApplication) getApplication()).getAppComponent().bundleStorage();
        if (tokens.hasStoredToken() && AccountStatus.valueOf(storage.prefs.getString("PREF_KEY_ACCOUNT_STATUS", AccountStatus.Incomplete.toString())) != AccountStatus.Compelete) {
            startActivity(new Intent(this, NewUserOnboardingActivity.class));
        }
        finish();
    }
}
