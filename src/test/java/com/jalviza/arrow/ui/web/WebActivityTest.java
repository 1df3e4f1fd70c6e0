package com.jalviza.arrow.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.jalviza.arrow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BundleBackend;

/** The base web screen, started with its start intent, opens the page the back end serves. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private final BundleBackend backend = new BundleBackend();

    public WebActivityTest() throws Exception {
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void opensItsUrlWithToolbarAndCloseMenu() throws Exception {
        String url = backend.url() + "bundles/" + backend.version() + "/index.html";
        Intent start = WebActivity.createWebIntent(RuntimeEnvironment.getApplication(), url, false, "TermsScreen", false);
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, start).setup().get();

        assertEquals(url, shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals("android", shadowOf(screen.webView).getLastAdditionalHttpHeaders().get("X-Posti-Mobile"));
        assertTrue(screen.webView.getSettings().getJavaScriptEnabled());
        assertTrue(screen.webView.getSettings().getUserAgentString().contains("MyParcelsAndroid/"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar).getVisibility());
        MenuItem close = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_close);
        assertTrue(close.isVisible());

        screen.onOptionsItemSelected(close);
        assertTrue(screen.isFinishing());
    }
}
