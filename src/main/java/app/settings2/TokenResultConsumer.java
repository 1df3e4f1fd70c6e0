/*
 * doOnSuccess step in the token chains that saves the tokens carried by an SsoRefreshResult into
 * the repository's TokenStore through storeTokens. Mode 0 is passed by the exchange chain and mode
 * 1 by the session-refresh chain. Both branches do the same thing. A result without tokens, as
 * every error result built by the repository is, is skipped.
 */
package app.settings2;

import app.auth.SsoRefreshResult;
import com.jalviza.arrow.data.api.responses.SsoTokenResponse;
import io.reactivex.rxjava3.functions.Consumer;
import J5.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class TokenResultConsumer implements Consumer {
    public final int mode;
    public final SsoTokenRepository repository;

    public TokenResultConsumer(SsoTokenRepository ssoTokenRepository, int mode) {
        this.mode = mode;
        this.repository = ssoTokenRepository;
    }

    @Override
    public final void accept(Object obj) {
        // Every mode other than 0 takes the default branch.
        switch (this.mode) {
            case 0:
                SsoRefreshResult ssoRefreshResult = (SsoRefreshResult) obj;
                Intrinsics.checkNotNullParameter(ssoRefreshResult, "<name for destructuring parameter 0>");
                SsoTokenResponse ssoTokenResponse = ssoRefreshResult.tokens;
                if (ssoTokenResponse != null) {
                    Logger.debug();
                    SsoTokenRepository.storeTokens(this.repository, ssoTokenResponse);
                    return;
                }
                return;
            default:
                SsoRefreshResult ssoRefreshResult2 = (SsoRefreshResult) obj;
                Intrinsics.checkNotNullParameter(ssoRefreshResult2, "<name for destructuring parameter 0>");
                SsoTokenResponse ssoTokenResponse2 = ssoRefreshResult2.tokens;
                if (ssoTokenResponse2 != null) {
                    Logger.debug();
                    SsoTokenRepository.storeTokens(this.repository, ssoTokenResponse2);
                    return;
                }
                return;
        }
    }
}
