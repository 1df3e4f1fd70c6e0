/*
 * Holds fixed web settings: a kind-7 ResultHandlers, which uses the default branch in both of its
 * methods, a constant base URL string, and Uri.EMPTY.
 */
package app.ui.flow;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class WebConfig {
    public final ResultHandlers errorHandler;
    public final String baseUrl;
    public final Uri emptyUri;

    public WebConfig() {
        this.errorHandler = new ResultHandlers(7);
        Uri uri = Uri.EMPTY;
        Intrinsics.checkNotNullExpressionValue(uri, "EMPTY");
        this.baseUrl = "https://portal.example/app/";
        this.emptyUri = uri;
    }
}
