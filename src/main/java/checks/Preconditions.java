package checks;

/** The argument and state checks TypeLiteral calls (value, message template, condition). */
public final class Preconditions {
    public static void checkArgument(Object value, String template, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(template, value));
        }
    }

    public static void checkState(Object value, String template, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(String.format(template, value));
        }
    }
}
