package com.jalviza.arrow.util

import android.view.View

/** True shows the view, false hides it without keeping its space (GONE). */
var View.visibleOrGone: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // Any state other than VISIBLE reads back as false, INVISIBLE included.
        visibility = if (value) View.VISIBLE else View.GONE
    }
