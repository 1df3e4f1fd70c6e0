package app.di

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Context
import services.SystemServiceModule
import t0.v_2

class SystemServiceProvider(
    private val module: SystemServiceModule,
    contextProvider: S7.c_2<*>,
    private val index: Int
) : S7.c_2<Any> {

    private val contextProvider: p9.a_2<*> = contextProvider

    /**
     * The index chosen at construction fixes which service this provider returns; 0 gives the
     * alarm manager, 1 the job scheduler, 2 a wrapper built from the context.
     */
    override fun get(): Any = when (index) {
        0 -> {
            val context = contextProvider.get() as Context
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        1 -> {
            val context = contextProvider.get() as Context
            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        }

        2 -> {
            val context = contextProvider.get() as Context
            v_2(context)
        }

        else -> {
            val context = contextProvider.get() as Context
            context.getPackageManager()
        }
    }
}
