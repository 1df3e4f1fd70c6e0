/*
 * Shows the permissions settings page: it inflates a data-bound layout, hands it the inherited
 * viewModel and sets the page title. Once the fragment has started, it makes links in the label
 * and footer clickable. A tap on the value view then opens an in-app web page whose address
 * carries the stored application language.
 */
package com.jalviza.arrow.ui.settings

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jalviza.arrow.BR
import com.jalviza.arrow.R
import app.ui.binding.SettingsItemBindingBase
import app.prefs.BundleStorage
import com.jalviza.arrow.ui.web.WebActivity
import com.jalviza.arrow.util.requireAppComponent
import app.settings.BaseSettingsFragment

class PermissionsSettingFragment : BaseSettingsFragment() {

    /**
     * Assigned in onCreateView and read in onStart, which the fragment lifecycle always calls
     * after the view exists.
     */
    lateinit var bindings: SettingsItemBindingBase

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.bindings = DataBindingUtil.inflate(inflater, R.layout.settings_permission, container, false)
        this.bindings.setVariable(BR.viewModel, viewModel)
        setTitle(R.string.permissions_section_title)
        return bindings.root
    }

    override fun onResume() {
        super.onResume()
        trackScreen("collectUsageStatsView")
    }

    override fun onStart() {
        super.onStart()
        // LinkMovementMethod lets link spans in these texts react to taps; without it the links
        // are drawn but do nothing.
        bindings.labelView.movementMethod = LinkMovementMethod.getInstance()
        bindings.footerView.movementMethod = LinkMovementMethod.getInstance()
        bindings.valueView.setOnClickListener {
            val language = (requireAppComponent().bundleStorageProvider.get() as BundleStorage).applicationLanguage
            startActivity(WebActivity.createWebIntent(requireContext(), "https://customer.example/myaccount/?embed=true&lang=$language", true))
        }
    }
}
