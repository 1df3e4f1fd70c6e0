/*
 * Holds an MFA error as a message plus translated text, with value equality, hashing and a
 * readable toString. The message is compared elsewhere against codes such as INVALID_SIGNATURE.
 */
package app.mfa;


import kotlin.jvm.internal.Intrinsics;

public final class MfaErrorData {
    public final String message;
    public final String translation;

    public MfaErrorData(String message, String translation) {
        // Only translation is checked for null, and message is accepted as it comes.
        Intrinsics.checkNotNullParameter(translation, "translation");
        this.message = message;
        this.translation = translation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MfaErrorData)) {
            return false;
        }
        MfaErrorData mfaErrorData = (MfaErrorData) obj;
        if (Intrinsics.areEqual(this.message, mfaErrorData.message) && Intrinsics.areEqual(this.translation, mfaErrorData.translation)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as 31 times the message hash plus the translation hash, over the
        // same two fields that equals compares.
        return this.translation.hashCode() + (this.message.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MfaErrorData(message=");
        stringBuilder.append(this.message);
        stringBuilder.append(", translation=");
        return stringBuilder.append(this.translation).append(")").toString();
    }
}
