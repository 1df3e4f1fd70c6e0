package app.auth;

/** Where SSO tokens come from (the SSO login session). */
public interface SsoTokenSource {
}
