// Stand-in for androidx.webkit (not served): the WebView package comes from the framework WebView.
package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

public final class WebViewCompat {
    private WebViewCompat() {
    }

    public static PackageInfo getCurrentWebViewPackage(Context context) {
        // Calls the API 26 framework method on every version, whereas the library has a fallback
        // for older ones.
        return WebView.getCurrentWebViewPackage();
    }
}
