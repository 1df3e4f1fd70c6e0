package app.settings2;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.jalviza.arrow.data.api.VersionsService;
import com.jalviza.arrow.util.BundleInfo;
import com.jalviza.arrow.util.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Applies finished DownloadManager results to the downloads listed in the registry, then removes
 * each handled entry from the registry and from DownloadManager.
 */
public final class DownloadTracker {
    public final DownloadRegistry registry;
    public final DownloadManager downloadManager;
    public final VersionsService versionsService;
    public final SchedulerProvider schedulers;
    public long lastSeenId;

    public D9.c_2 bundleCallback;
    public D9.b_2 progressCallback;
    public final AtomicBoolean started = new AtomicBoolean(false);

    public DownloadTracker(DownloadRegistry registry, DownloadManager downloadManager, VersionsService versionsService, SchedulerProvider schedulers) {
        this.registry = registry;
        this.downloadManager = downloadManager;
        this.versionsService = versionsService;
        this.schedulers = schedulers;
    }

    /**
     * Only SUCCESSFUL or FAILED downloads are queried, so running or pending ones stay tracked
     * until a later pass.
     */
    public final void processCompletedDownloads() {
        J5.f_2.e(new Object[0]);

        Map trackedDownloads = this.registry.loadDownloads();
        DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_FAILED);
        Cursor cursor = this.downloadManager.query(query);

        if (cursor != null) {
            try {
                int columnStatus = cursor.getColumnIndex("status");
                int columnId = cursor.getColumnIndex("_id");

                while (cursor.moveToNext()) {
                    long id = cursor.getLong(columnId);
                    // Downloads with no registry entry are only logged and are left in
                    // DownloadManager.
                    BundleInfo info = (BundleInfo) trackedDownloads.get(id);
                    if (info != null) {
                        handleDownloadStatus(id, cursor.getInt(columnStatus), info);
                    } else {
                        J5.f_2.p(new Object[0]);
                    }
                }
            } catch (Throwable e) {
                // Close the cursor while keeping the original failure.
                t4.j_2.i(cursor, e);
                throw e;
            }
            // Closes the cursor on the normal path; the catch above closes it on failure.
            t4.j_2.i(cursor, null);
        }
    }

    /**
     * Status 8 is SUCCESSFUL and 16 is FAILED; any other status only logs and keeps the entry.
     */
    public final void handleDownloadStatus(long id, int status, BundleInfo bundleInfo) {
        try {
            bundleInfo.toString();
            J5.f_2.e(new Object[0]);

            switch (status) {
                case 8:
                    try {
                        ParcelFileDescriptor fd = this.downloadManager.openDownloadedFile(id);
                        try {
                            bundleInfo.toString();
                            J5.f_2.e();
                            D9.c_2 callback = this.bundleCallback;
                            if (callback != null) {
                                InputStream input = new FileInputStream(fd.getFileDescriptor());
                                // The initial buffer is at least 8192 bytes, or input.available()
                                // when that is larger.
                                ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, input.available()));
                                k3.d_2.g(input, output);
                                byte[] bytes = output.toByteArray();
                                Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
                                callback.c(bytes, bundleInfo);
                            } else {
                                // Status 8 requires bundleCallback to be set first; without it
                                // this throws.
                                Intrinsics.throwUninitializedPropertyAccessException("bundleCallback");
                                throw null;
                            }
                        } catch (Throwable e) {
                            t4.j_2.i(fd, e);
                            throw e;
                        }
                        t4.j_2.i(fd, null);
                    } catch (FileNotFoundException e) {
                        J5.f_2.p(new Object[0]);
                    }
                    break;

                case 16:
                    bundleInfo.toString();
                    J5.f_2.w();
                    break;
            }

            if (status == 8 || status == 16) {
                Map downloads = this.registry.loadDownloads();
                // The id must still be in the registry. If another pass already removed it, this
                // throws.
                if (!downloads.containsKey(id)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }

                Gson gson = (Gson) this.registry.gsonLazy.getValue();
                Long key = id;

                LinkedHashMap remaining = r9.x.P(downloads);
                Map updated = remaining;
                updated.remove(key);

                // An empty result becomes r9.t.K and a single entry goes through r9.x.Q; larger
                // maps are written as they are.
                switch (updated.size()) {
                    case 0:
                        updated = r9.t.K;
                        break;
                    case 1:
                        updated = r9.x.Q(remaining);
                        break;
                }

                String json = !(gson instanceof Gson)
                        ? gson.toJson(updated)
                        : GsonInstrumentation.toJson(gson, updated);
                Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");

                this.registry.storage.putString(this.registry.storageKey, json);
                // The registry is written before the DownloadManager entry is removed, so a crash
                // between the two leaves an entry with no registry record that later passes only
                // log.
                this.downloadManager.remove(id);
            } else {
                J5.f_2.e(new Object[0]);
            }
        } catch (Throwable t) {
            // Checked exceptions are rethrown unchanged and undeclared.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
