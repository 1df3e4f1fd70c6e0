package com.jalviza.arrow.ui.mainframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalviza.arrow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The prompts the main frame opens. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    @Test
    public void notificationPromptAsksForPermissionAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationPermissionActivity prompt = Robolectric.buildActivity(NotificationPermissionActivity.class,
                new Intent(app, NotificationPermissionActivity.class)).setup().get();

        prompt.findViewById(R.id.notification_permission_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        assertArrayEquals(new String[] {"android.permission.POST_NOTIFICATIONS"}, request.requestedPermissions);

        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(prompt.isFinishing());
    }
}
