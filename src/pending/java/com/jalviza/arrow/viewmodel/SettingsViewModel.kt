/*
 * Debounces strings pushed into a PublishSubject and posts them to the observable queryState. The
 * subscription is created on ON_RESUME and disposed on ON_PAUSE, so these callbacks run only when
 * the class is registered as a lifecycle observer. The dependencies are pulled from the component
 * during construction.
 */
package com.jalviza.arrow.viewmodel

import analytics.AnalyticsUtil
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import base.BaseViewModel
import com.jalviza.arrow.util.ObservableState
import com.jalviza.arrow.util.TokenHelper
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import repository.UserRepository

/**
 * Default debounce time for any time where it used.
 */
const val MUTATION_DEBOUNCE = 300L

class SettingsViewModel(app: Application) : BaseViewModel(app), LifecycleObserver {

    private lateinit var preferencesRepository: UserRepository
    private lateinit var tokenHelper: TokenHelper
    private lateinit var analyticsUtil: AnalyticsUtil
    private var subscription: Disposable? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        val injector = component()
        preferencesRepository = injector.userRepositoryProvider.get()
        injector.schedulerProviderProvider.get()
        tokenHelper = injector.tokenHelperProvider.get()
        injector.tokenPrefsProvider.get()
        analyticsUtil = injector.analyticsUtilProvider.get()
        injector.settingsPrefsProvider.get()
    }

    override fun onCleared() {
        disposables.clear()
    }
    val queryState = ObservableState("")
    /**
     * A PublishSubject does not replay values, so strings emitted while no resume subscription is
     * active never reach queryState.
     */
    private val inputSubject = PublishSubject.create<String>()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        subscription?.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        // Only the last value after 300 ms of quiet passes. For example, "a" then "ab" 100 ms
        // later yields just "ab", 300 ms after it arrives. postValue is used because debounce
        // emits off the main thread.
        subscription = inputSubject
            .debounce(MUTATION_DEBOUNCE, TimeUnit.MILLISECONDS)
            .subscribe { query ->
                queryState.postValue(query)
            }
    }
}
