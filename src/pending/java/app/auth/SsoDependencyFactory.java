package app.auth;

import E.q_2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.jalviza.arrow.data.api.SsoLoginService;

import app.di.PlayCoreModule;
import app.storage.BundleStorage;

/**
 * Provider whose output depends on kind: 0 builds an SsoLoginSession, 1 builds the manager from
 * the i4 factory.
 */
public final class SsoDependencyFactory implements S7.c_2 {
    public final int kind;
    public final Object source;
    public final p9.a_2 provider;

    /**
     * Kind 0: provider supplies the login service and source supplies the token store.
     */
    public SsoDependencyFactory(S7.c_2 provider, S7.c_2 source) {
        this.kind = 0;
        this.provider = provider;
        this.source = source;
    }

    public SsoDependencyFactory(PlayCoreModule source, S7.c_2 provider) {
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
                // The token store is set after construction, so the session briefly exists without
                // one.
                ssoLoginSession.tokenStore = (BundleStorage) ((p9.a_2) this.source).get();
                return ssoLoginSession;
            }
            default: {
                PlayCoreModule module = (PlayCoreModule) this.source;
                Context ctx = (Context) this.provider.get();
                module.getClass();
                Intrinsics.checkNotNullParameter(ctx, "ctx");
                i4.d_2 factory;
                // The shared factory is created once, under a class lock, so concurrent calls
                // cannot build two.
                synchronized (i4.b_2.class) {
                    if (i4.b_2.a == null) {
                        // Prefers the application context so the shared factory does not keep a
                        // shorter-lived context alive; falls back to the given context when there
                        // is none.
                        Context applicationContext = ctx.getApplicationContext();
                        if (applicationContext == null) {
                            applicationContext = ctx;
                        }
                        i4.b_2.a = new i4.d_2(new q_2(applicationContext, (byte) 0));
                    }
                    factory = i4.b_2.a;
                }
                i4.e_2 manager = (i4.e_2) factory.L.zza();
                Intrinsics.checkNotNullExpressionValue(manager, "create(...)");
                return manager;
            }
        }
    }
}
