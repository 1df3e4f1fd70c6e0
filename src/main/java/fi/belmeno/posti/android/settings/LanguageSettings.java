/*
 * Keeps the chosen language and a set of remembered user names in the "settings" shared
 * preferences, and each write is committed at once. Saved users are read as a sorted copy. Adding
 * or removing a name edits that copy and writes the whole set back, so a duplicate name is stored
 * only once and removing an absent name changes nothing.
 */
package fi.belmeno.posti.android.settings;

import android.content.SharedPreferences;

import fi.belmeno.posti.android.BelmenoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The chosen language and the remembered user names. */
public final class LanguageSettings {
    private static final String LANGUAGE = "language";
    private static final String SAVED_USERS = "saved_users";

    private LanguageSettings() {
    }

    private static SharedPreferences preferences() {
        return BelmenoApplication.getInstance().getSharedPreferences("settings", 0);
    }

    /** The chosen language code, or null for the device language. */
    public static String getLanguage() {
        return preferences().getString(LANGUAGE, null);
    }

    public static void setLanguage(String language) {
        preferences().edit().putString(LANGUAGE, language).commit();
    }

    /** Remembered user names in alphabetical order. */
    public static List<String> getSavedUsers() {
        // Copying through a TreeSet sorts the names, and an empty set stands in when none are
        // stored, so the result is never null.
        return new ArrayList<String>(new TreeSet<String>(preferences().getStringSet(SAVED_USERS, new TreeSet<String>())));
    }

    public static void addSavedUser(String username) {
        TreeSet<String> users = new TreeSet<String>(getSavedUsers());
        users.add(username);
        preferences().edit().putStringSet(SAVED_USERS, users).commit();
    }

    public static void removeSavedUser(String username) {
        TreeSet<String> users = new TreeSet<String>(getSavedUsers());
        users.remove(username);
        preferences().edit().putStringSet(SAVED_USERS, users).commit();
    }
}
