package com.jalviza.arrow.data.jobscheduler

import android.app.job.JobParameters
import android.app.job.JobService
import app.checkout.AccountManager
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.data.model.SyncTask
import com.jalviza.arrow.util.SchedulerProvider
import com.jalviza.arrow.util.hasInternetConnection
import app.handler.MultiHandler
import javax.inject.Inject
import O8.b_2
import S8.j_2
import X8.A_2
import X8.d_2
import X8.h_2
import X8.m_2
import e9.c_2
import app.settings2.NotificationSettingsStore
import store.SettingsStore
import sync.LanguageSettingMapper
import sync.SettingTypeFilter
import sync.SyncFailureMapper
import sync.SyncResultHandler
import sync.SyncTaskHandler
import sync.SyncTaskMapper
import sync.SyncTaskRunnable
import sync.UpdateOperationFilter

/**
 * Job that pushes stored sync tasks through two pipelines, settings and medium, and records each
 * outcome.
 */
class SyncService : JobService() {

    @Inject
    lateinit var dataManager: AccountManager

    @Inject
    lateinit var syncRepository: NotificationSettingsStore

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var taskStore: SettingsStore

    val disposables = b_2(0)

    override fun onStartJob(params: JobParameters): Boolean {
        J5.f_2.e(*arrayOf<Any>())
        // Without a connection the job ends at once; returning false tells the system no work is
        // still running.
        if (!hasInternetConnection(this)) {
            J5.f_2.e()
            return false
        }

        (application as PostiApplication).appComponent!!.inject(this)

        // Load the stored tasks synchronously
        val tasksObserver = V8.f_2<List<SyncTask>>(1)
        // Blocks until the stored tasks are loaded; the result must be non-null or this throws.
        dataManager.localDataSource.getSyncTasks().b(tasksObserver)
        val tasks: List<SyncTask> = tasksObserver.a()!!

        // Both pipelines read from this one source, so each task is offered to both filters.
        val taskSource = m_2(tasks, 0)

        // Only setting-type tasks with an update operation reach the settings pipeline.
        val settingTasks =
            h_2(
                h_2(taskSource, SettingTypeFilter.INSTANCE, 0),
                UpdateOperationFilter.INSTANCE,
                0
            ).c(SyncTaskMapper(this, 2))
                .c(LanguageSettingMapper(this))

        val settingResults =
            h_2(
                d_2(settingTasks, SyncResultHandler.ON_SETTING_TASK, j_2.d),
                SyncTaskHandler(this, 3),
                1
            )

        val mediumTasks =
            h_2(
                h_2(
                    h_2(
                        h_2(taskSource, SyncTaskHandler(this, 0), 0),
                        SyncTaskMapper(this, 0),
                        1
                    ),
                    SyncResultHandler.HANDLE_RESPONSE,
                    0
                ),
                SyncResultHandler.EXECUTE_NOTIFICATION,
                1
            ).c(SyncTaskHandler(this, 1))

        val mediumResults =
            h_2(
                d_2(mediumTasks, SyncResultHandler.ON_MEDIUM_TASK, j_2.d),
                SyncTaskMapper(this, 1),
                1
            )

        // Merge both pipelines into one stream
        val observableSyncTasks =
            h_2(
                m_2(listOf(settingResults, mediumResults), 0).c(j_2.a),
                SyncFailureMapper.INSTANCE,
                1
            )

        // Work runs on the background scheduler so the job callback returns without waiting.
        val subscribedSyncTasks = A_2(observableSyncTasks, schedulerProvider.background())

        val disposableObserver = c_2(
            SyncTaskHandler(this, 2),
            MultiHandler(10, this, params),
            SyncTaskRunnable(0, this, params)
        )
        subscribedSyncTasks.d(disposableObserver)

        // Kept so onStopJob can cancel a sync still in progress.
        disposables.c(disposableObserver)

        // True means work continues asynchronously after this method returns.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Cancels outstanding work; returning true asks the system to reschedule the job.
        disposables.d()
        return true
    }

    /**
     * Returns a copy stamped with the current update time; the input task is left unchanged.
     */
    fun markCompleted(task: SyncTask): SyncTask {
        J5.f_2.e(*arrayOf<Any>())
        return task.copy(
            updatedAt = kb.e_2.o(),
            operationStatus = SyncTask.OperationStatus.completed
        )
    }

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Like markCompleted but also stores the error text; static so pipeline steps can call it
         * without the service.
         */
        fun markFailed(task: SyncTask, error: String): SyncTask {
            J5.f_2.e(*arrayOf<Any>())
            return task.copy(
                updatedAt = kb.e_2.o(),
                operationStatus = SyncTask.OperationStatus.failed,
                errorMessage = error
            )
        }
    }
}
