/*
 * Checks the main frame's handling of a Play in-app update, with the library's fake update manager
 * put into the app graph in place of the real one. playWithUpdate sets the graph, the stored
 * percentile and the remote selector before openFromLauncher opens the frame, and idling the main
 * looper lets the frame's update check run. One test drives the fake from accepting through
 * download to the install screen, checking that the snackbar and the notification show the same
 * message; the other shows that no flow starts when the percentile is not above the selector.
 */
package com.jalviza.arrow.ui.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.R;

import app.di.AppComponent;
import app.inappupdate.InAppUpdateFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Play's in-app update prompt that the main frame hosts (Play is the library's FakeAppUpdateManager). */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    @Test
    public void updateIsDownloadedOfferedAndInstalled() {
        // Called before the frame opens, so the frame finds this fake and these values when it
        // checks for an update.
        FakeAppUpdateManager play = playWithUpdate(0.5, 0.7f);
        // Granted up front so that the notification checked below can be posted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        MainWebActivity frame = MainFrameTest.openFromLauncher();
        shadowOf(Looper.getMainLooper()).idle();
        // Percentile 0.7 is above the remote selector 0.5: the flexible flow is shown.
        assertTrue(play.isConfirmationDialogVisible());
        // The cast unboxes the Integer, so assertEquals compares two numbers rather than two
        // objects.
        assertEquals(AppUpdateType.FLEXIBLE, (int) play.getTypeForUpdateInProgress());

        // The user accepts; Play answers the flow's request (711) with OK, then downloads.
        play.userAcceptsUpdate();
        // get() throws if the frame has no InAppUpdateFragment, which fails the test there.
        InAppUpdateFragment prompt = (InAppUpdateFragment) frame.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InAppUpdateFragment).findFirst().get();
        // The result is handed straight to the fragment, as the activity would pass it on.
        prompt.onActivityResult(711, Activity.RESULT_OK, null);
        play.downloadStarts();
        play.downloadCompletes();
        // Lets the frame's install-state listener react to the completed download before the UI is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The snackbar and the notification title must both show this same resource string.
        String ready = frame.getString(R.string.in_app_update_prompt_message);
        assertEquals(ready, ((TextView) frame.findViewById(R.id.snackbar_text)).getText().toString());
        NotificationManager nm = frame.getSystemService(NotificationManager.class);
        assertEquals(ready, shadowOf(nm).getNotification(1062773113).extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        // The snackbar's action completes the update: Play shows its install screen.
        frame.findViewById(R.id.snackbar_action).performClick();
        assertTrue(play.isInstallSplashScreenVisible());
    }

    @Test
    public void userNotAboveTheSelectorGetsNoUpdateFlow() {
        // The selector 0.8 is above the percentile 0.7, so the frame must not start a flow.
        FakeAppUpdateManager play = playWithUpdate(0.8, 0.7f);
        MainFrameTest.openFromLauncher();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(play.isConfirmationDialogVisible());
        // Null means the fake was never asked to start any update type.
        assertNull(play.getTypeForUpdateInProgress());
    }

    /** Play with an available update in the graph, the user's stored percentile and the remote selector. */
    private static FakeAppUpdateManager playWithUpdate(double selector, float percentile) {
        Application app = RuntimeEnvironment.getApplication();
        FakeAppUpdateManager play = new FakeAppUpdateManager(app);
        // Makes the fake report an available update with version code 2.
        play.setUpdateAvailable(2);
        AppComponent graph = ((PostiApplication) app).getAppComponent();
        // Anything that asks the graph for an update manager now gets this fake.
        graph.updateManagerProvider = () -> play;
        // apply() updates the in-memory preferences at once, so the frame reads the percentile
        // even before the disk write ends.
        graph.bundleStorage().prefs.edit().putFloat("PREF_KEY_USER_PERCENTILE", percentile).apply();
        // With nothing fetched, these defaults are the values Remote Config returns for the
        // selector.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("inAppUpdateSelector", selector));
        return play;
    }
}
