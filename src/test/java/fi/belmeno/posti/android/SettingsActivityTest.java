/*
 * Opens SettingsActivity and checks that its heading, the usage statistics row and the version
 * label are among the texts of its content view. It then clicks the first CheckBox found and
 * verifies that the analytics choice is stored in the "analytics" preferences.
 */
package fi.belmeno.posti.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void showsSettingsAndStoresTheAnalyticsChoice() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        View page = activity.findViewById(android.R.id.content);
        // texts walks the view tree depth-first; contains ignores the order.
        List<String> texts = SoapServerRule.texts(page);
        assertTrue(texts.contains("Settings"));
        assertTrue(texts.contains("Usage statistics"));
        assertTrue(texts.contains("v1.0"));

        CheckBox analytics = SoapServerRule.find(page, CheckBox.class);
        // The box starts ticked, and the read below defaults to true, so the test passes only if
        // the click wrote false explicitly.
        assertTrue(analytics.isChecked());
        analytics.performClick();
        assertFalse(activity.getSharedPreferences("analytics", 0).getBoolean("analytics-allowed", true));
    }
}
