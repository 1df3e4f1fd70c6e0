/*
 * Callable that parses a composition from a raw resource as JSON and keys it by the resource id. A
 * missing resource comes back as a failed LoadResult instead of being thrown.
 */
package lottie;

import android.content.Context;
import android.content.res.Resources;

import java.util.concurrent.Callable;

public final class RawResourceLoader
implements Callable {
    public final Context context;
    public final int resId;

    public RawResourceLoader(Context context, int n) {
        this.context = context;
        this.resId = n;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        int resId = this.resId;
        LoadResult result;
        try {
            // The cache key is rawRes_ followed by the id, so resource id 42 gives rawRes_42.
            result = CompositionFactory.fromJsonStream(context.getResources().openRawResource(resId), "rawRes_" + resId);
        } catch (Resources.NotFoundException e) {
            result = new LoadResult(e);
        }
        return result;
    }
}
