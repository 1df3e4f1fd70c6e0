/*
 * Reads a payment transaction and method from the launching intent, then on every resume, unless
 * finishing, starts CollectorActivity through a result launcher whose callback receives the
 * outcome.
 */
package com.jalviza.arrow.ui.payment

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BaseActivity
import com.jalviza.arrow.data.api.PaymentMethod
import com.jalviza.arrow.data.api.PaymentTransaction
import com.jalviza.arrow.ui.collector.CollectorActivity

class CollectorBridgeActivity : BaseActivity() {

    var transaction: PaymentTransaction? = null
    var paymentMethod: PaymentMethod? = null

    /**
     * Registered as a field initializer, so the launcher exists before the activity is started, as
     * AndroidX result registration requires.
     */
    val collectorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), app.mfa.DispatchingCallback(this, 4)
    )

    override fun getToolbarTitle(): String = ""

    override fun isHomeEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transaction = intent.getParcelableExtra<PaymentTransaction>("TRANSACTION")
        paymentMethod = intent.getParcelableExtra<PaymentMethod>("PAYMENT_METHOD")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the collector is launched again whenever this screen returns
        // while not finishing.
        if (!isFinishing) {
            collectorLauncher.launch(Intent(this, CollectorActivity::class.java))
        }
    }

    companion object
}
