package com.jalviza.arrow.util

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import app.di.DaggerAppComponent
import com.jalviza.arrow.PostiApplication

/** The app's action bar look: the title shown, no logo. */
fun styleActionBar(actionBar: ActionBar) {
    // Title on and logo off, so the bar always shows text and never the icon.
    actionBar.setDisplayShowTitleEnabled(true)
    actionBar.setDisplayUseLogoEnabled(false)
}

/** The graph of the fragment's application (throws when the fragment is not attached). */
fun Fragment.requireAppComponent(): DaggerAppComponent =
    (requireActivity().application as PostiApplication).appComponent as DaggerAppComponent
