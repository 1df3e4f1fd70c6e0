package com.jalviza.arrow.data.api;

import S7.c_2;

import auth.TokenProvider;
import auth.TokenRefresher;

import p9.a_2;

/**
 * Factory that builds a new TokenAuthenticator from its two providers on every get().
 */
public final class TokenAuthenticator_Factory implements c_2 {
    private final a_2 tokenProvider;
    private final a_2 tokenRefresherProvider;

    /**
     * The first argument supplies the refresher and the second the token provider; the fields are
     * assigned crosswise, so callers must keep that order.
     */
    public TokenAuthenticator_Factory(a_2 provider, a_2 provider2) {
        this.tokenRefresherProvider = provider;
        this.tokenProvider = provider2;
    }

    public static TokenAuthenticator_Factory create(a_2 provider, a_2 provider2) {
        return new TokenAuthenticator_Factory(provider, provider2);
    }

    public static TokenAuthenticator newInstance(TokenRefresher tokenRefresher, TokenProvider tokenProvider2) {
        return new TokenAuthenticator(tokenRefresher, tokenProvider2);
    }

    @Override
    public TokenAuthenticator get() {
        return newInstance((TokenRefresher) this.tokenRefresherProvider.get(), (TokenProvider) this.tokenProvider.get());
    }
}
