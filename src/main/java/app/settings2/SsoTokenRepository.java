/*
 * Obtains and stores SSO tokens for the signed-in user. refreshToken() picks a path from the
 * TokenStore: an error when no id token is stored, a web-SSO exchange through the migrator when
 * the store needs a web login, and a session refresh otherwise. Both paths turn the HTTP response
 * into an SsoRefreshResult. They save any returned tokens through storeTokens and emit any error
 * on responseSubject. The built Single is kept in cachedResult, and PendingTokenClearer runs when
 * it terminates or is disposed.
 */
package app.settings2;

import app.auth.SsoLoginSession;
import app.auth.SsoMigrator;
import app.auth.SsoRefreshResult;
import app.auth.SsoTokenSource;
import app.checkout.PkceSecret;
import com.jalviza.arrow.data.api.responses.RoleToken;
import com.jalviza.arrow.data.api.responses.SsoTokenResponse;
import com.jalviza.arrow.util.SchedulerProvider;
import data.TokenRepository;
import J5.Logger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import app.session.TokenStore;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

public final class SsoTokenRepository implements TokenRepository {
    /**
     * Holds the Single built by either exchangeToken or refreshSessionToken; while it is non-null,
     * both methods return it unchanged, whichever path created it.
     */
    public Single cachedResult;
    public final Scheduler scheduler;
    public final Scheduler mainScheduler;
    public PkceSecret pkceSecret;
    public final SsoTokenSource tokenSource;
    public final SsoMigrator migrationSource;
    public final TokenStore tokenStore;
    /**
     * Emits a TokenRefreshError each time a request ends in an error result; because a
     * PublishSubject does not replay, only subscribers present at that moment receive it.
     */
    public final PublishSubject responseSubject;

    public SsoTokenRepository(SsoTokenSource ssoTokenSource, SsoMigrator ssoMigrator, TokenStore tokenStore, SchedulerProvider schedulerProvider) {
        Intrinsics.checkNotNullParameter(ssoTokenSource, "tokenSource");
        Intrinsics.checkNotNullParameter(ssoMigrator, "migrationSource");
        Intrinsics.checkNotNullParameter(tokenStore, "tokenStore");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulers");
        this.tokenSource = ssoTokenSource;
        this.migrationSource = ssoMigrator;
        this.tokenStore = tokenStore;
        // The schedulers come from static accessors; the provider argument is only null-checked.
        this.scheduler = SchedulerProvider.ioScheduler();
        this.mainScheduler = AndroidSchedulers.mainThread();
        this.responseSubject = PublishSubject.create();
    }

    /**
     * Shared by the result consumers; the tokens are passed to saveTokens in the order id,
     * refresh, web, role tokens, which differs from the order they are read here.
     */
    public static final void storeTokens(SsoTokenRepository ssoTokenRepository, SsoTokenResponse ssoTokenResponse) {
        ssoTokenRepository.getClass();
        Logger.debug();
        String idToken = ssoTokenResponse.getIdToken();
        String forWeb = ssoTokenResponse.getForWeb();
        String refreshToken = ssoTokenResponse.getRefreshToken();
        List<RoleToken> roleTokens = ssoTokenResponse.getRoleTokens();
        ssoTokenRepository.tokenStore.saveTokens(idToken, refreshToken, forWeb, roleTokens);
    }

    public final Single refreshToken() {
        Single observable;
        Logger.debug();
        TokenStore store = this.tokenStore;
        // An empty id token means there is nothing to refresh, so the Single fails without
        // contacting the server.
        if (store.getIdToken().length() == 0) {
            observable = Single.error(new IllegalStateException("refreshToken() called without token"));
        } else if (store.needsWebSsoLogin()) {
            observable = exchangeToken();
        } else {
            observable = refreshSessionToken();
        }
        // subscribeOn wraps whichever Single was chosen, including the error Single and a cached
        // one.
        return observable.subscribeOn(this.scheduler);
    }

    public final boolean hasStoredToken() {
        Logger.debug();
        TokenStore store = this.tokenStore;
        store.getClass();
        // Either a non-empty web-SSO token or a non-empty id token counts as a stored token.
        return store.webSsoTokenPref.get(TokenStore.PROPERTIES[3]).length() > 0 || store.getIdToken().length() > 0;
    }

    /**
     * Exchanges the stored id token for a new token set through the migrator's service.
     */
    public final Single exchangeToken() {
        Logger.debug();
        // A request that is already cached is handed out again instead of starting a new one.
        Single cached = this.cachedResult;
        if (cached != null) {
            return cached;
        }
        // The authorisation value is the Bearer prefix followed by the id token read at call time.
        String str = "Bearer " + this.tokenStore.getIdToken();
        SsoMigrator ssoMigrator = this.migrationSource;
        ssoMigrator.getClass();
        Intrinsics.checkNotNullParameter(str, "authToken");
        // Chain order: exchange, map, store the tokens, forward any error, run the callbacks, then
        // clear the pending cache through PendingTokenClearer. cache() lets
        // concurrent callers share a single request.
        return this.cachedResult = ssoMigrator.migrationService.exchangeToken(str).singleOrError().map(SsoTokenRepository::toRefreshResult).onErrorReturn(e -> new SsoRefreshResult(null, new TokenRefreshError(e instanceof IOException, null, null), 1)).subscribeOn(this.scheduler).doOnSuccess(new TokenResultConsumer(this, 0)).doOnSuccess(new TokenSaveConsumer(this, 1)).doOnError(CallbackDispatcher.handler6).map(CallbackDispatcher.handler7).doFinally(new PendingTokenClearer(this, 0)).cache();
    }

    /**
     * Same structure as exchangeToken, but it calls the login service's refresh endpoint with both
     * tokens, logs a warning on failure, and reads and fills the same cachedResult field.
     */
    public final Single refreshSessionToken() {
        Logger.debug();
        Single cached = this.cachedResult;
        if (cached != null) {
            return cached;
        }
        TokenStore store = this.tokenStore;
        String str = "Bearer " + store.getIdToken();
        // The refresh token is read from its preference at call time and sent along with the
        // Bearer id token.
        String refreshToken = store.refreshTokenPref.get(TokenStore.PROPERTIES[1]);
        // This cast assumes the injected source is an SsoLoginSession; any other
        // implementation throws ClassCastException.
        SsoLoginSession ssoTokenSource = (SsoLoginSession) this.tokenSource;
        ssoTokenSource.getClass();
        Intrinsics.checkNotNullParameter(str, "authToken");
        Logger.debug();
        // onErrorReturn turns any failure, including exceptions thrown in toRefreshResult, into a
        // result carrying a TokenRefreshError whose first flag records whether the failure was an
        // IOException.
        return this.cachedResult = ssoTokenSource.loginService.doRefresh(str, refreshToken).singleOrError().map(SsoTokenRepository::toRefreshResult).onErrorReturn(e -> { Logger.w(); return new SsoRefreshResult(null, new TokenRefreshError(e instanceof IOException, null, null), 1); }).subscribeOn(this.scheduler).doOnSuccess(new TokenResultConsumer(this, 1)).doOnSuccess(new TokenSaveConsumer(this, 2)).doOnError(CallbackDispatcher.handler8).map(CallbackDispatcher.handler9).doFinally(new PendingTokenClearer(this, 1)).cache();
    }

    /** A token response: its valid tokens, or the status code and error text of a failed one. */
    public static SsoRefreshResult toRefreshResult(Response<SsoTokenResponse> response) throws IOException {
        SsoTokenResponse tokens = response.body();
        // Success needs a 2xx status, a body, and a body that reports itself valid; a 200 whose
        // body is invalid falls through and becomes an error with code "200".
        if (response.isSuccessful() && tokens != null && tokens.isValid()) {
            return new SsoRefreshResult(tokens, null, 2);
        }
        // string() reads the error body and may throw IOException; onErrorReturn then catches it
        // and sets the error's IOException flag to true.
        String errorText = response.errorBody() != null ? response.errorBody().string() : null;
        return new SsoRefreshResult(null, new TokenRefreshError(false, String.valueOf(response.code()), errorText), 1);
    }
}
