/*
 * Runs a paged onboarding flow for a new user. onCreate binds the layout, hooks the view model's
 * LiveData streams to image, checkbox and button-text binders, and loads the view model's screen
 * list into a ViewPager2 that cannot be swiped. advanceOnboarding either steps one page forward,
 * slides the current image layers in and the previous ones out, or, past the last page, records
 * onboarding as done in the background and finishes. onConfigurationChanged switches between the
 * portrait and landscape button sets and uses isLastScreen to decide whether the reject button
 * shows. A permission result stores a notification flag and then advances.
 */
package com.jalviza.arrow.ui.onboarding

import app.onboarding.ButtonTextBinder
import app.onboarding.CheckBoxObserver
import app.onboarding.OnboardingClickListener
import app.onboarding.OnboardingImageBinder
import app.onboarding.NewUserOnboardingObserver
import app.onboarding.OnboardingPagerAdapter
import app.onboarding.OnboardingScreen
import app.onboarding.OnboardingViewModel
import J5.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as UiSchedulers
import bindings.ActivityOnboardingBinding
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.jalviza.arrow.ui.mainframe.MainWebActivity
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui.base.BaseActivity
import java.util.ArrayList

class NewUserOnboardingActivity : BaseActivity() {

    lateinit var binding: ActivityOnboardingBinding
    /**
     * Filled in onCreate from the view model. advanceOnboarding indexes it by pager position, so
     * it must be the same list the adapter was given.
     */
    lateinit var screens: ArrayList<OnboardingScreen>
    lateinit var viewPager: ViewPager2
    lateinit var currentPersonImageView: ImageView
    /**
     * Only the person layer copies its drawable from current to previous before paging. Each
     * previous view slides out while the matching current view slides in.
     */
    lateinit var previousPersonImageView: ImageView
    lateinit var currentLeftBoxesImageView: ImageView
    lateinit var previousLeftBoxesImageView: ImageView
    lateinit var currentRightBoxesImageView: ImageView
    lateinit var previousRightBoxesImageView: ImageView

    /**
     * Read only in onConfigurationChanged: when true, the reject button of the active orientation
     * is set to GONE.
     */
    @JvmField var isLastScreen = false

    /**
     * Scoped to this activity through viewModels(), so the same instance and its LiveData survive
     * a configuration change.
     */
    val viewModel: OnboardingViewModel by viewModels()

    override fun isMainScreen(): Boolean = false

    override fun getDefaultTitle(): String = ""

    companion object {
        const val DEFAULT_ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        currentPersonImageView = binding.imageViewPerson1
        // The number passed to OnboardingImageBinder differs per stream. Values 0 to 3 are used in
        // this method, and 1 is paired with the person stream here.
        viewModel.viewModelPER1.observe(this, Observer(OnboardingImageBinder(this, 1)::invoke))
        previousPersonImageView = binding.imageViewPerson2

        currentLeftBoxesImageView = binding.imageViewLeftBoxes1
        viewModel.viewModelBOX2.observe(this, Observer(OnboardingImageBinder(this, 2)::invoke))
        previousLeftBoxesImageView = binding.imageViewLeftBoxes2

        currentRightBoxesImageView = binding.imageViewRightBoxes1
        viewModel.viewModelBOX3.observe(this, Observer(OnboardingImageBinder(this, 3)::invoke))
        previousRightBoxesImageView = binding.imageViewRightBoxes2

        val descriptionView = binding.checkBoxViewGroup
        // The JSON stream has two observers, the checkbox group and image binder 0, and both
        // receive every emitted value.
        viewModel.viewModeljsonLiveData.observe(this, Observer(CheckBoxObserver(0, this, descriptionView)))
        viewModel.viewModeljsonLiveData.observe(this, Observer(OnboardingImageBinder(this, 0)::invoke))

        val continueButton = binding.buttonAccept
        // Each text stream feeds both the portrait and the landscape variant, so whichever button
        // set is visible already shows the current text. The indices 0 to 3 on the binders and
        // click listeners pair with the four buttons.
        viewModel.viewModelbuttonContinueTxt.observe(this, Observer(ButtonTextBinder(continueButton, 0)::invoke))
        continueButton.setOnClickListener(OnboardingClickListener(this, 0))

        val previousButton = binding.buttonReject
        viewModel.viewModelbuttonPreviousTxt.observe(this, Observer(ButtonTextBinder(previousButton, 1)::invoke))
        previousButton.setOnClickListener(OnboardingClickListener(this, 1))

        val continueButtonLand = binding.buttonAcceptLandscape
        viewModel.viewModelbuttonContinueTxt.observe(this, Observer(ButtonTextBinder(continueButtonLand, 2)::invoke))
        // The landscape buttons are nullable in the binding, so a listener is attached only when
        // the inflated layout contains them.
        continueButtonLand?.setOnClickListener(OnboardingClickListener(this, 2))

        val previousButtonLand = binding.buttonRejectLandscape
        viewModel.viewModelbuttonPreviousTxt.observe(this, Observer(ButtonTextBinder(previousButtonLand, 3)::invoke))
        previousButtonLand?.setOnClickListener(OnboardingClickListener(this, 3))

        screens = viewModel.getOnboardingScreens()

        val adapter = OnboardingPagerAdapter(this, screens)
        viewPager = binding.viewPager
        viewPager.adapter = adapter
        // With swiping off, the page can change only through advanceOnboarding. That keeps the
        // pager, the view model's shown screen and the image animation in step.
        viewPager.isUserInputEnabled = false // Disable swipe gestures

        // Attach the tab dots to the pager
        val tabDots = binding.tabs
        // The tab configuration lambda sets nothing, so the tabs carry no text and act as position
        // dots.
        TabMediator(tabDots, viewPager) { _, _ ->
            // No-op
        }.attach()
        // Shows the screen at the pager's current position, right after the adapter is set.
        viewModel.showScreen(screens[viewPager.currentItem], this)

        // Observe consent state
        viewModel.consentState.observe(this, NewUserOnboardingObserver(this, 0))

        // Observe profile sync state
        viewModel.settingsState.observe(this, NewUserOnboardingObserver(this, 1))

        // Observe login sync state
        viewModel.loginState.observe(this, NewUserOnboardingObserver(this, 2))

        // Observe user state
        viewModel.userState.observe(this, NewUserOnboardingObserver(this, 3))
    }

    fun advanceOnboarding() {
        // Equivalent to currentItem < screens.size - 1. With 4 screens, item 2 gives 4 <= 4 and
        // pages to 3, while item 3 gives 5 > 4 and takes the finish branch.
        if (viewPager.currentItem + 2 <= screens.size) { // Move to the next screen if there is one
            // The outgoing image is copied before paging and before showScreen runs for the next
            // screen. This way the slide-out view still shows the old picture.
            previousPersonImageView.setImageDrawable(currentPersonImageView.drawable)
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            // ViewPager2 updates currentItem as soon as setCurrentItem is called, even with smooth
            // scrolling. The index here is therefore the new page.
            viewModel.showScreen(screens[viewPager.currentItem], this)

            val screenWidth = resources.displayMetrics.widthPixels.toFloat()
            // For a 1080 px wide display the offset is 810. Enter views move from +810 to 0 and
            // exit views from 0 to -810, and all six animators start together and run for 500 ms.
            val animationOffset = (screenWidth * 3 / 4)

            // Animation setup
            val enterAnimationPer = ObjectAnimator.ofFloat(currentPersonImageView, "translationX", animationOffset, 0f)
            enterAnimationPer.duration = 500
            enterAnimationPer.start()

            val exitAnimationPer = ObjectAnimator.ofFloat(previousPersonImageView, "translationX", 0f, -animationOffset)
            exitAnimationPer.duration = 500
            exitAnimationPer.start()

            val enterAnimationBox2 = ObjectAnimator.ofFloat(currentLeftBoxesImageView, "translationX", animationOffset, 0f)
            enterAnimationBox2.duration = 500
            enterAnimationBox2.start()

            val exitAnimationBox2 = ObjectAnimator.ofFloat(previousLeftBoxesImageView, "translationX", 0f, -animationOffset)
            exitAnimationBox2.duration = 500
            exitAnimationBox2.start()

            val enterAnimationBox3 = ObjectAnimator.ofFloat(currentRightBoxesImageView, "translationX", animationOffset, 0f)
            enterAnimationBox3.duration = 500
            enterAnimationBox3.start()

            val exitAnimationBox3 = ObjectAnimator.ofFloat(previousRightBoxesImageView, "translationX", 0f, -animationOffset)
            exitAnimationBox3.duration = 500
            exitAnimationBox3.start()
        } else {
            // The static flag on MainWebActivity is set before finishing.
            MainWebActivity.movedFromOnBoarding = true
            // The settings update runs on the io scheduler and delivers to the main thread. Both
            // callbacks are empty, so success and errors alike are ignored.
            viewModel.updateOnboardingDoneSetting()
                .subscribeOn(Schedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe({ }, { })
            // Finish without waiting for the settings update to complete
            finish()
        }
    }

    /**
     * Visibility and constraints are toggled on the existing views rather than inflating a new
     * layout, so the pager and its position stay as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        Logger.e()
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape orientation
            // Hide all elements not needed in landscape
            binding.imageViewPerson1.visibility = View.GONE
            binding.imageViewPerson2.visibility = View.GONE
            binding.imageViewLeftBoxes1.visibility = View.GONE
            binding.imageViewLeftBoxes2.visibility = View.GONE
            binding.imageViewRightBoxes1.visibility = View.GONE
            binding.imageViewRightBoxes2.visibility = View.GONE
            // INVISIBLE keeps the portrait buttons' layout space, whereas the images use GONE and
            // give up theirs.
            binding.buttonAccept.visibility = View.INVISIBLE //Hide button in Landscape layout
            binding.buttonReject.visibility = View.INVISIBLE
            binding.buttonAcceptLandscape?.visibility = View.VISIBLE
            binding.buttonRejectLandscape?.visibility = View.VISIBLE

            // Place the tab dots below the landscape accept button
            val layoutParams = binding.tabs.layoutParams as ConstraintLayout.LayoutParams
            // The dots are re-anchored under the landscape accept button. The !! assumes that
            // button exists whenever the orientation is landscape.
            layoutParams.topToBottom = binding.buttonAcceptLandscape!!.id
            // requestLayout makes the changed constraint take effect.
            binding.tabs.requestLayout()

            // On the last screen the reject button is removed, and otherwise it is shown again.
            if (isLastScreen) binding.buttonRejectLandscape?.visibility = View.GONE else binding.buttonRejectLandscape?.visibility = View.VISIBLE
        } else {
            // Portrait orientation. Restore the layout.
            binding.imageViewPerson1.visibility = View.VISIBLE
            binding.imageViewPerson2.visibility = View.VISIBLE
            binding.imageViewLeftBoxes1.visibility = View.VISIBLE
            binding.imageViewLeftBoxes2.visibility = View.VISIBLE
            binding.imageViewRightBoxes1.visibility = View.VISIBLE
            binding.imageViewRightBoxes2.visibility = View.VISIBLE
            binding.buttonAccept.visibility = View.VISIBLE //Visible button in portrait layout
            binding.buttonReject.visibility = View.VISIBLE
            binding.buttonAcceptLandscape?.visibility = View.INVISIBLE
            binding.buttonRejectLandscape?.visibility = View.INVISIBLE

            // Place the tab dots below the portrait accept button
            val layoutParams = binding.tabs.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = binding.buttonAccept.id
            binding.tabs.requestLayout()

            // Mirrors the landscape rule for the portrait reject button.
            if (isLastScreen) binding.buttonReject.visibility = View.GONE else binding.buttonReject.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.e()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Store whether the notification permission was granted
        if (requestCode == 400 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            preferencesHelper().putBoolean("notificationSettingsAllowNotifications", true)
        } else {
            preferencesHelper().putBoolean("notificationSettingsAllowNotifications", false)
        }
        // The flow advances whatever the outcome, so denying the permission still moves to the
        // next screen or finishes the activity.
        advanceOnboarding()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
