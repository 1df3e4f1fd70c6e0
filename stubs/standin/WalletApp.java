// Stands in for the wallet apps (Swish, Vipps, MobilePay; payment providers, not rebuilt), in process:
// given the URL the app was opened with, gives the intent the wallet app returns with. It declines
// unless accept() was called.
package standin;

import android.content.Intent;
import android.net.Uri;

public final class WalletApp {
    private boolean accept;

    public WalletApp accept() {
        accept = true;
        return this;
    }

    /** The intent the wallet sends back to the URL's callback, or null when it sends none. */
    public Intent answer(Uri walletUrl) {
        Uri callback = Uri.parse(walletUrl.getQueryParameter("callback"));
        if (!"vipps".equals(walletUrl.getScheme())) {
            // Swish and MobilePay come back only for a payment the user approved
            return accept ? new Intent(Intent.ACTION_VIEW, callback) : null;
        }
        // Vipps reports the outcome in status: 100 paid, 302 declined
        Uri back = callback.buildUpon().appendQueryParameter("status", accept ? "100" : "302").build();
        return new Intent(Intent.ACTION_VIEW, back);
    }
}
