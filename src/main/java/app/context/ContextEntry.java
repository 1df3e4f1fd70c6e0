/*
 * Holds an Android Context together with a String key, plus one static raw HashMap shared by every
 * instance.
 */
package app.context;

import android.content.Context;

import java.util.HashMap;

public final class ContextEntry {

    public final Context context;
    public final String key;

    public static final HashMap registry = new HashMap();

    public ContextEntry(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
