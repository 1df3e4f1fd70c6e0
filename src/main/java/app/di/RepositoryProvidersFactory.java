/*
 * Binds repository-layer objects from a single provider whose type depends on the index. The
 * results are a lazy application reference, an MfaStore over the secure store, or one of several
 * objects returned as-is. Indices 2 to 5 and the default do no work beyond a null check, so they
 * only expose the provider's object under another binding. Index 3 and the default both return an
 * SsoTokenRepository.
 */
package app.di;

import com.jalviza.arrow.PostiApplication;

import app.keystore.MfaStore;
import app.settings2.NotificationSettingsManager;
import app.settings2.SsoTokenRepository;
import app.auth.SsoLoginSession;
import app.auth.SsoMigrator;

import storage.SecureStore;

import app.injection.RepositoryModule;

import javax.inject.Provider;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryProvidersFactory implements Provider {
    /**
     * Used only for the null check from getClass().
     */
    public final RepositoryModule module;
    public final Provider provider;
    public final int providerIndex;

    public RepositoryProvidersFactory(RepositoryModule module, Provider provider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (this.providerIndex) {
            case 0:
                // The application is read eagerly here, so only the returned value is lazy, not
                // the dependency lookup.
                PostiApplication postiApplication = (PostiApplication) this.provider.get();
                this.module.getClass();
                Intrinsics.checkNotNullParameter(postiApplication, "context");
                // Index 0 wraps the context in a Lazy, so the value is computed once per wrapper.
                return LazyKt.lazy(() -> postiApplication);
            case 1:
                SecureStore secureStore = (SecureStore) this.provider.get();
                this.module.getClass();
                Intrinsics.checkNotNullParameter(secureStore, "secureStore");
                // Each get() creates a new MfaStore over the SecureStore from the provider.
                return new MfaStore(secureStore);
            case 2:
                NotificationSettingsManager notificationSettingsManager = (NotificationSettingsManager) this.provider.get();
                this.module.getClass();
                Intrinsics.checkNotNullParameter(notificationSettingsManager, "impl");
                return notificationSettingsManager;
            case 3:
                SsoTokenRepository ssoTokenRepository = (SsoTokenRepository) this.provider.get();
                this.module.getClass();
                Intrinsics.checkNotNullParameter(ssoTokenRepository, "impl");
                return ssoTokenRepository;
            case 4:
                SsoMigrator ssoMigrator = (SsoMigrator) this.provider.get();
                this.module.getClass();
                Intrinsics.checkNotNullParameter(ssoMigrator, "impl");
                return ssoMigrator;
            case 5:
                SsoLoginSession ssoLoginSession = (SsoLoginSession) this.provider.get();
                this.module.getClass();
                Intrinsics.checkNotNullParameter(ssoLoginSession, "impl");
                return ssoLoginSession;
            // Every index outside 0 to 5 returns the SsoTokenRepository, the same as index 3, but
            // null-checked under the name loginRepository.
            default:
                SsoTokenRepository ssoTokenRepository2 = (SsoTokenRepository) this.provider.get();
                this.module.getClass();
                Intrinsics.checkNotNullParameter(ssoTokenRepository2, "loginRepository");
                return ssoTokenRepository2;
        }
    }
}
