/*
 * Carries one parsed settings result as final fields set only in the constructor. It computes
 * nothing, so each value is exactly what its builder passed in.
 */
package app.settings;

import app.features.FeatureFlags;
import app.session.SessionConfig;

/** Parsed settings (MultiHandler.parseSettings). */
public final class SettingsResult {
    public final long expiresAtMillis;
    public final SessionConfig sessionConfig;
    public final FeatureFlags featureFlags;
    /**
     * No range is checked, so zero or negative rates and step lengths pass through unchanged.
     */
    public final double onDemandUploadRateLimit;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public SettingsResult(long expiresAtMillis, SessionConfig sessionConfig, FeatureFlags featureFlags, double onDemandUploadRateLimit, double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionConfig = sessionConfig;
        this.featureFlags = featureFlags;
        this.onDemandUploadRateLimit = onDemandUploadRateLimit;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
