/*
 * A wallet screen with id 1 that shows its wallet page in an embedded WebView with JavaScript and
 * DOM storage enabled. Redirects that WalletWebViewClient reports go back to the base
 * WalletActivity page handling. Launching the wallet sends the wallet URL to whatever app handles
 * an ACTION_VIEW intent.
 */
package eu.quamera.pia.wallets

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import eu.quamera.pia.R
import app.wallet.WalletIntentData as Wallet
import wallet.WalletActivity
import app.wallet.WalletWebViewClient
import callback.WalletResultListener

class MobilepayActivity : WalletActivity() {

    override fun walletId(): Int = 1

    override fun setLayout() {
        setContentView(R.layout.activity_mobile_pay)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun loadWebPage(wallet: Wallet?) {
        // With a null wallet, the method returns and no page is loaded.
        wallet
            ?:return

        // The non-null assertion throws if the layout has no mobilePayWebView.
        val myWebView = findViewById<WebView>(R.id.mobilePayWebView)!!
        // Falls back to the base activity's handling of the wallet page
        val loadDefault = { super.loadWebPage(wallet) }
        val myWebSettings = myWebView.settings
        myWebSettings.javaScriptEnabled = true
        myWebSettings.domStorageEnabled = true
        // The listener reads this variable each time it fires. It therefore runs whatever
        // onRedirect holds at that moment, which is the base page handling.
        var onRedirect = loadDefault
        val redirectURLHandler = WalletResultListener { onRedirect() }

        // The client must be set before loadUrl, or the first redirects would not reach the
        // listener.
        myWebView.webViewClient = WalletWebViewClient(wallet, redirectURLHandler)
        myWebView.loadUrl(wallet.walletURL.toString())
    }

    /**
     * Launches the wallet app
     */
    override fun launchWallet(wallet: Wallet) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = wallet.walletURL
        startActivity(intent)
    }
}
