/*
 * Fills the shared instructions layout for credit cards: credit title, subtitle and picture, with
 * only the CVV label shown and both debit labels and the hint hidden.
 */
package app.payment.instructions

import android.os.Bundle
import android.view.View
import com.jalviza.arrow.R
import com.jalviza.arrow.util.visibleOrGone

class CreditCardInstructionsFragment : InstructionsFragmentBase() {

    /**
     * Every step uses binding!!, so this throws if the base class has not set binding by the time
     * the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.title.text = getString(R.string.nets_creditInstr_title)
        binding!!.subtitle.text = getString(R.string.nets_creditInstr_subtitle)
        binding!!.image.setImageResource(R.drawable.c_img_nets_how_to_pay_t00_03)
        binding!!.labelDebitNumber.visibleOrGone = false
        binding!!.labelDebitCvv.visibleOrGone = false
        binding!!.labelCvv.visibleOrGone = true
        binding!!.hint.visibleOrGone = false
    }
}
