package app.settings2;

import app.auth.RemoteSsoTokenSource;
import app.auth.SsoMigrator;
import app.auth.SsoTokenSource;
import app.checkout.PkceSecret;
import app.measurement.tasks.Dispatcher;
import com.jalviza.arrow.data.api.responses.RoleToken;
import com.jalviza.arrow.data.api.responses.SsoTokenResponse;
import com.jalviza.arrow.util.SchedulerProvider;
import data.TokenRepository;
import log.LogHolder;
import logging.Logger;
import mainthread.MainSchedulers;
import navigation.Navigator;
import operators.Mapper;
import parsing.ResponseParser;
import reactive.MainScheduler;
import reactive.Observable;
import runtime.Intrinsics;
import schedulers.Scheduler;
import single.ActionSingle;
import single.CachedObservable;
import single.MappingSingle;
import single.PeekingSingle;
import single.Single;
import storage.TokenStore;
import subjects.PendingSubject;

import java.util.List;

/**
 * Gets, refreshes and saves SSO tokens. At most one refresh chain is kept in cachedResult, and
 * exchangeToken and refreshSessionToken both reuse it.
 */
public final class SsoTokenRepository implements TokenRepository {
    public CachedObservable cachedResult;
    public final Scheduler scheduler;
    public final MainScheduler mainScheduler;
    public PkceSecret pkceSecret;
    public final SsoTokenSource tokenSource;
    public final SsoMigrator migrationSource;
    public final TokenStore tokenStore;
    public final PendingSubject responseSubject;

    public SsoTokenRepository(SsoTokenSource ssoTokenSource, SsoMigrator ssoMigrator, TokenStore tokenStore, SchedulerProvider schedulerProvider) {
        Intrinsics.checkNotNullParameter(ssoTokenSource, "tokenSource");
        Intrinsics.checkNotNullParameter(ssoMigrator, "migrationSource");
        Intrinsics.checkNotNullParameter(tokenStore, "tokenStore");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulers");
        this.tokenSource = ssoTokenSource;
        this.migrationSource = ssoMigrator;
        this.tokenStore = tokenStore;
        // The schedulerProvider argument is null-checked but not otherwise used; the io scheduler
        // comes from the static accessor.
        this.scheduler = SchedulerProvider.io();
        this.mainScheduler = MainSchedulers.main();
        this.responseSubject = new PendingSubject();
    }

    /**
     * Static helper used by the consumers. It copies the id, web, refresh and role tokens into the
     * store in one save call.
     */
    public static final void storeTokens(SsoTokenRepository ssoTokenRepository, SsoTokenResponse ssoTokenResponse) {
        ssoTokenRepository.getClass();
        Logger logger = LogHolder.logger;
        Object[] emptyArray = new Object[0];
        logger.getClass();
        Logger.debug(emptyArray);
        String idToken = ssoTokenResponse.getIdToken();
        String forWeb = ssoTokenResponse.getForWeb();
        String refreshToken = ssoTokenResponse.getRefreshToken();
        List<RoleToken> roleTokens = ssoTokenResponse.getRoleTokens();
        ssoTokenRepository.tokenStore.save(idToken, refreshToken, forWeb, roleTokens);
    }

    /**
     * The path is chosen in order. With no stored token it fails at once, without a network call.
     * A refreshable store uses the exchange path. Otherwise it uses the session refresh.
     */
    public final Single refreshToken() {
        Observable observable;
        Logger logger = LogHolder.logger;
        Object[] emptyArray = new Object[0];
        logger.getClass();
        Logger.debug(emptyArray);
        TokenStore store = this.tokenStore;
        if (store.getToken().length() == 0) {
            observable = Observable.error(new IllegalStateException("refreshToken() called without token"));
        } else if (store.isRefreshable()) {
            observable = exchangeToken();
        } else {
            observable = refreshSessionToken();
        }
        return observable.subscribeOn(this.scheduler);
    }

    public final boolean hasStoredToken() {
        Logger logger = LogHolder.logger;
        Object[] emptyArray = new Object[0];
        logger.getClass();
        Logger.debug(emptyArray);
        TokenStore store = this.tokenStore;
        store.getClass();
        // True if either the preference at index 3 or the main token is non-empty. Both being
        // empty means there is no stored session.
        return store.preferences.getValue(TokenStore.delegatedProperties[3]).length() > 0 || store.getToken().length() > 0;
    }

    public final Observable exchangeToken() {
        Logger logger = LogHolder.logger;
        Object[] emptyArray = new Object[0];
        logger.getClass();
        Logger.debug(emptyArray);
        // A request that is already cached is handed out again instead of starting a new one.
        CachedObservable cached = this.cachedResult;
        if (cached != null) {
            return cached;
        }
        // The current token is sent as a Bearer authorization header.
        String str = "Bearer " + this.tokenStore.getToken();
        SsoMigrator ssoMigrator = this.migrationSource;
        ssoMigrator.getClass();
        Intrinsics.checkNotNullParameter(str, "authToken");
        // Chain order: exchange, map, store the tokens, forward any error, run the callbacks, then
        // clear the pending cache through PendingTokenClearer. The CachedObservable lets
        // concurrent callers share a single request.
        return this.cachedResult = new CachedObservable(new ActionSingle(new MappingSingle(new PeekingSingle(new PeekingSingle(new PeekingSingle(new Mapper(new MappingSingle(ssoMigrator.migrationService.exchangeToken(str), new Navigator(ssoMigrator, 22), 1), new Dispatcher(25), null).subscribeOn(this.scheduler), new TokenResultConsumer(this, 0), 3), new TokenSaveConsumer(this, 1), 3), CallbackDispatcher.EXCHANGE_CALLBACK, 1), CallbackDispatcher.EXCHANGE_MAPPER, 1), new PendingTokenClearer(this, 0), 1));
    }

    public final Observable refreshSessionToken() {
        Logger logger = LogHolder.logger;
        Object[] emptyArray = new Object[0];
        logger.getClass();
        Logger.debug(emptyArray);
        // Shares the same cache field as exchangeToken, so an exchange that is still pending is
        // also returned here.
        CachedObservable cached = this.cachedResult;
        if (cached != null) {
            return cached;
        }
        TokenStore store = this.tokenStore;
        String str = "Bearer " + store.getToken();
        // The refresh token is read from the preference at index 1 of delegatedProperties.
        String refreshToken = store.refreshTokenPreference.getValue(TokenStore.delegatedProperties[1]);
        // This cast assumes the injected source is a RemoteSsoTokenSource; any other
        // implementation throws ClassCastException.
        RemoteSsoTokenSource ssoTokenSource = (RemoteSsoTokenSource) this.tokenSource;
        ssoTokenSource.getClass();
        Intrinsics.checkNotNullParameter(str, "authToken");
        Logger.trace();
        return this.cachedResult = new CachedObservable(new ActionSingle(new MappingSingle(new PeekingSingle(new PeekingSingle(new PeekingSingle(new Mapper(new MappingSingle(ssoTokenSource.loginService.doRefresh(str, refreshToken), new ResponseParser(ssoTokenSource, 5), 1), new Dispatcher(26), null).subscribeOn(this.scheduler), new TokenResultConsumer(this, 1), 3), new TokenSaveConsumer(this, 2), 3), CallbackDispatcher.REFRESH_CALLBACK, 1), CallbackDispatcher.REFRESH_MAPPER, 1), new PendingTokenClearer(this, 1), 1));
    }
}
