package config;

/** Where the app reaches its web-bundle back end; tests and the start command point it at the stand-in on 127.0.0.1. */
public final class BackendConfig {
    /** Base URL of the bundle CDN that serves hybrid-core/versions.json and the bundles it lists. */
    public static volatile String versionsBaseUrl = "https://cdn.example/";

    // mfa
    /** Base URL of the MFA (strong identification) service, data/api/mfa/MfaService. */
    public static volatile String mfaBaseUrl = "https://mfa.api.example/";

    private BackendConfig() {
    }
}
