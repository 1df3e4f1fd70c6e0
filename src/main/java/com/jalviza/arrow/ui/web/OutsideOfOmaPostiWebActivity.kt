/*
 * Web screen that forwards each outsideOfOmaEvent value to a new NotificationViewModel, used as
 * the observer and bound to this activity's lifecycle.
 */
package com.jalviza.arrow.ui.web

import android.os.Bundle
import databinding.ActivityWebBinding
import timber.log.Timber
import web.NotificationViewModel
import web.OutsideOfOmaState

class OutsideOfOmaPostiWebActivity : WebActivity(){

    companion object {
        var outsideOmaState: OutsideOfOmaState? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.e("onCreate")

        ActivityWebBinding.inflate(layoutInflater)

        viewModel.outsideOfOmaEvent.observe(this, NotificationViewModel())

    }

}
