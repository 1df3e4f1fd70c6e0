package wallet

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.wallet.WalletIntentData as Wallet

/**
 * Base of the wallet screens (MobilePay, Swish, Vipps). Opens the wallet the caller put in the
 * intent; when the wallet app comes back through its redirect, hands the caller that URI
 * (RESULT_OK). Back leaves with RESULT_CANCELED.
 */
abstract class WalletActivity : AppCompatActivity() {

    abstract fun walletId(): Int

    abstract fun setLayout()

    abstract fun launchWallet(wallet: Wallet)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout()
        // Only on a fresh start. After recreation the wallet was already opened, and opening it
        // again would launch it a second time.
        if (savedInstanceState == null) {
            openDefaultWallet()
        }
    }

    /** Opens the wallet the caller chose. */
    open fun openDefaultWallet() {
        openWallet(intent.getParcelableExtra(EXTRA_WALLET))
    }

    fun openWallet(wallet: Wallet?) {
        loadWebPage(wallet)
    }

    /** Screens without a wallet web page launch the wallet app at once. */
    open fun loadWebPage(wallet: Wallet?) {
        wallet?.let { launchWallet(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The wallet's redirect reaches this running screen as a new intent; its URI goes back
        // together with this screen's wallet id.
        setResult(RESULT_OK, Intent().setData(intent.data).putExtra(EXTRA_WALLET_ID, walletId()))
        finish()
    }

    companion object {
        const val EXTRA_WALLET = "WALLET"
        const val EXTRA_WALLET_ID = "WALLET_ID"
    }
}
