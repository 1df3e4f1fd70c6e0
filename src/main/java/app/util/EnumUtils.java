package app.util;

/** The argument check MultiHandler calls. */
public final class EnumUtils {
    public static void checkArgument(boolean condition) {
        if (!condition) {
            // No message is given. checkArgument(false) throws a bare IllegalArgumentException.
            throw new IllegalArgumentException();
        }
    }
}
