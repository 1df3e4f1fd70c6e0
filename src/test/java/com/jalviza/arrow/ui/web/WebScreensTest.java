/*
 * Tests the WebActivity subclasses one by one, each opened by reusing the base start intent with
 * its target class swapped. Navigations are played by calling the WebView client's
 * shouldOverrideUrlLoading with a main-frame request. Several screens publish their outcome
 * through static companion state (the outside-state callback, the last auth state, the
 * deactivation state), which the tests read after a navigation.
 */
package com.jalviza.arrow.ui.web;

import static com.jalviza.arrow.ui.web.WebActivityTest.mainFrameRequest;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import web.OutsideOfOmaState;

/** The web screens that add to WebActivity, each started with its start intent. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private static <T extends WebActivity> T open(Class<T> screen, String url) {
        Intent start = WebActivity.createWebIntent(RuntimeEnvironment.getApplication(), url, false, "", false)
                .setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, start).setup().get();
    }

    /** The WebView asks its client about a navigation the page starts. */
    private static boolean navigate(WebActivity screen, String url) {
        // True means the screen took over the navigation instead of letting the WebView load it.
        return shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, mainFrameRequest(url));
    }

    @Test
    public void imageUploadPicksAnImageForThePage() {
        ImageUploadingWebActivity screen = open(ImageUploadingWebActivity.class, "http://127.0.0.1/upload");
        List<Uri[]> given = new ArrayList<>();

        // given::add collects whatever the page is handed; the chooser parameters are null.
        shadowOf(screen.webView).getWebChromeClient().onShowFileChooser(screen.webView, given::add, null);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        Uri image = Uri.parse("content://media/external/images/1");
        // Delivering RESULT_OK with the image as data should reach the page's callback as a
        // one-element array.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[] {image}, given.get(0));
    }

    @Test
    public void outsidePageLeadingBackToOmaPostiClosesAndTellsTheOpener() {
        List<String> told = new ArrayList<>();
        // The static callback records each URL the screen reports back.
        OutsideOfOmaPostiWebActivity.Companion.setOutsideOmaState((OutsideOfOmaState) told::add);
        OutsideOfOmaPostiWebActivity screen = open(OutsideOfOmaPostiWebActivity.class, "https://shop.example/checkout");

        // A navigation within the other site is left to the WebView, while one back to the app's
        // own host is taken, closes the screen and is reported once.
        assertFalse(navigate(screen, "https://shop.example/next"));
        assertTrue(navigate(screen, "https://cdn.posti.fi/app/orders"));

        assertTrue(screen.isFinishing());
        assertEquals(List.of("https://cdn.posti.fi/app/orders"), told);
    }

    @Test
    public void strongAuthenticationKeepsTheCallbackResult() {
        StrongAuthenticationWebActivity screen = open(StrongAuthenticationWebActivity.class, "http://127.0.0.1/idp");
        assertTrue(screen.webView.getSettings().getBuiltInZoomControls());
        assertNotNull(screen.getAuthSession());

        // A callback carrying a state and a finalization code is kept as a successful result; the
        // next call checks that an error-only callback replaces it.
        assertTrue(navigate(screen, "https://oma.posti.fi/app/mfa/provisioning?state=s1&finalization_code=f1"));
        assertEquals("f1", StrongAuthenticationWebActivity.Companion.getLastAuthState().getFinalizationCode());
        assertTrue(StrongAuthenticationWebActivity.Companion.getLastAuthState().isSuccess());

        assertTrue(navigate(screen, "https://oma.posti.fi/app/mfa/provisioning?error=cancelled"));
        // The error value is read back through getState, with isSuccess false.
        assertEquals("cancelled", StrongAuthenticationWebActivity.Companion.getLastAuthState().getState());
        assertFalse(StrongAuthenticationWebActivity.Companion.getLastAuthState().isSuccess());
    }

    @Test
    public void mfaDeactivationClosesWithItsResultOnlyWhenDeactivated() {
        MfaNonProvisionedDeactivationWebActivity screen = open(MfaNonProvisionedDeactivationWebActivity.class, "http://127.0.0.1/deactivate");

        // An error callback is taken but leaves the screen open; only the state callback after it
        // closes the screen and stores "done".
        assertTrue(navigate(screen, "https://oma.posti.fi/app/mfa/deactivation?error=denied"));
        assertFalse(screen.isFinishing());

        assertTrue(navigate(screen, "https://oma.posti.fi/app/mfa/deactivation?state=done"));
        assertTrue(screen.isFinishing());
        assertEquals("done", MfaNonProvisionedDeactivationWebActivity.Companion.getDeactivationState().getState());
    }
}
