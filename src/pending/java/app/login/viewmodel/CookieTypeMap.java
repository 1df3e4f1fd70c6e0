/*
 * Maps each ConsentType ordinal to a switch index: COOKIES gets 1 and every other constant keeps
 * 0, and a missing COOKIES constant is tolerated.
 */
package app.login.viewmodel;

public abstract class CookieTypeMap {
    public static final int[] $SwitchMap$Q7$o_2;

    static {
        int[] iArr = new int[ConsentType.values().length];
        $SwitchMap$Q7$o_2 = iArr;
        try {
            iArr[ConsentType.COOKIES.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
    }
}
