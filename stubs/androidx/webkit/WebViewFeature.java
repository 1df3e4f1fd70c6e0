// Stand-in for androidx.webkit (not served): reports no optional WebView feature as supported.
package androidx.webkit;

public final class WebViewFeature {
    public static final String SERVICE_WORKER_BASIC_USAGE = "SERVICE_WORKER_BASIC_USAGE";

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(String feature) {
        return false;
    }
}
