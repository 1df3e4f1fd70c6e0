package wallet

import app.wallet.WalletIntentData

/** The wallet the Vipps test screen opens whatever the caller chose; set by the caller. */
object WalletOption {
    /**
     * JvmField exposes this as a plain static field to Java callers.
     */
    @JvmField
    var defaultWallet: WalletIntentData? = null
}
