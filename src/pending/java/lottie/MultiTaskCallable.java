/*
 * General-purpose Callable whose kind field selects one of many unrelated jobs, each reading its
 * inputs from the two untyped fields first and second. The jobs include parsing a composition from
 * a JSON reader, deleting or sending cached crash reports, finalizing a crash session, running a
 * vision detector under a trace, and reading sync-task rows from a database cursor. Others query a
 * measurement service, return an app instance id subject to consent, and apply operations to a
 * sync coordinator's views. The constructor used must match the chosen kind, because call() casts
 * each field to a fixed type per case.
 */
package lottie;

import settings.CollectionSettings;

import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.common.internal.J_2;
import com.google.android.gms.internal.mlkit_vision_common.zzlx;
import com.google.mlkit.common.MlKitException;
import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.SyncTask;

import app.measurement.tasks.AppInfo;
import app.measurement.tasks.BundleParcel;
import app.measurement.tasks.ConsentState;
import app.measurement.tasks.ConsentType;
import app.measurement.tasks.MeasurementHost;
import app.measurement.tasks.MeasurementStore;
import app.measurement.tasks.ServiceBinder;
import app.sessions.ReportFileStore;
import app.sessions.SessionFileStore;
import async.PendingResult;
import async.ResultSource;
import async.ResultTask;
import config.SettingsSnapshot;
import converters.InstantConverter;
import crashreports.CrashReportController;
import crashreports.ReportFileFilter;
import crashreports.ReportSender;
import dao.SyncTaskDao;
import detection.DetectionTask;
import lottieparser.JsonTokenReader;
import lottieparser.Utf8JsonTokenReader;
import ops.Operation;
import ops.OperationSource;
import query.QueryStatement;
import support.RequestContext;
import sync.DocumentBatch;
import sync.QueryTarget;
import sync.SyncCoordinator;
import taskutil.Results;
import time.InstantValue;
import timeformat.DateFormatter;
import tracking.AccessTracker;
import views.TrackedView;
import vision.VisionImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class MultiTaskCallable
implements Callable {
    /**
     * Kinds 0 to 9 have cases of their own; any other value runs the default view job.
     */
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * This form stores its first object argument in second and the next one in first, the reverse
     * of the four-argument form.
     */
    public MultiTaskCallable(int n, Object object, Object object2) {
        this.kind = n;
        this.second = object;
        this.first = object2;
    }

    /**
     * The boolean is ignored; it only selects this overload, which stores the arguments in
     * declared order.
     */
    public MultiTaskCallable(int n, Object object, Object object2, boolean bl) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    /**
     * Builds the kind 0 job, whose second field is null, so the reader is parsed with a null cache
     * key.
     */
    public MultiTaskCallable(Utf8JsonTokenReader reader) {
        this.kind = 0;
        this.first = reader;
        this.second = null;
    }

    @Override
    public final Object call() throws MlKitException {
        switch (this.kind) {
            default: {
                SyncCoordinator coordinator = (SyncCoordinator) this.second;
                // With no view registered for the query target, the result is an empty list and
                // nothing is recorded.
                TrackedView view = (TrackedView) coordinator.views.get((QueryTarget) this.first);
                List list;
                if (view != null) {
                    // The access is recorded before an operation of source 2 for the view's target
                    // id, carrying DocumentBatch.NONE, is applied through the coordinator.
                    coordinator.tracker.record(view);
                    list = SyncCoordinator.applyToView(coordinator, view, new Operation(new OperationSource(2, view.targetId, true), DocumentBatch.NONE));
                } else {
                    list = Collections.emptyList();
                }
                return list;
            }
            case 9: {
                SyncCoordinator coordinator = (SyncCoordinator) this.second;
                AccessTracker tracker = coordinator.tracker;
                DocumentBatch batch = (DocumentBatch) this.first;
                // Records a view derived from the batch, then applies the batch under the default
                // source and returns whatever the coordinator yields.
                tracker.record(TrackedView.fromBatch(batch));
                return SyncCoordinator.applyOperation(coordinator, new Operation(OperationSource.DEFAULT, batch));
            }
            case 8: {
                // Starts as null so that a consent denial returns null.
                String instanceId = null;
                AppInfo appInfo = (AppInfo) this.first;
                String appId = appInfo.appId;
                J_2.i(appId);
                MeasurementHost host = (MeasurementHost) this.second;
                ConsentState consent = host.getConsent(appId);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                // Both the host's stored consent for the app and the consent settings carried in
                // appInfo must grant analytics storage. If either denies it, a warning is logged
                // and null is returned.
                if (consent.isGranted(consentType) && ConsentState.fromString(100, appInfo.consentSettings).isGranted(consentType)) {
                    instanceId = host.identityFor(appInfo).instanceId();
                } else {
                    host.getLogger().warn.log("Analytics storage consent denied. Returning null app instance id");
                }
                return instanceId;
            }
            case 7: {
                ServiceBinder binder = (ServiceBinder) this.first;
                // The host is initialized and its store checked as registered before the query
                // runs, keyed by the string in second.
                binder.host.ensureInitialized();
                MeasurementStore store = binder.host.store;
                MeasurementHost.checkRegistered(store);
                return store.queryFor((String) this.second);
            }
            case 6: {
                ServiceBinder binder = (ServiceBinder) this.second;
                binder.host.ensureInitialized();
                // Kinds 6 and 7 read the binder from opposite fields, so each must be built with
                // the constructor whose argument order matches.
                return new BundleParcel(binder.host.loadBundle(((AppInfo) this.first).appId));
            }
            case 5: {
                SyncTaskDao dao = (SyncTaskDao) this.second;
                AppDatabase database = dao.database;
                InstantConverter converter = dao.converters;
                Cursor cursor = android.support.v4.media.session.a_2.O(database, (QueryStatement) this.first);
                ArrayList list;
                // Each cursor row becomes one SyncTask; the finally closes the cursor even when a
                // row throws.
                try {
                    // The list is sized to the row count up front.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long rowId = cursor.getLong(0);
                        int state = cursor.getInt(1);
                        String createdText = cursor.isNull(2) ? null : cursor.getString(2);
                        converter.getClass();
                        InstantValue createdAt;
                        // Columns 2 and 3 hold instant text parsed with the ISO instant formatter.
                        // A NULL column leaves the value null, and the check that follows then
                        // throws IllegalStateException, so both timestamps are required.
                        if (createdText == null) {
                            createdAt = null;
                        } else {
                            InstantValue epoch = InstantValue.EPOCH;
                            createdAt = (InstantValue) DateFormatter.ISO_INSTANT.parse(createdText, InstantValue.QUERY);
                        }
                        if (createdAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.");
                        }
                        String updatedText = cursor.isNull(3) ? null : cursor.getString(3);
                        InstantValue updatedAt;
                        if (updatedText == null) {
                            updatedAt = null;
                        } else {
                            InstantValue epoch = InstantValue.EPOCH;
                            updatedAt = (InstantValue) DateFormatter.ISO_INSTANT.parse(updatedText, InstantValue.QUERY);
                        }
                        if (updatedAt == null) {
                            throw new IllegalStateException("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.");
                        }
                        String column4 = cursor.getString(4);
                        String column5 = cursor.getString(5);
                        String column6 = cursor.getString(6);
                        String column7 = cursor.getString(7);
                        String column8 = cursor.isNull(8) ? null : cursor.getString(8);
                        String column9 = cursor.getString(9);
                        String column10 = cursor.getString(10);
                        // The constructor takes the columns out of cursor order: after the two
                        // instants come 4, 7, 5, 10, 6, 9, then the nullable 8. Reordering either
                        // the reads or the arguments changes which field gets which column.
                        list.add(new SyncTask(rowId, state, createdAt, updatedAt, column4, column7, column5, column10, column6, column9, column8));
                    }
                }
                finally {
                    cursor.close();
                }
                return list;
            }
            case 4: {
                VisionImage image = (VisionImage) this.second;
                DetectionTask task = (DetectionTask) this.first;
                task.getClass();
                // A named trace is started before the detector runs and closed on both the success
                // path and the failure path.
                zzlx trace = zzlx.zze("detectorTaskWithResource#run");
                trace.zzb();
                List list;
                try {
                    list = task.detector.detect(image);
                }
                catch (Throwable throwable) {
                    // On failure the trace is closed first. If closing also fails, that error is
                    // attached to the original through a reflective addSuppressed call, any
                    // reflection error is ignored, and the original is rethrown.
                    try {
                        trace.close();
                    }
                    catch (Throwable closeFailure) {
                        Object[] arguments = new Object[]{closeFailure};
                        try {
                            Class[] parameterTypes = new Class[]{Throwable.class};
                            Throwable.class.getDeclaredMethod("addSuppressed", parameterTypes).invoke(throwable, arguments);
                        }
                        catch (Exception exception) {}
                    }
                    throw throwable;
                }
                trace.close();
                return list;
            }
            case 3: {
                // Passes the settings snapshot in first to ReportSender.send on the sender in
                // second and returns its result.
                return ReportSender.send((ReportSender) this.second, (SettingsSnapshot) this.first);
            }
            case 2: {
                Boolean flag = Boolean.FALSE;
                // Finalizes the session named by the string in second with a false flag; this job
                // returns null.
                CrashReportController.finalizeSession((CrashReportController) this.first, (String) this.second, flag);
                return null;
            }
            case 1: {
                // first is a Boolean that chooses between deleting and sending cached reports;
                // unboxing throws if it is null.
                Boolean flag = (Boolean) this.first;
                boolean send = flag;
                RequestContext request = (RequestContext) this.second;
                PendingResult result;
                if (!send) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashReportController controller = (CrashReportController) request.secondary;
                    ReportFileFilter filter = CrashReportController.REPORT_FILTER;
                    // Deletes each file in the controller's directory that passes REPORT_FILTER,
                    // then empties the reports, queued and archived directories. After that it
                    // completes unsentReportsAction with null.
                    for (File file : (List<File>) ReportFileStore.toList(((File) controller.fileStore.directory).listFiles(filter))) {
                        file.delete();
                    }
                    CrashReportController current = (CrashReportController) request.secondary;
                    ReportFileStore store = ((SessionFileStore) current.reportManager.store).fileStore;
                    SessionFileStore.deleteFiles(ReportFileStore.toList(((File) store.reportsDirectory).listFiles()));
                    SessionFileStore.deleteFiles(ReportFileStore.toList(((File) store.queuedDirectory).listFiles()));
                    SessionFileStore.deleteFiles(ReportFileStore.toList(((File) store.archivedDirectory).listFiles()));
                    current.unsentReportsAction.trySetResult(null);
                    // The delete branch returns a result that is already complete.
                    result = Results.forResult(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    boolean confirmed = flag;
                    CollectionSettings settings = ((CrashReportController) request.secondary).collectionSettings;
                    if (!confirmed) {
                        settings.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((ResultSource) settings.dataCollectionSignal).trySetResult(null);
                    Executor executor = (Executor) ((CrashReportController) request.secondary).backgroundWorker.executor;
                    RequestContext continuation = new RequestContext(23, this, executor, false);
                    result = ((ResultTask) request.primary).onSuccessTask(executor, continuation);
                }
                return result;
            }
            case 0: {
                return CompositionFactory.fromJsonReader((JsonTokenReader) this.first, (String) this.second, true);
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (this.kind != 5) {
            super.finalize();
            return;
        }
        ((QueryStatement) this.first).release();
    }
}
