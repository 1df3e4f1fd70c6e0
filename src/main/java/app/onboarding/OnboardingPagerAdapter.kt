package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButtonToggleGroup
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity

/** The onboarding pager's pages: title and body of each screen; the language page has the toggle. */
class OnboardingPagerAdapter(val activity: FragmentActivity, val screens: List<*>) :
    RecyclerView.Adapter<OnboardingPagerAdapter.Page>() {

    class Page(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = screens.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Page(LayoutInflater.from(activity).inflate(R.layout.item_onboarding_page, parent, false))

    override fun onBindViewHolder(holder: Page, position: Int) {
        val screen = screens[position] as? OnboardingScreen ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.onboardingTitle)!!.setText(screen.title)
        view.findViewById<TextView>(R.id.onboardingBody)!!.setText(screen.body)
        val toggle = view.findViewById<MaterialButtonToggleGroup>(R.id.languageToggleGroup)!!
        val viewModel = (activity as? NewUserOnboardingActivity)?.viewModel
        if (screen != OnboardingScreen.LANGUAGE || viewModel == null) return
        toggle.visibility = View.VISIBLE
        toggle.check(LANGUAGE_BUTTONS[viewModel.language()] ?: R.id.buttonFi)
        toggle.addOnButtonCheckedListener { _, id, checked ->
            if (checked) viewModel.setLanguage(LANGUAGE_BUTTONS.entries.first { it.value == id }.key)
        }
    }

    companion object {
        val LANGUAGE_BUTTONS = linkedMapOf("fi" to R.id.buttonFi, "sv" to R.id.buttonSv, "en" to R.id.buttonEn)
    }
}
