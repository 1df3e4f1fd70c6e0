/*
 * Supplies one dependency per index. Each instance is bound to a fixed index, and get() switches
 * on it. It pulls an upstream value from contextProvider and then returns it, wraps it, or builds
 * a new object from it. What contextProvider must yield depends on the index: a Context for most
 * branches, but a BundleStorage, AppDatabase, SecureStore, TokenStore, NotificationDao or
 * SyncTaskDao for others. The cast in each branch is therefore a precondition on how the provider
 * was wired. Index 2 builds the Room database step by step, index 5 prepares the secure store with
 * one retry, and index 12 and the fallback branch return repositories held in static fields.
 */
package app.di

import android.app.ActivityManager
import android.app.DownloadManager
import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import javax.inject.Provider
import auth.CredentialStore
import com.jalviza.arrow.data.database.AppDatabase
import com.jalviza.arrow.util.BundleStorage
import app.notificationstore.NotificationDao
import app.notificationstore.SyncTaskDao
import java.io.File
import java.security.KeyStore
import java.util.ArrayDeque
import java.util.BitSet
import migration.DatabaseMigration
import app.notifications.NotificationRepository
import app.prefs.BundleStorage as AppPreferences
import app.prefs.LocalSettings
import storage.SecureStore
import app.session.TokenStore
import storage.LocalStorage
import app.auth.SyncTaskRepository

/**
 * index selects the branch of get() and never changes after construction, so one instance always
 * yields the same kind of object.
 */
class AppModuleProvider(
    private val module: app.handler.MultiHandler,
    contextProvider: Provider<*>,
    private val index: Int
) : Provider<Any> {

    private val contextProvider: Provider<*> = contextProvider

    /**
     * Every call goes back to contextProvider. A new object is built on each call for indexes 0,
     * 2, 3, 4, 5, 6 and 10. Index 12 and the fallback reuse the static instance after the first
     * call.
     */
    override fun get(): Any = when (index) {
        0 -> {
            val context = contextProvider.get() as Context
            // Only the File object is created here, pointing at a bundles subdirectory of the
            // app's private files directory; the directory itself is not made.
            File(context.filesDir, "bundles")
        }

        1 -> {
            // The upstream BundleStorage is returned unchanged; the cast only checks the wiring.
            val storage = contextProvider.get() as BundleStorage
            storage
        }

        2 -> {
            val context = contextProvider.get() as Context
            val name = "arrow"

            // The name is a non-blank constant, so this check passes as written; it rejects a
            // blank name if the constant changes.
            require(!name.isBlank()) {
                "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            }
            // Callbacks, type converters and auto migration specs all start empty. If the database
            // declares any required spec or converter, the matching loops below throw.
            val callbacks = ArrayList<RoomDatabase.Callback>()
            val typeConverters = ArrayList<Any>()
            val autoMigrationSpecs = ArrayList<AutoMigrationSpec>()
            val migrationContainer = RoomDatabase.MigrationContainer()
            val migrationsNotRequiredFrom = LinkedHashSet<Int>()
            val migrations = arrayOf(DatabaseMigration())
            // migrationVersions holds 32 and 34, the versions checked below against
            // migrationsNotRequiredFrom.
            val migrationVersions = HashSet<Int>()
            migrationVersions.add(32)
            migrationVersions.add(34)
            // The container stores migrations by start version and then end version, which is the
            // shape the auto migration loop below reads.
            migrationContainer.addMigrations(*migrations)
            // The same IO executor is passed as both the query and the transaction executor.
            val executor = ArchTaskExecutor.getIOThreadExecutor()
            // Rejects a version that has a migration and is also marked as not requiring one.
            // migrationsNotRequiredFrom is empty, so every version passes.
            for (version in migrationVersions) {
                require(!migrationsNotRequiredFrom.contains(version)) {
                    "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $version"
                }
            }
            val factory = FrameworkSQLiteOpenHelperFactory()
            // If the service is missing, as? gives null, and the configuration then selects
            // TRUNCATE.
            val activityManager = context.getSystemService("activity") as? ActivityManager
            // Journal mode 3 unless the device is low on RAM or has no activity manager.
            val configuration = DatabaseConfiguration(
                context,
                name,
                factory,
                migrationContainer,
                callbacks,
                true,
                if (activityManager != null && !activityManager.isLowRamDevice) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING else RoomDatabase.JournalMode.TRUNCATE,
                executor,
                executor,
                null,
                true, false,
                migrationsNotRequiredFrom, null, null, null, null,
                typeConverters,
                autoMigrationSpecs
            )

            val clazz = AppDatabase::class.java
            // getPackage() must be non-null or the !! throws before any class lookup.
            val `package` = clazz.getPackage()!!
            val fullPackage = `package`.name
            // Derives the implementation class name: strip the package, turn nested-class dots
            // into underscores, and append _Impl. Example: pkg.Outer.Db gives origin Outer.Db and
            // postfix Outer_Db_Impl, which is loaded as pkg.Outer_Db_Impl.
            var origin = clazz.canonicalName!!
            if (fullPackage.isNotEmpty()) {
                // The +1 also drops the dot after the package name.
                origin = origin.substring(fullPackage.length + 1)
            }
            val postfix = origin.replace('.', '_') + "_Impl"

            // Loads and initializes the class through AppDatabase's own class loader, then calls
            // its no-arg constructor. Each listed failure is rethrown as a RuntimeException that
            // names the class but does not carry the original exception.
            val instance = try {
                val implClass =
                    Class.forName(
                        if (fullPackage.isEmpty()) postfix else "$fullPackage.$postfix",
                        true,
                        clazz.classLoader
                    )
                implClass.getDeclaredConstructor().newInstance()
            } catch (e: ClassNotFoundException) {
                throw RuntimeException(
                    "Cannot find implementation for ${AppDatabase::class.java.canonicalName}. $postfix does not exist"
                )
            } catch (e: IllegalAccessException) {
                throw RuntimeException(
                    "Cannot access the constructor ${AppDatabase::class.java.canonicalName}"
                )
            } catch (e: InstantiationException) {
                throw RuntimeException(
                    "Failed to create an instance of ${AppDatabase::class.java.canonicalName}"
                )
            }
            val database = instance as AppDatabase

            // The open helper must be set before the steps below, which read database.openHelper.
            database.internalOpenHelper = database.createOpenHelper(configuration)

            // Auto migration specs required by the database.
            val requiredAutoMigrationSpecs = database.getRequiredAutoMigrationSpecs()
            // To avoid calling indexOf(Object) on the configured specs for every spec
            // in the database, a BitSet is used to mark found specs. If a spec was not marked
            // then we throw an error at the end since we know some specs are missing.
            val foundSpecs = BitSet()
            val specMap = LinkedHashMap<Any?, Any?>()
            // For each required spec class, the configured list is scanned from the end, so the
            // last assignable instance wins. A class with no match fails the require.
            for (requiredSpec in requiredAutoMigrationSpecs) {
                val spec = requiredSpec as Class<*>
                var foundIndex = -1
                for (i in configuration.autoMigrationSpecs.indices.reversed()) {
                    if (spec.isAssignableFrom(configuration.autoMigrationSpecs[i]!!.javaClass)) {
                        foundSpecs.set(i)
                        foundIndex = i
                        break
                    }
                }
                require(foundIndex >= 0) {
                    ("A required auto migration spec (${spec.canonicalName})" +
                            " is missing in the database configuration.")
                }
                // specMap pairs each required class with its matched instance and is handed to
                // getAutoMigrations.
                specMap.put(spec, configuration.autoMigrationSpecs[foundIndex])
            }
            // Second pass: any configured spec that no required class matched is rejected, so the
            // list may hold only required specs.
            for (i in configuration.autoMigrationSpecs.indices.reversed()) {
                if (!foundSpecs[i]) {
                    throw IllegalArgumentException(
                        "Unexpected auto migration specs found. " +
                                "Annotate AutoMigrationSpec implementation with " +
                                "@ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
                    )
                }
            }

            // The containment check looks up the fixed start 32 and end 34, not versions taken
            // from autoMigration, so the outcome is the same for every auto migration in this
            // loop.
            for (autoMigration in database.getAutoMigrations(specMap)) {
                val container = configuration.migrationContainer
                val migrationsByStart = container.getMigrations()
                val containsMigration = if (migrationsByStart.containsKey(32)) {
                    // A missing inner map is treated as empty, which gives false.
                    val migrationsByEnd = (migrationsByStart[32] as Map<*, *>?) ?: emptyMap<Any, Any>()
                    migrationsByEnd.containsKey(34)
                } else {
                    false
                }
                if (!containsMigration) {
                    container.addMigrations(autoMigration as Migration)
                }
            }

            val firstUnwrappedHelper = AppDatabase.unwrapDelegate(Class.forName("androidx.room.SQLiteCopyOpenHelper"), database.openHelper) as SupportSQLiteOpenHelper?
            val secondUnwrappedHelper = AppDatabase.unwrapDelegate(Class.forName("androidx.room.AutoClosingRoomOpenHelper"), database.openHelper) as SupportSQLiteOpenHelper?
            val writeAheadLoggingEnabled = configuration.journalMode == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING
            // WAL on the helper follows the journal mode chosen above, so a low-RAM device or a
            // missing activity manager leaves it off.
            database.openHelper.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
            // Callbacks, query executor and the main-thread setting are copied from the
            // configuration onto the database.
            database.callbacks = configuration.callbacks
            database.queryExecutor = configuration.queryExecutor
            ArrayDeque<Any>()
            database.allowMainThreadQueries = configuration.allowMainThreadQueries

            val requiredConverters = BitSet()
            // This uses the same matching as for specs. For each converter class listed under a
            // key class, the last assignable configured converter is stored in typeConverterMap
            // under that class. A class with no match throws, naming both the class and its key.
            for ((key, value) in database.getTypeConverters()) {
                for (converterType in value as List<*>) {
                    val klazz = converterType as Class<*>
                    var converterIndex = -1
                    for (j in configuration.typeConverters.indices.reversed()) {
                        val converter = configuration.typeConverters[j]
                        if (klazz.isAssignableFrom(converter!!.javaClass)) {
                            converterIndex = j
                            requiredConverters.set(j)
                            break
                        }
                    }
                    if (converterIndex < 0) {
                        throw IllegalArgumentException(
                            "A required type converter (" + klazz + ") for" +
                                    " " + (key as Class<*>).canonicalName + " is missing in the database configuration."
                        )
                    }
                    database.typeConverterMap[klazz] = configuration.typeConverters[converterIndex]
                }
            }
            // Rejects any configured converter that no required class matched.
            for (index in configuration.typeConverters.indices.reversed()) {
                if (!requiredConverters[index]) {
                    throw IllegalArgumentException(
                        "Unexpected type converter " + configuration.typeConverters[index] + ". " +
                                "Annotate TypeConverter class with @ProvidedTypeConverter annotation " +
                                "or remove this converter from the builder."
                    )
                }
            }

            database
        }

        3 -> {
            val context = contextProvider.get() as Context
            LocalStorage(context)
        }

        4 -> {
            val context = contextProvider.get() as Context
            AppPreferences(context)
        }

        5 -> {
            val context = contextProvider.get() as Context
            val secureStoragePreferences = SecureStore(context)
            if (!secureStoragePreferences.isInitialized()) {
                // Drop the stale key and stored values, then check again.
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                // load(null) must run before entries of AndroidKeyStore can be deleted.
                keyStore.load(null)
                keyStore.deleteEntry("token_store_preferences")
                // The stored values are cleared only when preferences were already cached;
                // otherwise only the key deletion precedes the second check.
                if (secureStoragePreferences.cachedPreferences != null) {
                    secureStoragePreferences.obtainPreferences().edit().clear().apply()
                }
                // There is only one retry: a store that still fails makes this provider throw
                // instead of returning it.
                if (!secureStoragePreferences.isInitialized()) {
                    throw IllegalStateException("Could not initialize secure store")
                }
            }
            secureStoragePreferences
        }

        6 -> {
            val context = contextProvider.get() as Context
            LocalSettings(context)
        }

        7 -> {
            // The DAO comes from whichever AppDatabase instance upstream yields.
            val db = contextProvider.get() as AppDatabase
            db.getSyncTaskDao()
        }

        8 -> {
            // The upstream TokenStore is returned as is.
            contextProvider.get() as TokenStore
        }

        9 -> {
            val context = contextProvider.get() as Context
            // getSystemService can return null, and the non-null cast then throws.
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        }

        10 -> {
            val secureStore = contextProvider.get() as SecureStore
            // Wraps the upstream SecureStore, which index 5 prepares when wired through it.
            CredentialStore(secureStore)
        }

        11 -> {
            val db = contextProvider.get() as AppDatabase
            db.getNotificationDao()
        }

        12 -> {
            val notificationDao = contextProvider.get() as NotificationDao
            // Double-checked creation: the DAO from the first call builds the shared instance, and
            // DAOs passed on later calls are ignored.
            if (NotificationRepository.INSTANCE == null) {
                synchronized(SyncTaskRepository::class.java) {
                    if (NotificationRepository.INSTANCE == null) {
                        NotificationRepository.INSTANCE = NotificationRepository(notificationDao)
                    }
                }
            }
            NotificationRepository.INSTANCE!!
        }

        else -> {
            // This branch is reached for index 13 and for any index not listed above, including
            // negatives. It uses the same double-checked pattern, so only the first SyncTaskDao is
            // kept.
            val syncTaskDao = contextProvider.get() as SyncTaskDao
            if (SyncTaskRepository.instance == null) {
                synchronized(SyncTaskRepository::class.java) {
                    if (SyncTaskRepository.instance == null) {
                        SyncTaskRepository.instance = SyncTaskRepository(syncTaskDao)
                    }
                }
            }
            SyncTaskRepository.instance!!
        }
    }
}
