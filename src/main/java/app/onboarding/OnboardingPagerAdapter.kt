package app.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The onboarding pager's pages: an OnboardingFragment for each screen or login step, the cookie step's a CookiesFragment. */
class OnboardingPagerAdapter(val activity: FragmentActivity, val screens: List<*>) : FragmentStateAdapter(activity) {

    /**
     * The list is read as it is now. The pager sees later changes only if the adapter is notified.
     */
    override fun getItemCount() = screens.size

    override fun createFragment(position: Int): Fragment =
        (if (screens[position] == app.login.viewmodel.LoginStep.COOKIES) CookiesFragment() else OnboardingFragment())
            .apply { arguments = Bundle().apply { putInt("position", position) } }
}
