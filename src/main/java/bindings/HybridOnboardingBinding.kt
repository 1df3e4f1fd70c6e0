package bindings

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** View binding of activity_hybrid_onboarding (HybridOnboardingActivity's pager, dots and progress). */
class HybridOnboardingBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val pagerDots: TabLayout,
    @JvmField val viewPager: ViewPager2
)
