/*
 * Maps a fixed index to an Android system service taken from the Context that contextProvider
 * yields. Index 0 gives AlarmManager, 1 gives JobScheduler, 2 gives NotificationManagerCompat, and
 * any other index gives the PackageManager. Each get() call looks the service up again.
 */
package app.di

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dagger.internal.Factory
import javax.inject.Provider
import services.SystemServiceModule

class SystemServiceProvider(
    private val module: SystemServiceModule,
    contextProvider: Provider<*>,
    private val index: Int
) : Factory<Any> {

    private val contextProvider: Provider<*> = contextProvider

    override fun get(): Any = when (index) {
        0 -> {
            val context = contextProvider.get() as Context
            // getSystemService can return null, and the non-null cast then throws.
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        1 -> {
            val context = contextProvider.get() as Context
            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        }

        2 -> {
            val context = contextProvider.get() as Context
            NotificationManagerCompat.from(context)
        }

        else -> {
            val context = contextProvider.get() as Context
            context.getPackageManager()
        }
    }
}
