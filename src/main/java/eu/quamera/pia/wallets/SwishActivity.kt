/*
 * A wallet screen with id 2 that uses the Swish layout. To launch the wallet, it sends the wallet
 * URL in an ACTION_VIEW intent.
 */
package eu.quamera.pia.wallets

import android.content.Intent
import android.os.Bundle
import eu.quamera.pia.R
import app.wallet.WalletIntentData as Wallet
import wallet.WalletActivity
import java.lang.ref.WeakReference

class SwishActivity : WalletActivity() {

    override fun walletId(): Int = 2


    override fun setLayout() {
        setContentView(R.layout.activity_swish)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeakReference(this)
    }

    /**
     * The wallet URL becomes the intent data, so Android picks the app that handles that URL.
     */
    override fun launchWallet(wallet: Wallet) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = wallet.walletURL
        startActivity(intent)
    }
}
