package config;

/** Where the app reaches its web-bundle back end; tests and the start command point it at the stand-in on 127.0.0.1. */
public final class BackendConfig {
    /** Base URL of the bundle CDN that serves hybrid-core/versions.json and the bundles it lists. */
    public static volatile String versionsBaseUrl = "https://cdn.example/";

    /** Base URL of the sign-in service (SsoLoginService: login URL, token, refresh, logout). */
    public static volatile String ssoBaseUrl = "https://auth-service.api.example";
    /** Base URL of the token exchange (SsoMigrationService). */
    public static volatile String ssoMigrationBaseUrl = "https://web.api.example/";
    /** Base URL of the AppSync GraphQL endpoint (push token registration). */
    public static volatile String appsyncBaseUrl = "https://graphql.api.example/";
    /** Base URL of the web GraphQL API (the app appends graphql/v2). */
    public static volatile String graphqlBaseUrl = "https://web.api.example/";
    /** Base URL of the MFA (strong identification) service, data/api/mfa/MfaService. */
    public static volatile String mfaBaseUrl = "https://mfa.api.example/";

    /**
     * Only static settings; the class is never instantiated. The volatile fields let a value set
     * on a test thread be seen by threads that read it afterwards.
     */
    private BackendConfig() {
    }
}
