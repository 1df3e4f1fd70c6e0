/*
 * Opens DevelActivity, checks that its first button is the log-sending action, then clicks it and
 * expects a toast with the screen's error prefix, because reading the log fails where the test
 * runs.
 */
package fi.belmeno.posti.android.devel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import fi.belmeno.posti.android.SoapServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DevelActivityTest {
    /** The host has no logcat, so sending the log ends in the screen's error message. */
    @Test
    public void sendLogWithoutLogcatTellsTheError() {
        DevelActivity activity = Robolectric.buildActivity(DevelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DevelActivity.class)).setup().get();
        // The first Button found depth-first in the content view.
        Button button = SoapServerRule.find(activity.findViewById(android.R.id.content), Button.class);
        assertEquals("Send log by email", button.getText().toString());

        button.performClick();
        // Only the prefix is checked, since the rest of the message comes from the error raised on
        // the host.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error sending log: "));
    }
}
