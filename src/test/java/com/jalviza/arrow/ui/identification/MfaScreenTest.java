package com.jalviza.arrow.ui.identification;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.lifecycle.ViewModelProvider;

import com.jalviza.arrow.PostiApplication;

import config.BackendConfig;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.MfaBackend;

/** The MFA screens' tests: the MFA back-end stand-in, a graph that uses it, a network, a fresh view-model factory. */
public abstract class MfaScreenTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own back end.
     */
    final MfaBackend backend;

    public MfaScreenTest() {
        try {
            backend = new MfaBackend();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stop() {
        backend.close();
    }

    @Before
    public void online() throws Exception {
        // Set before the graph below is built, which takes the URL then.
        BackendConfig.mfaBaseUrl = backend.url();
        // The app built its graph (and its MFA service) when it started; a new graph takes the stand-in's URL.
        PostiApplication posti = (PostiApplication) RuntimeEnvironment.getApplication();
        posti.setAppComponent(app.di.DaggerAppComponent.builder().application(posti).build());
        ConnectivityManager cm = (ConnectivityManager) posti.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The app's HTTP client refuses calls without an internet-capable network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        // The view-model factory keeps the first Application it saw in a static; each test has its own.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Clearing the static makes the next lookup build a factory for this test's Application.
        factory.set(null, null);
    }
}
