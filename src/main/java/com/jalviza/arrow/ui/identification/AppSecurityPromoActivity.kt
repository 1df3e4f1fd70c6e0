/*
 * Shows a full-screen promo with no toolbar and an empty screen name. It first sets
 * MainWebActivity's restart flag, then fills the title, subtitle and icon from one of two fixed
 * variants chosen by the static promoVariant flag. Every click goes to a shared
 * AppSecurityPromoClickListener, which tells the sources apart by index.
 */
package com.jalviza.arrow.ui.identification

import android.os.Bundle
import androidx.activity.viewModels
import app.mfa.AppSecurityPromoClickListener
import app.ui.base.BaseActivity
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.mainframe.MainWebActivity
import databinding.AppSecurityPromoActivityBinding
import mfa.AppSecurityPromoViewModel

internal class AppSecurityPromoActivity : BaseActivity() {
    lateinit var binding: AppSecurityPromoActivityBinding
    val promoViewModel: AppSecurityPromoViewModel by viewModels()
    override fun getScreenName(): String = ""
    override fun isToolbarVisible(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is set on every creation, including recreation after a configuration change,
        // before the view is inflated.
        MainWebActivity.isRestartPending = true

        binding = AppSecurityPromoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (promoVariant) {
            binding.subtitle.setText(R.string.app_security_promo_activity_option1_subtitle)
            binding.title.setText(R.string.app_security_promo_activity_option1_title)
            binding.icon.setImageResource(R.drawable.app_security_promo_lock)
        } else {
            binding.subtitle.setText(R.string.app_security_promo_activity_option2_subtitle)
            binding.title.setText(R.string.app_security_promo_activity_option2_title)
            binding.icon.setImageResource(R.drawable.shield_icon)
        }

        binding.positiveButton.setText(R.string.all_buttons_ok)
        binding.negativeButton.setText(R.string.app_security_promo_activity_skip)
        binding.positiveButton.setOnClickListener(AppSecurityPromoClickListener(this, 0))
        binding.negativeButton.setOnClickListener(AppSecurityPromoClickListener(this, 1))
        binding.badge.setOnClickListener(AppSecurityPromoClickListener(this, 2))
    }

    companion object {
        /**
         * The flag is static and writable from Java, and onCreate reads it only once, so it must
         * be set before this activity is created; the default false selects the option2 shield
         * variant.
         */
        @JvmField
        var promoVariant: Boolean = false
    }
}
