/*
 * An open wallet screen with id 4 that reuses the Swish layout. It opens
 * WalletOption.defaultWallet by default and sends the wallet URL in an ACTION_VIEW intent.
 */
package eu.quamera.pia.wallets

import android.content.Intent
import eu.quamera.pia.R
import app.wallet.WalletIntentData as Wallet
import wallet.WalletActivity
import wallet.WalletOption

open class VippsTestActivity : WalletActivity() {

    override fun walletId(): Int = 4

    /**
     * Delegates to the base openWallet with the shared default option.
     */
    override fun openDefaultWallet() {
        openWallet(WalletOption.defaultWallet)
    }

    override fun launchWallet(wallet: Wallet) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = wallet.walletURL
        startActivity(intent)

    }

    override fun setLayout() {
        setContentView(R.layout.activity_swish)
    }
}
