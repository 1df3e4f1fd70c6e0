/*
 * Checks that the main screen follows the realtime database live. Writing an emergency map with fi
 * and en texts shows the fi text in the banner. Replacing the root with only a higher minVersion
 * hides the banner and opens a dialog with the min_version_message text.
 */
package app.emergency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The admins' messages (realtime database) reach the open screen. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyMessageTest {

    @Test
    public void emergencyMessageIsShownInTheAppLanguageAndAnOldVersionIsAskedToUpdate() {
        // setup() takes the activity through create, start and resume, so the screen is listening
        // before the writes below.
        MainWebActivity frame = Robolectric.buildActivity(MainWebActivity.class).setup().get();

        // setValue on the root replaces everything under it, and idling the main looper delivers
        // the change to the screen before the asserts.
        FirebaseDatabase.getInstance().getReference().setValue(Map.of(
                "emergency", Map.of("android", Map.of("fi", "Jakelussa on viiveitä.", "en", "Deliveries are late.")),
                "minVersion", Map.of("android", 207317L)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jakelussa on viiveitä.", ((TextView) frame.findViewById(R.id.emergency_message_text)).getText().toString());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.emergency_message_wrapper).getVisibility());

        // The message is withdrawn and a newer version is required: the banner goes, the update is asked for.
        FirebaseDatabase.getInstance().getReference().setValue(Map.of("minVersion", Map.of("android", 207318L)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, frame.findViewById(R.id.emergency_message_wrapper).getVisibility());
        // The update prompt is expected to be the most recently shown dialog, with its text in the
        // platform message view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(frame.getString(R.string.min_version_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
