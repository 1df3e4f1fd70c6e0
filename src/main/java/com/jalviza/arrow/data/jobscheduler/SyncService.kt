/*
 * Runs a scheduled sync job. With a connection, it loads pending sync tasks from local storage
 * once and feeds them to two Rx branches: one filtered by SettingTypeFilter and
 * UpdateOperationFilter, the other by a SyncTaskHandler predicate. The branches are merged, mapped
 * by SyncFailureMapper and run on the IO scheduler. The subscription is kept in disposables so
 * onStopJob can cancel it.
 */
package com.jalviza.arrow.data.jobscheduler

import android.app.job.JobParameters
import android.app.job.JobService
import app.checkout.AccountManager
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.data.model.SyncTask
import com.jalviza.arrow.util.SchedulerProvider
import com.jalviza.arrow.util.hasInternetConnection
import javax.inject.Inject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.BlockingMultiObserver
import org.threeten.bp.Instant
import app.settings2.NotificationSettingsStore
import app.prefs.SettingsStore
import sync.LanguageSettingMapper
import sync.SyncErrorHandler
import sync.SettingTypeFilter
import sync.SyncFailureMapper
import sync.SyncResultHandler
import sync.SyncTaskHandler
import sync.SyncTaskMapper
import sync.SyncTaskRunnable
import sync.UpdateOperationFilter

class SyncService : JobService() {

    @Inject
    lateinit var dataManager: AccountManager

    @Inject
    lateinit var notificationSettingsRepository: NotificationSettingsStore

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var settingsPreferenceHelper: SettingsStore

    /**
     * onStopJob clears this, which cancels a pipeline that is still running.
     */
    val disposables = CompositeDisposable()

    override fun onStartJob(params: JobParameters): Boolean {
        J5.Logger.debug(*arrayOf<Any>())
        // Returning false ends the job at once, before any injection happens.
        if (!hasInternetConnection(this)) {
            J5.Logger.debug()
            return false
        }

        (application as PostiApplication).appComponent!!.inject(this)

        // Load the stored tasks once, on the scheduler the pipeline is subscribed on
        val taskSource = Observable.defer {
            val tasksObserver = BlockingMultiObserver<List<SyncTask>>()
            dataManager.localDataSource.observePendingTasks().subscribe(tasksObserver)
            // If the source completes without a value, blockingGet returns null and the !! throws;
            // defer then sends that as onError to SyncErrorHandler.
            val tasks: List<SyncTask> = tasksObserver.blockingGet()!!

            Observable.fromIterable(tasks)
        }.cache()

        // Because taskSource is cached, both branches share one load rather than each re-running
        // the defer block.
        val settingTasks =
            taskSource.filter(SettingTypeFilter.INSTANCE)
                .filter(UpdateOperationFilter.INSTANCE)
                .flatMap(SyncTaskMapper(this, 2) as Function<Any, Observable<Any>>)
                .flatMap(LanguageSettingMapper(this) as Function<Any, Observable<Any>>)

        val settingResults =
            settingTasks.doOnNext(SyncResultHandler.LOG_PAIR_C)
                .map(SyncTaskHandler(this, 3))

        // SyncTaskHandler and SyncTaskMapper are built with different integer arguments and serve
        // as predicate, mapper and flat-mapper.
        val mediumTasks =
            taskSource.filter(SyncTaskHandler(this, 0))
                .map(SyncTaskMapper(this, 0))
                .filter(SyncResultHandler.LOG_PAIR_A)
                .map(SyncResultHandler.LOG_PAIR_B)
                .flatMap(SyncTaskHandler(this, 1) as Function<Any, Observable<Any>>)

        val mediumResults =
            mediumTasks.doOnNext(SyncResultHandler.LOG_PAIR_D)
                .map(SyncTaskMapper(this, 1))

        // Merge both pipelines into one stream
        val observableSyncTasks =
            Observable.fromIterable(listOf<Observable<Any>>(settingResults, mediumResults)).flatMap(Functions.identity())
                .map(SyncFailureMapper.INSTANCE)

        // This moves the deferred blocking load off the thread that onStartJob runs on.
        val subscribedSyncTasks = observableSyncTasks.subscribeOn(SchedulerProvider.ioScheduler())

        val disposableObserver = subscribedSyncTasks.subscribe(
            SyncTaskHandler(this, 2),
            SyncErrorHandler(this, params),
            SyncTaskRunnable(0, this, params)
        )

        disposables.add(disposableObserver)

        // True tells the scheduler that work goes on after this method returns.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // clear disposes the subscription but keeps the container usable; true asks for the job to
        // be rescheduled.
        disposables.clear()
        return true
    }

    /**
     * Returns a copy stamped with the current instant and Completed status; the given task is left
     * unchanged.
     */
    fun markCompleted(task: SyncTask): SyncTask {
        J5.Logger.debug(*arrayOf<Any>())
        return task.copy(
            taskModifiedAt = Instant.now(),
            operationStatus = SyncTask.OperationStatus.Completed
        )
    }

    companion object {
        const val DEFAULT_ID = 0

        @JvmStatic
        fun markFailed(task: SyncTask, error: String?): SyncTask {
            J5.Logger.debug(*arrayOf<Any>())
            return task.copy(
                taskModifiedAt = Instant.now(),
                operationStatus = SyncTask.OperationStatus.Failed,
                operationInfo = error
            )
        }
    }
}
