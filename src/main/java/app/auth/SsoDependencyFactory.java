/*
 * A javax.inject Provider whose kind, fixed by the constructor used, decides what get builds. Kind
 * 0 makes an SsoLoginSession around the service from provider and fills its tokenStore from the
 * source provider. Kind 1 takes a Context from provider and returns an AppUpdateManager from
 * AppUpdateManagerFactory. Nothing is cached here, so every get call asks the wrapped providers
 * again.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.jalviza.arrow.data.api.SsoLoginService;

import app.di.PlayCoreModule;
import app.prefs.BundleStorage;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import javax.inject.Provider;

public final class SsoDependencyFactory implements Provider {
    /**
     * 0 from the first constructor, 1 from the second; get treats any value other than 0 like 1.
     */
    public final int kind;
    /**
     * A Provider of BundleStorage for kind 0 and a PlayCoreModule for kind 1; get casts it to
     * match.
     */
    public final Object source;
    public final Provider provider;

    public SsoDependencyFactory(Provider provider, Provider source) {
        this.kind = 0;
        this.provider = provider;
        this.source = source;
    }

    public SsoDependencyFactory(PlayCoreModule source, Provider provider) {
        this.kind = 1;
        this.source = source;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                SsoLoginService service = (SsoLoginService) this.provider.get();
                SsoLoginSession ssoLoginSession = new SsoLoginSession(service);
                // The token store is assigned after construction, so the session briefly exists
                // without one.
                ssoLoginSession.tokenStore = (BundleStorage) ((Provider) this.source).get();
                return ssoLoginSession;
            }
            default: {
                PlayCoreModule module = (PlayCoreModule) this.source;
                Context ctx = (Context) this.provider.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                // The shared factory is created once for the application context (the library's
                // AppUpdateManagerFactory does what the merged lines did: its factory fields are closed).
                AppUpdateManager manager = AppUpdateManagerFactory.create(ctx);
                Intrinsics.checkNotNullExpressionValue(manager, "create(...)");
                return manager;
            }
        }
    }
}
