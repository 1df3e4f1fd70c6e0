/*
 * Fills the shared instructions layout for debit cards, the reverse of the credit version: the
 * debit number label, debit CVV label and hint are shown while the plain CVV label is hidden.
 */
package app.payment.instructions

import android.os.Bundle
import android.view.View
import com.jalviza.arrow.R
import com.jalviza.arrow.util.visibleOrGone

class DebitCardInstructionsFragment : InstructionsFragmentBase() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.title.text = getString(R.string.nets_debitInstr_title)
        binding!!.subtitle.text = getString(R.string.nets_debitInstr_subtitle)
        binding!!.image.setImageResource(R.drawable.c_img_nets_how_to_pay_t00_02)
        binding!!.labelDebitNumber.visibleOrGone = true
        binding!!.labelDebitCvv.visibleOrGone = true
        binding!!.labelCvv.visibleOrGone = false
        binding!!.hint.visibleOrGone = true
    }
}
