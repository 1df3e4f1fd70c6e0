package fi.belmeno.posti.android.iiris.util;

/** Iiris back-end access; here only which Iiris system the user is served by. */
public final class ErrorTextUtil {
    public enum IirisSystem { NONE }

    private static final ErrorTextUtil INSTANCE = new ErrorTextUtil();

    private ErrorTextUtil() {
    }

    public static ErrorTextUtil getInstance() {
        return INSTANCE;
    }

    /** No Iiris system is set up in this build. */
    public IirisSystem getSystem() {
        return IirisSystem.NONE;
    }
}
