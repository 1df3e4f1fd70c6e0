package com.jalviza.arrow.ui.identification

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/** The identification screens' observe: each value the live data takes while the owner is active. */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, onEvent: (T) -> Unit) {
    observe(owner) { onEvent(it) }
}
