/*
 * Holder for a settings screen's arguments: extras bundle, navigator and an id string. Only the id
 * is null-checked, so the bundle and navigator may be null.
 */
package app.settings2;

import android.os.Bundle;
import navigation.Navigator;
import runtime.Intrinsics;

public final class SettingsArgs {
    public final String arrowId;
    public final Navigator navigator;
    public final Bundle bundle;

    public SettingsArgs(Bundle extras, Navigator navController, String arrowId) {
        Intrinsics.checkNotNullParameter(arrowId, "arrowId");
        this.bundle = extras;
        this.navigator = navController;
        this.arrowId = arrowId;
    }
}
