package com.jalviza.arrow;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The aapt output reaches Robolectric: a string of the app resolves through the generated R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appStringResolvesThroughGeneratedR() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Posti", app.getString(R.string.app_name));
        assertEquals(R.string.app_name, app.getResources().getIdentifier("app_name", "string", "com.jalviza.arrow"));
    }
}
