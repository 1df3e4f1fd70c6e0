/*
 * Keeps bundle downloads and the bundle catalog in step. refresh fetches the catalog, with the
 * started flag allowing only one fetch at a time and lastRefreshTime throttling how often it runs.
 * processCompletedDownloads asks the system DownloadManager for finished downloads, matches their
 * ids against the registry map and passes each match to handleDownloadStatus. For a successful
 * download that method reads the whole file into memory for bundleCallback; a failed one is
 * logged. Either way the id is then removed from the stored map and from DownloadManager, so each
 * download is handled once.
 */
package app.settings2;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.jalviza.arrow.data.api.VersionsService;
import com.jalviza.arrow.util.BundleCatalog;
import com.jalviza.arrow.util.BundleInfo;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import J5.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadTracker {
    public final DownloadRegistry registry;
    public final DownloadManager downloadManager;
    public final VersionsService versionsService;
    public final SchedulerProvider schedulers;
    /**
     * Time in elapsedRealtime milliseconds of the last successful catalog fetch, zero until then.
     * Example: with the last fetch at 100000 ms, refresh(30) at 129500 ms computes 29 s by integer
     * division and skips, while at 130000 ms it computes 30 and fetches; refresh(0) is never
     * throttled.
     */
    public long lastRefreshTime;

    /**
     * Receives each successful download's bytes together with its BundleInfo; handleDownloadStatus
     * throws if this is still null when a file is ready.
     */
    public Function2 bundleCallback;
    public Function1 progressCallback;
    /**
     * True while a catalog request is in flight. refresh sets it with compareAndSet and doFinally
     * clears it, so a second refresh during a fetch only logs.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    public DownloadTracker(DownloadRegistry registry, DownloadManager downloadManager, VersionsService versionsService, SchedulerProvider schedulers) {
        this.registry = registry;
        this.downloadManager = downloadManager;
        this.versionsService = versionsService;
        this.schedulers = schedulers;
    }

    /**
     * Fetches the catalog once, and applies the downloads that finished meanwhile once the caller's
     * start is over (posted to the main thread): the manager activates its start bundle after start()
     * and keeps only the active bundle's files, so a bundle saved before that would be deleted.
     * The callbacks must be set first.
     */
    public final void start() {
        new Handler(Looper.getMainLooper()).post(this::processCompletedDownloads);
        refresh(0L);
    }

    /**
     * Fetches the catalog unless the last fetch was under minIntervalSeconds ago or one is running.
     * The catalog goes to progressCallback on the io thread; the fetch time is kept on success.
     */
    public final void refresh(long minIntervalSeconds) {
        if ((SystemClock.elapsedRealtime() - this.lastRefreshTime) / 1000 < minIntervalSeconds) {
            Logger.debug();
        } else if (this.started.compareAndSet(false, true)) {
            Single<BundleCatalog> catalogRequest = this.versionsService.getCatalog();
            Consumer<BundleCatalog> mapper = catalog -> this.progressCallback.invoke(catalog);
            Single<BundleCatalog> mapped = catalogRequest.doOnSuccess(mapper);
            Consumer<BundleCatalog> resultMapper = catalog -> {
                catalog.getBundles().size();
                Logger.debug(new Object[0]);
            };
            Single<BundleCatalog> transformed = mapped.doOnSuccess(resultMapper);
            this.schedulers.getClass();
            // The request and both doOnSuccess steps run on the io scheduler; the result handler,
            // the error handler and doFinally run on the main thread, so lastRefreshTime and the
            // flag reset are written there.
            Single<BundleCatalog> scheduled = transformed.subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread());
            // doFinally runs on success, error or disposal, so a failed fetch still clears the
            // flag.
            Single<BundleCatalog> guarded = scheduled.doFinally(() -> this.started.set(false));
            // The time is stored only on success, so after a failed fetch the next refresh is not
            // throttled.
            Consumer<BundleCatalog> resultHandler = catalog -> this.lastRefreshTime = SystemClock.elapsedRealtime();
            // IOException failures (no network, back end down) are not sent to logError; every
            // other error from the bundle catalog update is.
            Consumer<Throwable> errorHandler = error -> {
                Logger.w();
                if (!(error instanceof IOException)) {
                    CommonUtilsKt.logError("updateBundleCatalog", error);
                }
            };
            guarded.subscribe(resultHandler, errorHandler);
        } else {
            Logger.w();
        }
    }

    public final void processCompletedDownloads() {
        Logger.debug(new Object[0]);

        Map trackedDownloads = this.registry.loadDownloads();
        // The two status constants are separate bits, so OR-ing them matches downloads that either
        // succeeded or failed.
        DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED);
        Cursor cursor = this.downloadManager.query(query);

        if (cursor != null) {
            try {
                int columnStatus = cursor.getColumnIndex("status");
                int columnId = cursor.getColumnIndex("_id");

                while (cursor.moveToNext()) {
                    long id = cursor.getLong(columnId);
                    // The primitive id is boxed to Long to match the map's Long keys. Downloads
                    // missing from the registry are only logged and stay in DownloadManager.
                    BundleInfo info = (BundleInfo) trackedDownloads.get(id);
                    if (info != null) {
                        handleDownloadStatus(id, cursor.getInt(columnStatus), info);
                    } else {
                        Logger.w(new Object[0]);
                    }
                }
            } catch (Throwable e) {
                // Close the cursor while keeping the original failure.
                CloseableKt.closeFinally(cursor, e);
                throw e;
            }
            CloseableKt.closeFinally(cursor, null);
        }
    }

    public final void handleDownloadStatus(long id, int status, BundleInfo bundleInfo) {
        try {
            bundleInfo.toString();
            Logger.debug(new Object[0]);

            // 8 and 16 are DownloadManager's successful and failed status values; no other status
            // has a case here.
            switch (status) {
                case 8:
                    try {
                        ParcelFileDescriptor fd = this.downloadManager.openDownloadedFile(id);
                        try {
                            bundleInfo.toString();
                            Logger.debug();
                            Function2 callback = this.bundleCallback;
                            if (callback != null) {
                                InputStream input = new FileInputStream(fd.getFileDescriptor());
                                // The whole file is copied into memory. The buffer starts at the
                                // larger of 8192 bytes and the stream's available() estimate, so
                                // an estimate of 20000 gives a 20000-byte start.
                                ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, input.available()));
                                ByteStreamsKt.copyTo(input, output, 8192);
                                byte[] bytes = output.toByteArray();
                                Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
                                callback.invoke(bytes, bundleInfo);
                            } else {
                                // An unset callback throws here. The catch below closes the
                                // descriptor, the exception leaves the method, and the registry
                                // entry is kept for a later pass.
                                Intrinsics.throwUninitializedPropertyAccessException("bundleCallback");
                                throw null;
                            }
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(fd, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(fd, null);
                    } catch (FileNotFoundException e) {
                        Logger.w(new Object[0]);
                    }
                    break;

                case 16:
                    bundleInfo.toString();
                    Logger.w();
                    break;
            }

            if (status == 8 || status == 16) {
                // The map is read again from storage rather than taken from the caller, and the id
                // must still be in it; otherwise IllegalArgumentException propagates and the
                // download stays in DownloadManager.
                Map downloads = this.registry.loadDownloads();
                if (!downloads.containsKey(id)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }

                Gson gson = (Gson) this.registry.gsonLazy.getValue();
                Long key = id;

                LinkedHashMap remaining = new LinkedHashMap(downloads);
                Map updated = remaining;
                updated.remove(key);

                // A size of 0 or 1 swaps in a read-only copy and larger maps keep the mutable
                // copy; every branch serializes to the same JSON.
                switch (updated.size()) {
                    case 0:
                        updated = MapsKt.emptyMap();
                        break;
                    case 1:
                        updated = MapsKt.toMap(remaining);
                        break;
                }

                String json = !(gson instanceof Gson)
                        ? gson.toJson(updated)
                        : GsonInstrumentation.toJson(gson, updated);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");

                // Saving before the removal means that a crash in between leaves a DownloadManager
                // entry, which the next pass logs as untracked instead of handling it twice.
                this.registry.storage.putString(this.registry.storageKey, json);
                // DownloadManager.remove also deletes the downloaded file, so its bytes must
                // already have been passed on.
                this.downloadManager.remove(id);
            } else {
                Logger.debug(new Object[0]);
            }
        } catch (Throwable t) {
            // Every failure, checked ones included, leaves the method unchanged through
            // sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
