package app.text;

/** String joining as the decompiled code calls it (R8's StringBuilder chains): the parts one after another. */
public final class StringBuilderJoiner {
    public static String join(String first, String second) {
        return first + second;
    }
}
