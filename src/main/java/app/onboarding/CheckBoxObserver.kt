package app.onboarding

import android.view.ViewGroup
import android.widget.CheckBox
import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity

/** Fills the checkbox group with the step's consent checkboxes; a null step empties it. */
class CheckBoxObserver(val type: Int, val activity: NewUserOnboardingActivity, val group: ViewGroup) : (OnboardingStep?) -> Unit {
    override fun invoke(value: OnboardingStep?) {
        // Clearing first keeps a repeated emission from stacking duplicate boxes.
        group.removeAllViews()
        value?.checkboxes?.forEach { data ->
            val box = CheckBox(activity)
            box.text = data.label
            box.isChecked = data.checked
            // Writes into the step's own data, so rebuilt boxes show the user's latest choices.
            box.setOnCheckedChangeListener { _, checked -> data.checked = checked }
            group.addView(box)
        }
    }
}
