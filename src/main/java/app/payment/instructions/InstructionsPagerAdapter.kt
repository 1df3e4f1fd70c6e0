/*
 * Serves a fixed two-page pager whose page titles are read from a string array indexed by
 * position.
 */
package app.payment.instructions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalviza.arrow.R

/** The two pages of the card instructions dialog: credit card first, then debit card. */
class InstructionsPagerAdapter(fragmentManager: FragmentManager, private val context: android.content.Context) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Index 0 is the credit tab and index 1 the debit tab, matching the order getItem returns.
     */
    private val titles = intArrayOf(R.string.nets_instr_tab_credit, R.string.nets_instr_tab_debit)

    override fun getCount(): Int = 2

    /**
     * Any position other than 0 gives the debit page.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) CreditCardInstructionsFragment() else DebitCardInstructionsFragment()

    override fun getPageTitle(position: Int): CharSequence? = context.getString(titles[position])
}
