/*
 * A Vipps screen with id 3 that inherits everything else from VippsTestActivity.
 */
package eu.quamera.pia.wallets

class VippsActivity : VippsTestActivity() {

    override fun walletId(): Int = 3


}
