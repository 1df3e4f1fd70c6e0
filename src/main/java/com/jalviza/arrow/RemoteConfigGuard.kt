package com.jalviza.arrow

import app.di.AppComponent
import app.prefs.BundleStorage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Runs at start: sets the remote config defaults from the stored preferences and fetches the
 * current values; the fetch's result only counts from the next read on.
 */
class RemoteConfigGuard(
    private val app: PostiApplication,
    private val bundleStorage: BundleStorage,
    private val component: AppComponent,
) : Runnable {
    override fun run() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(bundleStorage.prefs.all.filterValues { it != null }.mapValues { it.value!! })
        remoteConfig.fetchAndActivate()
    }
}
