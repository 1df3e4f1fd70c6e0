package app.di;

import com.jalviza.arrow.PostiApplication;

import app.keystore.MfaStorage;
import app.settings2.NotificationSettingsManager;
import app.settings2.SsoTokenRepository;
import app.auth.SsoLoginSession;
import app.auth.SsoMigrator;

import storage.SecureStore;

import logging.Logger;

import provider.ContextSupplier;
import provider.Memoized;

/**
 * Binds implementations to their interfaces by index; cases 3 and the default both return the
 * SsoTokenRepository.
 */
public final class RepositoryProvidersFactory implements S7.c_2 {
    public final Logger module;
    public final p9.a_2 provider;
    public final int providerIndex;

    public RepositoryProvidersFactory(Logger logger, S7.c_2 provider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = logger;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (this.providerIndex) {
            case 0:
                PostiApplication postiApplication = (PostiApplication) this.provider.get();
                this.module.getClass();
                E9.k_2.e(postiApplication, "context");
                // Index 0 wraps the context supplier in Memoized, so the supplied value is
                // presumably computed once per wrapper.
                return new Memoized(new ContextSupplier(postiApplication, 0));
            case 1:
                SecureStore secureStore = (SecureStore) this.provider.get();
                this.module.getClass();
                E9.k_2.e(secureStore, "secureStore");
                return new MfaStorage(secureStore);
            case 2:
                NotificationSettingsManager notificationSettingsManager = (NotificationSettingsManager) this.provider.get();
                this.module.getClass();
                E9.k_2.e(notificationSettingsManager, "impl");
                return notificationSettingsManager;
            case 3:
                SsoTokenRepository ssoTokenRepository = (SsoTokenRepository) this.provider.get();
                this.module.getClass();
                E9.k_2.e(ssoTokenRepository, "impl");
                return ssoTokenRepository;
            case 4:
                SsoMigrator ssoMigrator = (SsoMigrator) this.provider.get();
                this.module.getClass();
                E9.k_2.e(ssoMigrator, "impl");
                return ssoMigrator;
            case 5:
                SsoLoginSession ssoLoginSession = (SsoLoginSession) this.provider.get();
                this.module.getClass();
                E9.k_2.e(ssoLoginSession, "impl");
                return ssoLoginSession;
            default:
                SsoTokenRepository ssoTokenRepository2 = (SsoTokenRepository) this.provider.get();
                this.module.getClass();
                E9.k_2.e(ssoTokenRepository2, "loginRepository");
                return ssoTokenRepository2;
        }
    }
}
