/*
 * Starts IirisFirstTimeUseActivity, ticks the enable box and presses the activation button, then
 * checks the two outcomes. A signed-in user gets the service turned on in background mode and the
 * screen finishes. Without sign-in the setting stays off, the screen stays open and LoginActivity
 * is started instead.
 */
package fi.belmeno.posti.android.iiris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.login.LoginActivity;
import fi.belmeno.posti.android.settings.IirisSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IirisFirstTimeUseActivityTest {
    /**
     * Shared by both tests so they differ only in whether login ran first; the box is ticked
     * before the click so that the activation path is taken.
     */
    private IirisFirstTimeUseActivity start() {
        IirisFirstTimeUseActivity activity = Robolectric.buildActivity(IirisFirstTimeUseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IirisFirstTimeUseActivity.class)).setup().get();
        ((CheckBox) activity.findViewById(R.id.enableServiceCheckBox)).setChecked(true);
        activity.findViewById(R.id.activate_wizard_button).performClick();
        return activity;
    }

    @Test
    public void signedInUserTakesPickupIntoUse() {
        // Called before start() so the activation click finds a signed-in user.
        BelmenoApplication.getUserState().login("maija", "secret", false);
        IirisFirstTimeUseActivity activity = start();
        assertTrue(IirisSettings.isActive());
        assertTrue(IirisSettings.isBackgroundMode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSignInTheUserIsAskedToLogIn() {
        IirisFirstTimeUseActivity activity = start();
        assertFalse(IirisSettings.isActive());
        assertFalse(activity.isFinishing());
        // Compares the started intent's component class name, which checks the target without
        // launching the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
