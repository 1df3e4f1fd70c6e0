/*
 * Derives a PKCE code challenge from a verifier by hashing the verifier's UTF-8 bytes with SHA-256
 * and encoding the digest as URL-safe Base64 without padding or line breaks.
 */
package app.checkout;

import android.util.Base64;

import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class PkceSecret {
    public final String verifierParam;
    public final String challenge;
    public final String verifier;

    public PkceSecret(String verifierParam) {
        try {
            this.verifierParam = verifierParam;
            byte[] bytes = verifierParam.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            // Flag 11 combines Base64 URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1), so the 32-byte
            // digest always yields 43 characters.
            String encoded = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes), 11);
            Intrinsics.checkNotNullExpressionValue(encoded, "let(...)");
            this.challenge = encoded;
            this.verifier = verifierParam;
        } catch (Throwable thrown) {
            // MessageDigest.getInstance can throw a checked exception; it is rethrown undeclared,
            // so the constructor needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PkceSecret)) {
            return false;
        }
        // Equality and hash use the verifier alone; the challenge is derived from it, so equal
        // verifiers carry equal challenges.
        return Intrinsics.areEqual(this.verifierParam, ((PkceSecret) obj).verifierParam);
    }

    @Override
    public final int hashCode() {
        return this.verifierParam.hashCode();
    }

    @Override
    public final String toString() {
        return "PkceSecret(verifierParam=" + this.verifierParam + ")";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
