// Stands in for the Pia SDK's card screen (Nets card payments; a payment provider's screen, not rebuilt).
// It shows the transaction and a pay button; paying goes through the card terminal (standin.PaymentTerminal),
// which declines unless the test called PiaActivity.terminal.accept() before the screen opened. The switch serves
// that one payment only (also when it is left with back).
package eu.quamera.pia.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import payment.error.ErrorCode;
import payment.error.PaymentError;
import payment.model.PaymentResult;
import payment.model.TransactionInfo;
import standin.PaymentTerminal;

public class PiaActivity extends Activity {
    /** The terminal of the next card payment (declines unless accepted). */
    public static PaymentTerminal terminal = new PaymentTerminal();

    private TransactionInfo info;
    /** This payment's terminal: the one set when the screen opened; the next payment gets a new one. */
    private PaymentTerminal used;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = getIntent().getParcelableExtra("BUNDLE_TRANSACTION_INFO");
        used = terminal;
        terminal = new PaymentTerminal();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView id = new TextView(this);
        id.setText(info == null ? null : info.transactionId);
        Button pay = new Button(this);
        pay.setId(android.R.id.button1);
        pay.setText("Pay");
        pay.setOnClickListener(v -> pay());
        page.addView(id);
        page.addView(pay);
        setContentView(page);
    }

    /** The user entered a card and paid: the terminal's answer is this screen's result; back cancels. */
    private void pay() {
        String code = info == null ? null
                : Uri.parse(used.redirect(info.returnUrl, info.transactionId)).getQueryParameter("responseCode");
        PaymentResult result = "OK".equals(code) ? new PaymentResult(true)
                : new PaymentResult(new PaymentError(ErrorCode.UNKNOWN_TERMINAL_ERROR, "responseCode=" + code));
        setResult(RESULT_OK, new Intent().putExtra("BUNDLE_COMPLETE_RESULT", result));
        finish();
    }
}
