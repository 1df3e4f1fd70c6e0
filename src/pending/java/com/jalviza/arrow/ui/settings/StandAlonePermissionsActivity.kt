/*
 * Shows a standalone permissions screen. Its own toolbar serves as the action bar, the view model
 * is registered as a lifecycle observer, and an MfaStatusObserver watches the view model's query
 * LiveData.
 */
package com.jalviza.arrow.ui.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import base.BaseActivity
import com.jalviza.arrow.R
import mfa.MfaStatusObserver
import viewbinding.StandAlonePermissionsBinding
import app.login.viewmodel.DebouncedViewModel

class StandAlonePermissionsActivity : BaseActivity() {

    companion object {
        const val NO_FLAG = 0
    }

    private lateinit var binding: StandAlonePermissionsBinding
    private val viewModel: DebouncedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StandAlonePermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycle.addObserver(viewModel)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            elevation = 1F
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = title
        }
        // LiveData removes this observer when the activity is destroyed, so it needs no manual
        // unregistering.
        viewModel.query.observe(this, MfaStatusObserver(this, 5))
    }

    override fun getToolbarTitle(): String = getString(R.string.permissions_title)

    override fun isHomeButtonEnabled(): Boolean = false

    /**
     * Home closes the activity and reports the event as consumed; any other item returns false and
     * is left unhandled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }
}
