package data;

import io.reactivex.rxjava3.core.Single;

/** Holds the signed-in user's tokens and refreshes them (the token authenticator's TokenRefresher). */
public interface TokenRepository {
    boolean hasStoredToken();

    /**
     * An untyped Single; subscribers cast the value it emits.
     */
    Single refreshToken();
}
