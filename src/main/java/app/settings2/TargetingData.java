/*
 * Pairs a nullable consent flag with advertising id info as a value compared by both fields.
 */
package app.settings2;

import app.ads.AaidInfo;

/** The ads-targeting consent (null until known) with the advertising id, as MainViewModel merges them. */
public final class TargetingData {
    public final Boolean isEnabled;
    public final AaidInfo aaidInfo;

    public TargetingData(Boolean isEnabled, AaidInfo aaidInfo) {
        this.isEnabled = isEnabled;
        this.aaidInfo = aaidInfo;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals treats two nulls as equal, so unknown consent matches unknown consent
        // when the aaidInfo values are equal.
        return other instanceof TargetingData && java.util.Objects.equals(isEnabled, ((TargetingData) other).isEnabled)
                && java.util.Objects.equals(aaidInfo, ((TargetingData) other).aaidInfo);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(isEnabled, aaidInfo);
    }
}
