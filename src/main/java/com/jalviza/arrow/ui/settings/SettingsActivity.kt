/*
 * Hosts the settings pages. It sets up the toolbar, attaches two handlers and the view model's
 * lifecycle observer to the query LiveData, and on a fresh launch picks the first page from the
 * NavigationRule intent extra. Pages replace each other in settings_fragment_host and are pushed
 * on the back stack, so Back pops them until one remains and then closes the activity. While the
 * activity is resumed, a timer runs DelayedTask every ten seconds; onPause cancels it and clears
 * the Rx subscriptions.
 */
package com.jalviza.arrow.ui.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.ui.base.BaseActivity
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.mainframe.MainWebActivity
import com.jalviza.arrow.util.styleActionBar
import general.DefaultSettingsFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import J5.Logger
import app.ui.binding.ActivitySettingsBinding
import settings.NavigationRule
import app.settings.NotificationSettingsFragment
import app.settings.BaseSettingsFragment
import app.settings.SettingsActivityHandler
import app.ui.flow.DelayedTask
import android.view.accessibility.AccessibilityEvent
import app.login.viewmodel.DebouncedViewModel
import java.util.Timer

class SettingsActivity : BaseActivity() {

    companion object {
        const val NO_FLAG = 0
    }

    lateinit var binding: ActivitySettingsBinding
    private val viewModel: DebouncedViewModel by viewModels()
    private val disposables = CompositeDisposable()
    /**
     * Rebuilt in every onResume because a cancelled Timer cannot schedule again; onPause cancels
     * whichever instance onResume last created.
     */
    private lateinit var mfaRequestCheckingTimer: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainWebActivity.isRestartPending = true
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appSettingsToolbar.requestFocus()
        // The accessibility event is posted rather than sent directly, so it fires after onCreate
        // returns and the toolbar is attached.
        binding.appSettingsToolbar.post { binding.appSettingsToolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }
        setSupportActionBar(binding.appSettingsToolbar)
        supportActionBar?.apply {
            styleActionBar(this)
            elevation = 0F
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = ""
        }
        // Both handlers observe the same LiveData for this activity's lifecycle, each built with
        // its own number, and each receives every value.
        viewModel.query.observe(this, SettingsActivityHandler(this, 1)::invoke)

        binding.titleView.text = ""
        viewModel.query.observe(this, SettingsActivityHandler(this, 2)::invoke)
        lifecycle.addObserver(viewModel)
        binding.fab.isVisible = false
        // Only a fresh launch opens a page; after recreation the FragmentManager restores its back
        // stack, and adding a page again would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing extra falls back to DEFAULT; a string that names no constant makes valueOf
            // throw IllegalArgumentException.
            when (NavigationRule.valueOf(intent.getStringExtra("NavigationRule") ?: "DEFAULT")) {
                NavigationRule.NOTIFICATION -> { showFragment("NotificationSettingsPageFragment") }
                NavigationRule.PERMISSIONS -> { showFragment(PermissionsSettingFragment::class.java.simpleName) }
                NavigationRule.DEFAULT -> { showFragment(DefaultSettingsFragment::class.java.simpleName) }
                else -> { Logger.e() }
            }
        } else { Logger.e() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Every page is added with addToBackStack, so a count of one means the first page
                // is showing; popping it would leave the host empty, so the activity finishes
                // instead.
                if (supportFragmentManager.backStackEntryCount == 1) {
                    finish()
                    return
                }
                // A later page goes back to the one before it.
                supportFragmentManager.popBackStack()
            }
        })
        Logger.e()
        disposables.add(
            backgroundWork()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }

    override fun onStart() {
        super.onStart()
        analytics.logEvent("settings_open", null as Bundle?)
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(this, "settingsView", "SettingsActivity")
        mfaRequestCheckingTimer = Timer("MFA_REQUEST_CHECKING", false).apply {
            scheduleAtFixedRate(
                DelayedTask(this@SettingsActivity, 1),
                1000L, 10000L // Delay to start task 1 second and repeating period 10 seconds
            )
        }
    }

    override fun onPause() {
        mfaRequestCheckingTimer.cancel()
        // clear disposes the current subscriptions but, unlike dispose, leaves the container able
        // to accept new ones.
        disposables.clear()
        super.onPause()
    }

    override fun getToolbarTitle(): String = getString(R.string.settings_title)

    override fun isHomeButtonEnabled(): Boolean = true

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }

    /**
     * Turns a page name into a new fragment and swaps it into the host, recording the name as the
     * back-stack entry; an unknown name throws IllegalStateException.
     */
    private fun showFragment(fragmentName: String) {
        val clazz: BaseSettingsFragment = when (fragmentName) {
            "NotificationSettingsPageFragment" -> NotificationSettingsFragment()
            PermissionsSettingFragment::class.java.simpleName -> PermissionsSettingFragment()
            DefaultSettingsFragment::class.java.simpleName -> DefaultSettingsFragment()
            else -> throw IllegalStateException("Unknown Setting fragment $fragmentName")
        }
        supportFragmentManager.commit {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.settings_fragment_host, clazz)
                    .addToBackStack(fragmentName)
        }
    }


}
