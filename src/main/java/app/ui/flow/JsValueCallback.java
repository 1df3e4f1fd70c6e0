/*
 * Receives the results of evaluateJavascript calls made by BundleWebViewClient, and never uses the
 * returned string. Kind 0 does nothing. Kind 1 sets the native start timing to zero, and kind 2 or
 * higher sets the init delay to zero.
 */
package app.ui.flow;

import android.webkit.ValueCallback;

import J5.Logger;
import com.jalviza.arrow.util.CommonUtilsKt;

public final class JsValueCallback implements ValueCallback {
    public final int kind;

    public JsValueCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        int kind = this.kind;
        String value = (String) obj;
        switch (kind) {
            case 0: {
                int zero = BundleWebViewClient.ZERO;
                return;
            }
            case 1: {
                Logger.debug();
                CommonUtilsKt.setTimeoutMillis(0L);
                return;
            }
            default: {
                Logger.debug();
                CommonUtilsKt.setDelayMillis(0L);
                return;
            }
        }
    }
}
