/*
 * Supplies a new TokenAuthenticator on each get() call, pulling a TokenRepository and a
 * TokenProvider from two providers.
 */
package com.jalviza.arrow.data.api;

import auth.TokenProvider;
import data.TokenRepository;

import javax.inject.Provider;

public final class TokenAuthenticator_Factory implements Provider {
    private final Provider tokenProvider;
    private final Provider tokenRefresherProvider;

    /**
     * The first argument is the token refresher and the second is the token provider, the reverse
     * of the field declaration order.
     */
    public TokenAuthenticator_Factory(Provider provider, Provider provider2) {
        this.tokenRefresherProvider = provider;
        this.tokenProvider = provider2;
    }

    public static TokenAuthenticator_Factory create(Provider provider, Provider provider2) {
        return new TokenAuthenticator_Factory(provider, provider2);
    }

    public static TokenAuthenticator newInstance(TokenRepository tokenRefresher, TokenProvider tokenProvider2) {
        return new TokenAuthenticator(tokenRefresher, tokenProvider2);
    }

    @Override
    public TokenAuthenticator get() {
        return newInstance((TokenRepository) this.tokenRefresherProvider.get(), (TokenProvider) this.tokenProvider.get());
    }
}
