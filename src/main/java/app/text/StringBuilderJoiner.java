package app.text;

/** String joining: the parts one after another. */
public final class StringBuilderJoiner {
    public static String join(String first, String second) {
        // A null part joins as "null", for example join(null, "x") gives "nullx".
        return first + second;
    }
}
