package fi.belmeno.posti.android.settings;

import android.content.SharedPreferences;

import fi.belmeno.posti.android.BelmenoApplication;

/** The user's choices for Iiris (pickup by beacon): on or off, and scanning in the background. */
public final class IirisSettings {
    private IirisSettings() {
    }

    private static SharedPreferences preferences() {
        // Mode 0 is Context.MODE_PRIVATE. Only this class uses the file "iiris", so reset() clears
        // nothing else.
        return BelmenoApplication.getInstance().getSharedPreferences("iiris", 0);
    }

    public static boolean isEnabled() {
        // A missing key reads as true, so Iiris is on until the user turns it off, also after
        // reset().
        return preferences().getBoolean("enabled", true);
    }

    public static void setEnabled(boolean enabled) {
        // commit() writes before it returns, so a read right after sees the new value.
        preferences().edit().putBoolean("enabled", enabled).commit();
    }

    public static boolean isBackgroundMode() {
        return preferences().getBoolean("background_mode", false);
    }

    public static void setBackgroundMode(boolean backgroundMode) {
        preferences().edit().putBoolean("background_mode", backgroundMode).commit();
    }

    // --- added for the Iiris introduction ---

    /** True once the user has taken Iiris pickup into use. */
    public static boolean isActive() {
        return preferences().getBoolean("active", false);
    }

    public static void setActive(boolean active) {
        preferences().edit().putBoolean("active", active).commit();
    }

    /** Forgets the Iiris choices. */
    public static void reset() {
        preferences().edit().clear().commit();
    }

    /** The scanner may keep scanning in the background: Iiris is on, also in the background. */
    public static boolean isBackgroundScanningEnabled() {
        // Turning Iiris off also stops background scanning, whatever background_mode holds.
        return isEnabled() && isBackgroundMode();
    }
}
