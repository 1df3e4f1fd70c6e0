/*
 * Immutable value: the constructor sets all three switches once, and the public final fields
 * expose them directly, without getters.
 */
package app.features;

/** Feature switches of parsed settings (MultiHandler.parseSettings). */
public final class FeatureFlags {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public FeatureFlags(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}
