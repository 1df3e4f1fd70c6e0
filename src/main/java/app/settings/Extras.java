package app.settings;

/** Parses a settings JSON (MultiHandler). */
public interface Extras {
    /**
     * Missing or malformed fields surface to the caller as JSONException.
     */
    SettingsResult parseSettings(app.source.SettingsSource source, org.json.JSONObject json) throws org.json.JSONException;
}
