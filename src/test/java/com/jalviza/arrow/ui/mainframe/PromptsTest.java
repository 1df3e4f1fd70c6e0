package com.jalviza.arrow.ui.mainframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.time.Duration;

import com.jalviza.arrow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The prompts the main frame opens. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    @Test
    public void mainFrameOffersNotificationPermissionOnceItsPageHasLoaded() throws Exception {
        // The loading screen must still be up, so this waits only until the web view was asked to
        // load; it does not wait for the page.
        MainWebActivity frame = MainFrameTest.openFromLauncher();
        MainFrameTest.waitFor(() -> shadowOf(frame.webView).getLastLoadedUrl() != null);
        assertEquals(View.VISIBLE, frame.loadingScreen.getVisibility());
        // The page never reports READY here: after 15 s the view model stops waiting (its loading
        // stream turns false), and MainWebObserver's stream 7 offers the notification permission.
        // (It may also offer the MFA marketing screen, MfaDeviceProvisioningStartActivity.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The 15 s idle only lets the timeout fire; the loading screen goes away on a later turn
        // of the looper.
        MainFrameTest.waitFor(() -> frame.loadingScreen.getVisibility() == View.GONE);
        assertEquals(View.GONE, frame.loadingScreen.getVisibility());
        // started() takes the frame's starts off the queue. Only membership is checked, so their
        // order does not matter.
        assertTrue(started(frame).contains(NotificationPermissionActivity.class.getName()));

        // Offered once: the next main frame does not open it again.
        MainWebActivity next = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        // The second frame's page never reports READY either, so the offer would come only after
        // the same 15 s wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        MainFrameTest.waitFor(() -> next.loadingScreen.getVisibility() == View.GONE);
        // started(frame) already took the first frame's starts off the queue, so a match here
        // could only come from the second frame.
        assertTrue(!started(next).contains(NotificationPermissionActivity.class.getName()));
    }

    /** The screens an activity started, most recent first. */
    private static java.util.List<String> started(android.app.Activity activity) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // getNextStartedActivity removes what it returns, so one call empties the queue and a
        // second call for the same activity returns an empty list.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Every start is expected to name its component; an implicit intent would throw here.
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void notificationPromptAsksForPermissionAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationPermissionActivity prompt = Robolectric.buildActivity(NotificationPermissionActivity.class,
                new Intent(app, NotificationPermissionActivity.class)).setup().get();

        // Allow only records the request. Robolectric does not answer it, so the result is
        // delivered by hand below.
        prompt.findViewById(R.id.notification_permission_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        assertArrayEquals(new String[] {"android.permission.POST_NOTIFICATIONS"}, request.requestedPermissions);

        // The permission is granted app-wide first, so any permission check in the prompt agrees
        // with the result handed to it.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // This uses the recorded request's own code and permissions. A grant must finish the
        // prompt.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void mainFrameAsksForARatingOncePerVersion() throws Exception {
        // A fresh install is "unrated": once the page is up the main frame shows the rating sheet.
        MainWebActivity frame = MainFrameTest.openFromLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The sheet is added asynchronously under the tag RATING, so its dialog is only read once
        // the fragment is there.
        MainFrameTest.waitFor(() -> frame.getSupportFragmentManager().findFragmentByTag("RATING") != null);
        DialogFragment sheet = (DialogFragment) frame.getSupportFragmentManager().findFragmentByTag("RATING");
        assertTrue(sheet.getDialog().isShowing());

        // Five stars, submitted: the high-rating dialog offers the store; "not now" closes it and the sheet.
        ((RatingBar) sheet.requireView().findViewById(R.id.rating_bar)).setRating(5);
        sheet.requireView().findViewById(R.id.submit_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(frame.getString(R.string.rating_high_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        MainFrameTest.waitFor(() -> frame.getSupportFragmentManager().findFragmentByTag("RATING") == null);
        assertNull(frame.getSupportFragmentManager().findFragmentByTag("RATING"));
        // Declining with "not now" still records the version as rated. The next start of this
        // version reads this key and skips the sheet.
        assertEquals("1.0", frame.getAppComponent().bundleStorage().prefs.getString("PREF_KEY_RATED_VERSION", null));

        // The next start of this version does not ask again.
        MainWebActivity next = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // This waits until the page counts as up, which is when the sheet would otherwise be
        // shown.
        MainFrameTest.waitFor(() -> next.loadingScreen.getVisibility() == View.GONE);
        assertNull(next.getSupportFragmentManager().findFragmentByTag("RATING"));
    }
}
