/*
 * Inflates the shared instruction page layout and holds its views in Binding from onCreateView
 * until onDestroyView. Subclasses fill the title, image and labels through binding, which is only
 * non-null while the view exists.
 */
package app.payment.instructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalviza.arrow.R

/** One page of the card instructions (layout payment_card_instruction_page); subclasses fill it. */
abstract class InstructionsFragmentBase : Fragment() {
    /**
     * requireViewById throws when an id is absent, so the layout must contain all seven views.
     */
    class Binding(val root: View) {
        val title: TextView = root.requireViewById(R.id.instruction_title)
        val subtitle: TextView = root.requireViewById(R.id.instruction_subtitle)
        val image: ImageView = root.requireViewById(R.id.instruction_image)
        val labelDebitNumber: View = root.requireViewById(R.id.instruction_label_debit_number)
        val labelDebitCvv: View = root.requireViewById(R.id.instruction_label_debit_cvv)
        val labelCvv: View = root.requireViewById(R.id.instruction_label_cvv)
        val hint: View = root.requireViewById(R.id.instruction_hint)
    }

    var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.payment_card_instruction_page, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after its view is destroyed.
        binding = null
    }
}
