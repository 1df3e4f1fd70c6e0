/*
 * Holds the outcome of an SSO token refresh as a token response and an error, either of which may
 * be null. Equality, hashing and text are built from just those two fields.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import com.jalviza.arrow.data.api.responses.SsoTokenResponse;

import app.settings2.TokenRefreshError;

public final class SsoRefreshResult {
    public final SsoTokenResponse tokens;
    public final TokenRefreshError error;

    // A set bit in the mask means the matching argument was left out and defaults to null.
    public SsoRefreshResult(SsoTokenResponse tokens, TokenRefreshError error, int mask) {
        // Example: mask 3 nulls both fields whatever was passed; mask 2 keeps tokens and nulls
        // error.
        SsoTokenResponse resolvedTokens = (mask & 1) != 0 ? null : tokens;
        TokenRefreshError resolvedError = (mask & 2) != 0 ? null : error;
        this.tokens = resolvedTokens;
        this.error = resolvedError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SsoRefreshResult)) {
            return false;
        }
        SsoRefreshResult other = (SsoRefreshResult) obj;
        if (!Intrinsics.areEqual(this.tokens, other.tokens) || !Intrinsics.areEqual(this.error, other.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        SsoTokenResponse tokens = this.tokens;
        // A null field hashes as 0, matching equals, which treats two nulls as equal; with both
        // fields null the hash is 0.
        int hashCode = (tokens == null ? 0 : tokens.hashCode()) * 31;
        TokenRefreshError error = this.error;
        return hashCode + (error != null ? error.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "SsoRefreshResult(tokens=" + this.tokens + ", error=" + this.error + ")";
    }
}
