package com.jalviza.arrow.util

import androidx.lifecycle.MutableLiveData

/** MutableLiveData that starts with a value (the login view model's exposed state). */
open class DefaultLiveData<T>(value: T) : MutableLiveData<T>(value)
