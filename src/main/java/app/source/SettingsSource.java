package app.source;

/** Where parsed settings come from (MultiHandler.parseSettings). */
public class SettingsSource {
}
