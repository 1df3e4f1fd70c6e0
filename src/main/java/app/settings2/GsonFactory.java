/*
 * Zero-argument Kotlin function that returns a new Gson on each call; DownloadRegistry passes
 * INSTANCE to lazy, so each registry builds one Gson on first use.
 */
package app.settings2;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GsonFactory extends Lambda implements Function0 {
    public static final GsonFactory INSTANCE = new GsonFactory(0);

    public GsonFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new Gson();
    }
}
