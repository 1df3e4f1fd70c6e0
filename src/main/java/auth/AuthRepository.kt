package auth

import io.reactivex.rxjava3.core.Single

/**
 * Prepares a web screen's URL for a signed-in load (KEY_JWT). The web screen loads its URL
 * unchanged whether this succeeds or fails, so the URL is handed back as given.
 */
class AuthRepository {
    /**
     * Deferred until subscribe. It hands the given URL back unchanged.
     */
    fun getAuthenticatedUrl(url: String): Single<String> = Single.fromCallable { url }
}
