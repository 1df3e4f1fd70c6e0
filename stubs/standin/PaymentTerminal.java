// Stands in for the payment terminals shown in web views (Paytrail, 3-D Secure, PayPal; payment providers,
// not rebuilt), in process: gives the redirect the terminal makes to the merchant's return URL at the end
// of a transaction. It declines unless accept() was called.
package standin;

import android.net.Uri;

public final class PaymentTerminal {
    private boolean accept;

    public PaymentTerminal accept() {
        accept = true;
        return this;
    }

    public String redirect(String returnUrl, String transactionId) {
        return Uri.parse(returnUrl).buildUpon()
                .appendQueryParameter("transactionId", transactionId)
                .appendQueryParameter("responseCode", accept ? "OK" : "Declined")
                .build().toString();
    }
}
