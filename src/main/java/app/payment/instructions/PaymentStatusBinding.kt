/*
 * Looks up each view of the status page once, when the binding is built from an inflated root. It
 * keeps each view in a read-only property, so later code reads a field instead of searching the
 * view tree again.
 */
package app.payment.instructions

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jalviza.arrow.R

/** The payment status page's views (layout fragment_payment_status) under the names PaymentObserver reads. */
class PaymentStatusBinding(val root: View) {
    /**
     * Every lookup ends in !!, so a root that lacks any of these ids makes construction throw a
     * NullPointerException rather than leave a null field.
     */
    val animationView: LottieAnimationView = root.findViewById(R.id.payment_animation)!!
    val icon: ImageView = root.findViewById(R.id.payment_icon)!!
    val labelStatus: TextView = root.findViewById(R.id.payment_status)!!
    val labelDescription: TextView = root.findViewById(R.id.payment_description)!!
    val paymentDetailsGroup: View = root.findViewById(R.id.payment_details)!!
    val labelAmount: TextView = root.findViewById(R.id.payment_amount)!!
    val labelNumber: TextView = root.findViewById(R.id.payment_number)!!
    val labelDate: TextView = root.findViewById(R.id.payment_date)!!
    val labelPaymentMethod: TextView = root.findViewById(R.id.payment_method)!!
    val buttonSecondary: Button = root.findViewById(R.id.payment_button_secondary)!!
    val buttonPrimary: Button = root.findViewById(R.id.payment_button_primary)!!
}
