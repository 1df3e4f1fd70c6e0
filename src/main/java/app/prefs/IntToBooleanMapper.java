/*
 * Maps a stored tri-state int to a Boolean: 1 gives true, 0 gives false, and null or any other
 * number gives null.
 */
package app.prefs;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntToBooleanMapper extends Lambda implements Function1 {
    public static final IntToBooleanMapper INSTANCE = new IntToBooleanMapper(1);

    public IntToBooleanMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        Integer num = (Integer) obj;
        // For example, -1, the missing-key default in SettingsStore, maps to null.
        return (num != null && num.intValue() == 1) ? Boolean.TRUE : (num != null && num.intValue() == 0) ? Boolean.FALSE : null;
    }
}
