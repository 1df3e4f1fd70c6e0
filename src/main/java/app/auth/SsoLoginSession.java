/*
 * Holds the login service, which must be non-null, and a BundleStorage token store that
 * SsoDependencyFactory assigns after construction.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import com.jalviza.arrow.data.api.SsoLoginService;

import app.prefs.BundleStorage;

public final class SsoLoginSession implements SsoTokenSource {
    public final SsoLoginService loginService;
    public BundleStorage tokenStore;

    public SsoLoginSession(SsoLoginService loginService) {
        Intrinsics.checkNotNullParameter(loginService, "loginService");
        this.loginService = loginService;
    }
}
