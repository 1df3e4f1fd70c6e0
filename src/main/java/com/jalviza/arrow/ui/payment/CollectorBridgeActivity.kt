package com.jalviza.arrow.ui.payment

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BaseActivity
import com.jalviza.arrow.data.api.PaymentMethod
import com.jalviza.arrow.data.api.PaymentTransaction
import com.jalviza.arrow.ui.collector.CollectorActivity
import com.jalviza.arrow.util.isValidPersonalIdentityCode
import com.jalviza.arrow.util.logError

class CollectorBridgeActivity : BaseActivity() {

    var transaction: PaymentTransaction? = null
    var paymentMethod: PaymentMethod? = null

    val collectorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // DispatchingCallback case 4 (R8-merged), in place
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            val ssn = intent?.getStringExtra("SSN") ?: ""
            // Both agreement and a valid SSN are required; otherwise the error is reported and
            // the activity finishes anyway.
            if ((intent?.getBooleanExtra("AGREED", false) ?: false) && isValidPersonalIdentityCode(ssn)) {
                val transaction = transaction
                if (transaction != null) {
                    val checkoutMethod = paymentMethod
                    if (checkoutMethod != null) {
                        val copy = transaction.copy(collectorSsn = ssn)
                        val bundle = Bundle()
                        bundle.putParcelable("TRANSACTION", copy)
                        bundle.putParcelable("METHOD", checkoutMethod)
                        val intentx: Intent
                        if (checkoutMethod.isCollector() && copy.collectorSsn.isNullOrBlank()) {
                            intentx = Intent(this, CollectorBridgeActivity::class.java).putExtra("TRANSACTION", copy)
                        } else {
                            intentx = Intent(this, PaymentActivity::class.java)
                            intentx.putExtras(bundle)
                        }
                        startActivity(intentx)
                    }
                }
                // Finishes even when transaction or method is null, so no payment screen opens
                // in that case.
                finish()
                return@registerForActivityResult
            }
            logError("onActivityResult", IllegalStateException("CollectorActivity RESULT_OK, but ssn invalid or terms not agreed"))
        }
        finish()
    }

    override fun getToolbarTitle(): String = ""

    override fun isHomeEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras may be absent, in which case the fields stay null.
        transaction = intent.getParcelableExtra<PaymentTransaction>("TRANSACTION")
        paymentMethod = intent.getParcelableExtra<PaymentMethod>("PAYMENT_METHOD")
    }

    /**
     * Runs on every resume, not once in onCreate, so the collector screen is launched again each
     * time this activity comes back to the front unless it is already finishing.
     */
    override fun onResume() {
        super.onResume()
        if (!isFinishing) {
            collectorLauncher.launch(Intent(this, CollectorActivity::class.java))
        }
    }

    companion object
}
