package app.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The onboarding pager's pages: an OnboardingFragment for each screen or login step, the cookie step's a BundleCatalog. */
class OnboardingPagerAdapter(val activity: FragmentActivity, val screens: List<*>) : FragmentStateAdapter(activity) {

    override fun getItemCount() = screens.size

    override fun createFragment(position: Int): Fragment =
        (if (screens[position] == app.login.viewmodel.LoginStep.COOKIES) BundleCatalog() else OnboardingFragment())
            .apply { arguments = Bundle().apply { putInt("position", position) } }
}
