/*
 * Consumer whose behaviour is chosen by mode. Mode 0 takes a raw SsoTokenResponse and stores its
 * tokens. Modes 1 and 2 are used in the exchange and refresh chains, after the token-saving step.
 * They take an SsoRefreshResult and, when it carries an error, log a warning and emit that error
 * on the repository's responseSubject. A result without an error is ignored, so successful
 * requests send nothing to subscribers.
 */
package app.settings2;

import app.auth.SsoRefreshResult;
import com.jalviza.arrow.data.api.responses.SsoTokenResponse;
import io.reactivex.rxjava3.functions.Consumer;
import J5.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class TokenSaveConsumer implements Consumer {
    public final int mode;
    public final SsoTokenRepository repository;

    public TokenSaveConsumer(SsoTokenRepository ssoTokenRepository, int mode) {
        this.mode = mode;
        this.repository = ssoTokenRepository;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 expects a bare SsoTokenResponse; passing it an SsoRefreshResult fails the
                // cast.
                SsoTokenResponse ssoTokenResponse = (SsoTokenResponse) obj;
                Intrinsics.checkNotNullParameter(ssoTokenResponse, "it");
                Logger.debug();
                SsoTokenRepository.storeTokens(this.repository, ssoTokenResponse);
                return;
            case 1:
                SsoRefreshResult ssoRefreshResult = (SsoRefreshResult) obj;
                Intrinsics.checkNotNullParameter(ssoRefreshResult, "<name for destructuring parameter 0>");
                TokenRefreshError tokenRefreshError = ssoRefreshResult.error;
                if (tokenRefreshError != null) {
                    tokenRefreshError.toString();
                    Logger.w();
                    // PublishSubject.onNext delivers to current subscribers synchronously, before
                    // the chain moves on to its next step.
                    this.repository.responseSubject.onNext(tokenRefreshError);
                    return;
                }
                return;
            // Every mode other than 0 and 1, including 2 from the refresh chain, lands here.
            default:
                SsoRefreshResult ssoRefreshResult2 = (SsoRefreshResult) obj;
                Intrinsics.checkNotNullParameter(ssoRefreshResult2, "<name for destructuring parameter 0>");
                TokenRefreshError tokenRefreshError2 = ssoRefreshResult2.error;
                if (tokenRefreshError2 != null) {
                    tokenRefreshError2.toString();
                    Logger.w();
                    this.repository.responseSubject.onNext(tokenRefreshError2);
                    return;
                }
                return;
        }
    }
}
