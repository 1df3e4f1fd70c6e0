/*
 * Checks the OkHttpClient from the application's graph against an SsoBackend. A 401 for an expired
 * id token leads to a token refresh and a retried request, and the fresh tokens land in
 * TokenStore. When the refresh is refused, the id token is cleared, the current screen starts
 * onboarding and finishes, and one logout call reaches the back end. An unreachable host makes the
 * call throw IOException. The SSO URLs are set in class setup, before the graph's services read
 * them.
 */
package com.jalviza.arrow.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.jalviza.arrow.PostiApplication;

import app.di.DaggerAppComponent;
import app.session.TokenStore;
import config.BackendConfig;

import java.io.IOException;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.SsoBackend;

/** A 401 on a signed-in request refreshes the token and retries; a refused refresh signs the user out. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    /**
     * Shared by both tests; its sessions map goes from id token to refresh token, as the
     * assertions below read it.
     */
    static SsoBackend sso;

    @BeforeClass
    public static void startSignInService() throws Exception {
        sso = new SsoBackend();
        BackendConfig.ssoBaseUrl = sso.url();
        // Sign-in and migration both point at the same server.
        BackendConfig.ssoMigrationBaseUrl = sso.url();
    }

    @AfterClass
    public static void stop() {
        sso.close();
    }

    /** The app's graph, with a network that has internet. */
    public static DaggerAppComponent graph() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network internet, so the client's connectivity checks pass before the
        // graph is handed out.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        // The running application's graph, so providers return the app's own TokenStore and
        // client.
        return (DaggerAppComponent) ((PostiApplication) app).getAppComponent();
    }

    private int userInfo(OkHttpClient client, String idToken) throws Exception {
        // A userinfo request that carries the given id token as a bearer token.
        Request request = new Request.Builder().url(sso.url() + "api/v1/userinfo")
                .header("Authorization", "Bearer " + idToken).build();
        // try-with-resources closes the response, which frees its connection; only the status code
        // is returned.
        try (Response response = client.newCall(request).execute()) {
            return response.code();
        }
    }

    @Test
    public void expiredTokenIsRefreshedAndRefusedRefreshLogsOut() throws Exception {
        DaggerAppComponent graph = graph();
        TokenStore store = (TokenStore) graph.tokenStoreProvider.get();
        OkHttpClient client = (OkHttpClient) graph.okHttpClientProvider.get();
        // The saved refresh token is the one the back end issued for "id-old", so a refresh
        // request can succeed.
        store.saveTokens("id-old", sso.session("id-old"), "{\"id_token\":\"id-old\"}", Collections.emptyList());
        // From here the back end answers 401 to "id-old".
        sso.expire("id-old");

        // The caller sees 200 although the first attempt got 401, because the client refreshed the
        // token and retried.
        assertEquals(200, userInfo(client, "id-old"));
        String fresh = store.getIdToken();
        assertNotEquals("id-old", fresh);
        // The stored refresh token matches the back end's entry for the new id token.
        assertEquals(sso.sessions.get(fresh), store.refreshTokenPref.get(TokenStore.PROPERTIES[1]));

        // Marking the session revoked makes the next refresh fail.
        sso.sessions.put(fresh, "revoked");
        sso.expire(fresh);
        // A resumed activity gives the sign-out a screen to leave and a place to record the
        // started activity.
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(com.jalviza.arrow.ui.identification.MfaGenericErrorActivity.class).setup().get();
        // With the refresh refused, the caller gets the original 401.
        assertEquals(401, userInfo(client, fresh));
        // Sign-out work posted to the main looper runs here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", store.getIdToken());
        // The user is back at the login.
        assertEquals(com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The logout call arrives on another thread, so the test polls for it for up to 100 × 20
        // ms, which is 2 seconds.
        for (int i = 0; i < 100 && sso.logouts.get() == 0; i++) Thread.sleep(20);
        assertEquals(1, sso.logouts.get());
    }

    /** A call that cannot reach its server fails with the IOException, not with an empty answer. */
    @Test
    public void unreachableServerFailsTheCall() {
        OkHttpClient client = (OkHttpClient) graph().okHttpClientProvider.get();
        assertThrows(IOException.class, () -> client.newCall(new Request.Builder().url("http://127.0.0.1:1/").build()).execute());
    }
}
