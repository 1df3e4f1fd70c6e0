/*
 * Value pair of a BundleFileLocator type and a token string, with equality, hashing and toString
 * built from both fields.
 */
package app.prefs;

import app.wrapper.StringBuilderJoiner;

public final class TokenWrapper {
    public final String token;
    public final BundleFileLocator type;

    public TokenWrapper(BundleFileLocator type, String token) {
        this.type = type;
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenWrapper)) {
            return false;
        }
        TokenWrapper tokenWrapper = (TokenWrapper) obj;
        // type is compared with ==, so only the same instance matches. token is compared by value,
        // and null tokens are accepted.
        return this.type == tokenWrapper.type && Intrinsics.areEqual(this.token, tokenWrapper.token);
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced here, so a null type or token throws even though equals
        // accepts a null token.
        return this.token.hashCode() + (this.type.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return StringBuilderJoiner.join(new StringBuilder("TokenWrapper(type=").append(this.type).append(", token="), this.token, ")");
    }
}
