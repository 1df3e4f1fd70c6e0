/*
 * A single Runnable whose run() branches on the kind code chosen at construction and treats owner
 * and payload as whatever objects that kind needs. The kinds cover future callbacks, ML task
 * completion, detector release, serial task running, IPC connect and timeouts, sign-in steps,
 * reactive stream signals, card-scan result delivery, web socket text and errors, and measurement
 * flushes. Kind 0 is what FutureUtils.addCallback registers, and kind 10 hands a finished input to
 * a TransformFuture. Kind 11 drains a SerialExecutor through drainQueue, sharing that executor's
 * queue lock and state field with it. toString gives readable names for kinds 0 and 11.
 */
package app.async;

import fragments.Listener;
import fragments.ListenerList;
import fragments.FragmentManagerImpl;

import signin.SignInCallbacks;

import messaging.ServiceMessenger;

import cleanup.CleanupReference;

import sequential.SerialExecutor;

import scheduling.ThrowableLogger;

import ipc.MessengerIpcClient;
import ipc.MessengerRequest;

import rx.ForwardingObserver;
import rx.ObservableSubscriber;
import rx.Subscriber;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzs;
import com.google.android.gms.common.api.internal.K_2;
import com.google.android.gms.common.api.internal.y_2;
import com.google.android.gms.common.internal.C_2;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.W_2;
import com.google.android.gms.internal.gtm.zzbg;
import com.google.android.gms.internal.gtm.zzbk;
import com.google.android.gms.internal.gtm.zzbx;
import com.google.android.gms.internal.mlkit_common.zzpj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpx;
import com.google.android.gms.internal.mlkit_vision_barcode.zztx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzua;
import com.google.firebase.database.tubesock.WebSocketException;
import com.google.mlkit.common.MlKitException;

import subscriptions.ListenerRegistry;

import eu.quamera.pia.cardio.CardIOActivity;
import eu.quamera.pia.ui.main.PiaActivity;
import eu.quamera.pia.ui.webview.PayPalActivity;

import futures.ListenableFuture;

import java.io.EOFException;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import websocket.SessionController;

import measurement.MeasurementFlags;
import measurement.PendingWork;
import measurement.ServiceHost;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch of run() and toString(); any value not listed, including 29 and above or
     * negatives, takes the default branch of run().
     */
    public final int kind;
    /**
     * Not final: kind 20 replaces it with each next runnable, and drainQueue stores the task
     * currently running in it, which toString reports for kind 11.
     */
    public Object payload;
    public final Object owner;
    /**
     * Used only by the default branch to tell the first run, which reposts this dispatcher, from
     * the reposted run; volatile so the write made before posting is seen by whichever thread runs
     * the post.
     */
    private volatile boolean postedToScheduler;

    public TaskDispatcher(int kind, Object payload, Object owner) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Same fields as the first constructor with owner and payload in swapped parameter order; the
     * flag is not stored.
     */
    public TaskDispatcher(int kind, Object owner, Object payload, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Leaves payload null; kind 11 fills it itself inside drainQueue.
     */
    public TaskDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Shared locals: accountAccessor is set only in kind 22 and fallback only in kind 26,
        // while counter indexes characters in kind 12 and counts tasks in kind 20; every other
        // kind sees counter as 0.
        IAccountAccessor accountAccessor = null;
        String fallback = null;
        int counter = 0;
        switch (kind) {
            case 0: {
                FutureCallback callback = (FutureCallback) owner;
                Object result;
                try {
                    // getDoneResult rethrows ExecutionException without declaring it
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    // The future must already be done, as it is when this runs as its completion
                    // listener; otherwise getDoneResult's state check fails.
                    result = FutureUtils.getDoneResult((Future) payload);
                } catch (ExecutionException e) {
                    // The ExecutionException is unwrapped so the callback sees the task's own
                    // exception; the wrapper itself is passed only when it has no cause.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        callback.onFailure(e);
                    } else {
                        callback.onFailure(cause);
                    }
                    return;
                } catch (Error | RuntimeException e) {
                    // Unchecked exceptions, including the CancellationException that get() throws
                    // for a cancelled future, reach onFailure as they are.
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(result);
                return;
            }
            case 1:
                ((requests.RequestQueue) owner).enqueue((requests.Request) payload);
                return;
            case 2: {
                fonts.FontCallback callback = ((fontloading.FontRequest) payload).callback;
                // A font request with no callback is dropped without error.
                if (callback != null) {
                    callback.onFontLoaded((Typeface) owner);
                    return;
                }
                return;
            }
            case 3:
                ((results.ResultListener) payload).onResult(owner);
                return;
            case 4: {
                FragmentManagerImpl fragmentManager = ((fragments.HostActivity) owner).fragmentManager;
                // The listener list is created lazily on first add.
                if (fragmentManager.listeners == null) {
                    fragmentManager.listeners = new ListenerList(2);
                }
                fragmentManager.listeners.add((Listener) payload);
                return;
            }
            case 5: {
                ReferenceQueue queue = (ReferenceQueue) payload;
                // Keeps taking references while the owner set is non-empty; queue.remove() blocks
                // until a reference is enqueued.
                while (!((Set) owner).isEmpty()) {
                    try {
                        CleanupReference ref = (CleanupReference) queue.remove();
                        // A reference its registry no longer holds is skipped; otherwise it is
                        // cleared before its cleanup action runs.
                        if (!ref.registry.remove(ref)) {
                            continue;
                        }
                        ref.clear();
                        ref.cleanup.run();
                    } catch (InterruptedException e) {
                    }
                }
                return;
            }
            case 6: {
                Callable callable = (Callable) payload;
                tasks.TaskSource source = (tasks.TaskSource) owner;
                Object result;
                try {
                    result = callable.call();
                } catch (MlKitException e) {
                    source.setError(e);
                    return;
                } catch (Exception e) {
                    source.setError(new MlKitException(e, "Internal error has occurred when executing ML Kit tasks"));
                    return;
                }
                source.setResult(result);
                return;
            }
            case 7: {
                barcode.DetectorState detector = (barcode.DetectorState) payload;
                tasks.TaskSource source = (tasks.TaskSource) owner;
                // Each run releases one reference, and only the release that brings the count to
                // zero closes the detector and logs the close; e.g. a count of 2 drops to 1 on the
                // first run and closes on the second.
                int remaining = detector.refCount.decrementAndGet();
                Preconditions.l(remaining >= 0);
                if (remaining == 0) {
                    // The close steps run under the detector's lock, and closed is reset only
                    // after leaving it.
                    synchronized (detector) {
                        detector.closer.zzb();
                        // released is a static field, so setting it applies to the DetectorState
                        // class, not this detector alone.
                        barcode.DetectorState.released = true;
                        zztx telemetry = detector.telemetry;
                        zzpl zzpl1 = new zzpl();
                        zzpl1.zze(detector.thick ? zzpi.TYPE_THICK : zzpi.TYPE_THIN);
                        zzpx zzpx1 = new zzpx();
                        zzpx1.zzi(barcode.BarcodeConverter.convert(detector.options));
                        zzpl1.zzg(zzpx1.zzj());
                        telemetry.zzd(zzua.zzf(zzpl1), zzpk.ON_DEVICE_BARCODE_CLOSE);
                    }
                    detector.closed.set(false);
                }
                zzpj.zza();
                // The task completes with a null result whether or not this release closed the
                // detector.
                source.setResult(null);
                return;
            }
            case 8: {
                Runnable runnable = (Runnable) owner;
                worker.SerialRunner runner = (worker.SerialRunner) payload;
                // getAndSet records the current thread as active and yields the previously
                // recorded one, which is expected to be null.
                Preconditions.l((Thread) ((AtomicReference) runner.activeThread).getAndSet(Thread.currentThread()) == null);
                try {
                    runnable.run();
                } catch (Throwable e) {
                    // On failure the active thread is still cleared and onTaskComplete still runs
                    // before the task's exception is rethrown, so the runner is not left marked
                    // active.
                    try {
                        ((AtomicReference) runner.activeThread).set(null);
                        runner.onTaskComplete();
                    } catch (Throwable cleanupError) {
                        // attach the cleanup failure to the task's failure
                        try {
                            Object[] args = {cleanupError};
                            Class[] types = {Throwable.class};
                            // addSuppressed is reached through reflection and any failure in doing
                            // so is ignored, so the task's own exception is always the one thrown.
                            Throwable.class.getDeclaredMethod("addSuppressed", types).invoke(e, args);
                        } catch (Exception ignored) {
                        }
                    }
                    throw e;
                }
                ((AtomicReference) runner.activeThread).set(null);
                runner.onTaskComplete();
                return;
            }
            case 9: {
                delivery.DeliveryRequest request = (delivery.DeliveryRequest) payload;
                delivery.DeliveryConfig config = request.config;
                // getClass() throws NullPointerException on a missing config before any of its
                // fields are read.
                config.getClass();
                zzbg zzbg1 = (zzbg) request.getService(zzbg.class);
                // Empty values in the service object are filled from the config's client info: the
                // first whenever empty, the next pair only when fillDefaults is set and the
                // checked value is empty.
                boolean empty = TextUtils.isEmpty(zzbg1.zze());
                zzbx clientInfo = (zzbx) config.clientInfo;
                if (empty) {
                    zzbg1.zzj(clientInfo.zzi().zzb());
                }
                if (config.fillDefaults && TextUtils.isEmpty(zzbg1.zzd())) {
                    zzbk zzbk1 = clientInfo.zze();
                    zzbg1.zzi(zzbk1.zza());
                    zzbg1.zzh(zzbk1.zzb());
                }
                Iterator iterator = ((delivery.DeliveryBatch) owner).items.iterator();
                if (iterator.hasNext()) {
                    diagnostics.Diagnostics.report(iterator.next());
                    throw null;
                }
                Preconditions.h("deliver should be called from worker thread");
                Preconditions.a("Measurement must be submitted", request.hasMeasurement);
                ArrayList callbacks = request.callbacks;
                // Each callback URI is delivered to at most once: with callbacks for A, B and then
                // A again, only the first A and B deliver.
                if (!callbacks.isEmpty()) {
                    HashSet set = new HashSet();
                    for (delivery.DeliveryCallback callback : (ArrayList<delivery.DeliveryCallback>) callbacks) {
                        Uri uri = callback.getUri();
                        if (!set.contains(uri)) {
                            set.add(uri);
                            callback.deliver(request);
                        }
                    }
                    return;
                }
                return;
            }
            case 10:
                // Whatever the outcome, the finally clears the owner's pending field after the
                // listener or cancel call.
                try {
                    // getUninterruptibly rethrows ExecutionException without declaring it
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    Object result = FutureUtils.getUninterruptibly((ListenableFuture) payload);
                    completion.ResultHandler handler = ((TransformFuture) owner).listener;
                    // A successful input goes to the owner's listener if one is set; with no
                    // listener the result is dropped.
                    if (handler != null) {
                        handler.onSuccess(result);
                        return;
                    }
                    return;
                } catch (CancellationException e) {
                    ((TransformFuture) owner).cancel(false);
                    return;
                } catch (ExecutionException e) {
                    // A cancelled input cancels the owner without interrupting it, while a failed
                    // input passes its cause, not the wrapper, to the listener.
                    Throwable cause = e.getCause();
                    completion.ResultHandler handler = ((TransformFuture) owner).listener;
                    if (handler != null) {
                        handler.onFailure(cause);
                        return;
                    }
                    return;
                } finally {
                    ((TransformFuture) owner).pending = null;
                }
            case 11:
                try {
                    // An Error escaping the drain sets the executor's state to 1 under the queue
                    // lock before propagating; task RuntimeExceptions are already logged inside
                    // drainQueue.
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SerialExecutor) owner).queue) {
                        ((SerialExecutor) owner).state = 1;
                        throw e;
                    }
                }
            case 12: {
                CardIOActivity activity = (CardIOActivity) owner;
                activity.getWindow().clearFlags(1024);
                activity.getWindow().addFlags(512);
                Intent intent = new Intent(activity, PiaActivity.class);
                cardscan.ScanOverlay scanState = activity.scanner;
                cardscan.ScanUtils.populateIntent((Intent) payload, intent, scanState);
                cardscan.ScanOverlay scanOverlay = activity.scanner;
                if (scanOverlay != null) {
                    // Card text is painted onto the card bitmap only when both the bitmap and the
                    // text layout exist.
                    if (scanOverlay.cardBitmap != null && scanOverlay.textLayout != null) {
                        Canvas canvas = new Canvas(scanOverlay.cardBitmap);
                        Paint paint = new Paint();
                        cardscan.ScanUtils.applyFont(paint, scanOverlay.typeface);
                        paint.setTextSize(scanOverlay.textScale * 28.0F);
                        int length = scanOverlay.textLayout.text.length();
                        // Layout positions assume a width of 428 units, scaled to the bitmap
                        // width: for an 856-pixel bitmap scale is 2, so a baseline of 50 is drawn
                        // at y = 94 and a character offset of 10 at x = 20.
                        float scale = scanOverlay.cardBitmap.getWidth() / 428.0F;
                        int baselineY = (int) (scanOverlay.textLayout.baseline * scale - 6.0F);
                        for (; counter < length; counter++) {
                            int charX = (int) (scanOverlay.textLayout.charOffsets[counter] * scale);
                            // Each character is drawn on its own at its own offset.
                            canvas.drawText("" + scanOverlay.textLayout.text.charAt(counter), charX, baselineY, paint);
                        }
                    }
                    Bitmap previousCard = CardIOActivity.cardImage;
                    // The previously shared card image is recycled before being replaced, unless
                    // it is absent or already recycled.
                    if (previousCard != null && !previousCard.isRecycled()) {
                        CardIOActivity.cardImage.recycle();
                    }
                    CardIOActivity.cardImage = activity.scanner.getCardImage();
                }
                cardscan.ScanResult scanResult = activity.scanResult;
                // A scan result is attached once and then cleared from the activity; without one
                // the intent is marked as manual entry instead.
                if (scanResult != null) {
                    intent.putExtra("io.card.payment.scanResult", scanResult);
                    activity.scanResult = null;
                } else {
                    intent.putExtra("io.card.payment.manualEntryScanResult", true);
                }
                Bitmap currentCard = CardIOActivity.cardImage;
                activity.finishWithResult(13274384, intent);
                return;
            }
            case 13: {
                MessengerIpcClient client = (MessengerIpcClient) payload;
                IBinder binder = (IBinder) owner;
                synchronized (client) {
                    // All connection handling happens under the client lock; a null binder fails
                    // the client without building a transport.
                    if (binder == null) {
                        client.fail(0, "Null service connection");
                        return;
                    }
                    try {
                        // the constructor rethrows RemoteException without declaring it
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // The transport is stored only when the ServiceMessenger is built without
                        // error; a RemoteException fails the client with its message.
                        client.transport = new ServiceMessenger(binder);
                    } catch (RemoteException e) {
                        client.fail(0, e.getMessage());
                        return;
                    }
                    // state becomes 2 only after the transport exists, and the follow-up task is
                    // then handed to the client's scheduler.
                    client.state = 2;
                    ((ScheduledExecutorService) client.scheduler.executor).execute(new ipc.ServiceTask(client, 0));
                    return;
                }
            }
            case 14: {
                MessengerIpcClient client = (MessengerIpcClient) payload;
                int requestId = ((MessengerRequest) owner).id;
                // If the id is no longer in the map nothing happens; otherwise the request is
                // removed, failed with a timeout, and the client's cleanup runs, all under the
                // client lock.
                synchronized (client) {
                    MessengerRequest request = (MessengerRequest) client.requests.get(requestId);
                    if (request != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        client.requests.remove(requestId);
                        request.fail(new zzs("Timed out waiting for response", null));
                        client.cleanup();
                        return;
                    }
                    return;
                }
            }
            case 15: {
                handlers.HandlerRequest request = (handlers.HandlerRequest) payload;
                ((handlers.RequestHandler) (handlers.HandlerHolder) owner).dispatch(request);
                return;
            }
            case 16:
                events.EventSource.dispatchEvent((events.EventSource) owner, (eventdata.Event) payload);
                return;
            case 17: {
                ForwardingObserver observer = (ForwardingObserver) owner;
                try {
                    // The upstream is disposed in the finally even if the downstream onError
                    // throws.
                    observer.downstream.onError((Throwable) payload);
                    return;
                } finally {
                    observer.upstream.dispose();
                }
            }
            case 18:
                ((ForwardingObserver) owner).downstream.onNext(payload);
                return;
            case 19:
                ((ObservableSubscriber) owner).source.subscribe((Subscriber) payload);
                return;
            case 20: {
                // Runs the given task, then keeps taking further tasks from the drainer until it
                // returns null; a task's Throwable is logged and does not stop the loop.
                while (true) {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable e) {
                        ThrowableLogger.logThrowable(logging.Loggers.UNCAUGHT, e);
                    }
                    dispatching.QueueDrainer drainer = (dispatching.QueueDrainer) owner;
                    Runnable next = drainer.pollNext();
                    if (next == null) {
                        return;
                    }
                    payload = next;
                    // after 16 tasks in a row, give the executor a chance to run other work
                    if (++counter >= 16) {
                        // counter is never reset, so once 16 tasks have run every later task
                        // checks shouldYield; when it yields, payload already holds the next task,
                        // which runs first after this same dispatcher is rescheduled.
                        scheduling.ExecutionQueue queue = drainer.executor;
                        if (queue.shouldYield()) {
                            queue.reschedule(drainer, this);
                            return;
                        }
                    }
                }
            }
            case 21: {
                SignInCallbacks callbacks = (SignInCallbacks) owner;
                // Nothing happens when the registry has no connection for the callbacks' key.
                y_2 connection = (y_2) ((com.google.android.gms.common.api.internal.g_2) callbacks.registry).j.get((com.google.android.gms.common.api.internal.b_2) callbacks.apiKey);
                if (connection != null) {
                    status.ConnectionResult result = (status.ConnectionResult) payload;
                    // counter is still 0 here, so the branch depends only on whether the result's
                    // L field is zero; any other result goes straight to the connection's n
                    // method.
                    if (result.L == 0 ? true : counter != 0) {
                        callbacks.signInRequested = true;
                        com.google.android.gms.common.api.e_2 client = (com.google.android.gms.common.api.e_2) callbacks.client;
                        // A client that requires sign-in requests the remote service only once an
                        // account accessor has been stored, as kind 22 does.
                        if (client.requiresSignIn()) {
                            if (callbacks.signInRequested) {
                                IAccountAccessor accessor = (IAccountAccessor) callbacks.accountAccessor;
                                if (accessor != null) {
                                    client.getRemoteService(accessor, (Set) callbacks.scopes);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        try {
                            client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
                            return;
                        } catch (SecurityException e) {
                            Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                            client.disconnect("Failed to get service from broker.");
                            connection.n(new status.ConnectionResult(10), null);
                            return;
                        }
                    }
                    connection.n(result, null);
                    return;
                }
                return;
            }
            case 22: {
                auth.SignInTask task = (auth.SignInTask) payload;
                status.ConnectionResult result = task.result;
                // As in kind 21, counter is 0, so only an L value of zero enters this path; other
                // results go to the callbacks' onConnectionFailed.
                if (result.L == 0 ? true : counter != 0) {
                    C_2 response = task.response;
                    Preconditions.checkNotNull(response);
                    status.ConnectionResult resolution = response.M;
                    // Even after success the response's own result is checked; a non-zero L is
                    // logged, reported as a failure, and the owner's h.disconnect() is called
                    // before returning.
                    if (resolution.L != 0) {
                        String resolutionText = String.valueOf(resolution);
                        Exception e = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resolutionText), e);
                        ((K_2) owner).i.onConnectionFailed(resolution);
                        ((K_2) owner).h.disconnect();
                        return;
                    }
                    SignInCallbacks callbacks = ((K_2) owner).i;
                    IBinder binder = response.L;
                    if (binder != null) {
                        int version = com.google.android.gms.common.internal.a_2.c;
                        IInterface ii = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        // A binder in the same process yields its local IAccountAccessor directly;
                        // otherwise a W_2 is built around the binder.
                        accountAccessor = ii instanceof IAccountAccessor ? (IAccountAccessor) ii : new W_2(binder, "com.google.android.gms.common.internal.IAccountAccessor");
                    }
                    callbacks.getClass();
                    Set scopes;
                    // The accessor and scopes are stored only when both exist, and the remote
                    // service is requested now only if sign-in was already requested; otherwise
                    // failure code 4 is reported.
                    if (accountAccessor != null && (scopes = ((K_2) owner).f) != null) {
                        callbacks.accountAccessor = accountAccessor;
                        callbacks.scopes = scopes;
                        if (callbacks.signInRequested) {
                            ((com.google.android.gms.common.api.e_2) callbacks.client).getRemoteService(accountAccessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        callbacks.onConnectionFailed(new status.ConnectionResult(4));
                    }
                } else {
                    ((K_2) owner).i.onConnectionFailed(result);
                }
                ((K_2) owner).h.disconnect();
                // Every path except the early resolution failure, which disconnects on its own,
                // reaches the disconnect just above.
                return;
            }
            // The registration is flagged cancelled before its removal from the listener list.
            case 23:
                ((subscriptions.Registration) payload).cancelled = true;
                ((ListenerRegistry) owner).listeners.remove((subscriptions.Registration) payload);
                return;
            case 24: {
                presentation.ActivityController controller = (presentation.ActivityController) owner;
                presentation.ActivityView view = controller.view;
                // Events are ignored once the controller has no view; action 3 keeps the token and
                // loads the URL in the web view, while any other action is handed to the UI
                // thread.
                if (view != null) {
                    ((PayPalActivity) view).setLoading(false);
                    shared.NavigationEvent event = (shared.NavigationEvent) payload;
                    int action = event.action;
                    presentation.ActivityView view2 = controller.view;
                    if (action == 3) {
                        String url = (String) event.url;
                        String token = (String) event.value;
                        payment.PayPalScreen screen = (PayPalActivity) view2;
                        screen.pendingToken = token;
                        screen.progress.setVisible(true);
                        screen.webView.loadUrl(url);
                    } else {
                        PayPalActivity activity = (PayPalActivity) view2;
                        activity.getClass();
                        activity.runOnUiThread(new paypal.ResultRunnable(activity, event));
                    }
                }
                return;
            }
            case 25:
                // Throws on whatever thread runs this dispatcher, with payload as the message and
                // owner as the cause.
                throw new RuntimeException((String) payload, (Throwable) owner);
            case 26: {
                SessionController session = (SessionController) ((sockets.SocketHolder) owner).session;
                // A closed session ignores the text; otherwise connect() runs on each call before
                // sending.
                if (!session.closed) {
                    session.connect();
                    wire.Transport transport = session.transport;
                    String text = (String) payload;
                    if (transport == null) {
                        boolean parsed = false;
                        // With no transport, text of up to six characters that parses as an
                        // integer is sent as a code when positive and nothing else is sent; e.g.
                        // "42" sends code 42, "0" sends nothing, and "hello" sends code 1 followed
                        // by the text.
                        if (text.length() <= 6) {
                            try {
                                int parseInt = Integer.parseInt(text);
                                parsed = true;
                                if (parseInt > 0) {
                                    session.sendCode(parseInt);
                                }
                            } catch (NumberFormatException e) {
                            }
                        }
                        if (!parsed) {
                            session.sendCode(1);
                            fallback = text;
                        }
                        if (fallback != null) {
                            session.send(fallback);
                            return;
                        }
                        return;
                    }
                    session.send(text);
                    return;
                }
                return;
            }
            case 27: {
                WebSocketException error = (WebSocketException) payload;
                // An EOF cause is logged without the exception object; both paths then reconnect
                // the session.
                if (error.getCause() != null && (error.getCause() instanceof EOFException)) {
                    SessionController logSession = (SessionController) ((sockets.SocketHolder) owner).session;
                    logSession.logger.e("WebSocket reached EOF.", null);
                } else {
                    SessionController logSession = (SessionController) ((sockets.SocketHolder) owner).session;
                    logSession.logger.e("WebSocket error.", error);
                }
                SessionController.reconnect((SessionController) ((sockets.SocketHolder) owner).session);
                return;
            }
            // The connector's pending field is cleared before the runnable runs, so the runnable
            // sees it empty.
            case 28:
                ((wire.Connector) owner).pending = null;
                ((Runnable) payload).run();
                return;
            default: {
                ServiceHost host = (ServiceHost) payload;
                // ensureReady runs on both the first and the reposted pass.
                host.ensureReady();
                // While the flag is on, the task is posted once to the host's scheduler to run
                // there.
                if (MeasurementFlags.isEnabled() && !postedToScheduler) {
                    postedToScheduler = true;
                    host.getScheduler().post(this);
                    return;
                }
                // Reset so that a later run of this same dispatcher posts again while the flag is
                // on.
                postedToScheduler = false;
                PendingWork work = (PendingWork) owner;
                // Flush happens only if work was pending: a non-zero pendingTime gives 1,
                // otherwise counter's value of 0; pendingTime is zeroed either way.
                int flushNeeded = work.pendingTime != 0 ? 1 : counter;
                work.pendingTime = 0L;
                if (flushNeeded != 0) {
                    work.flush();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return TaskDispatcher.class.getSimpleName() + "," + ((FutureCallback) owner);
            case 11:
                Runnable runnable = (Runnable) payload;
                // Shows the running task while drainQueue holds one in payload, otherwise the
                // executor's state.
                return runnable != null ? "SequentialExecutorWorker{running=" + runnable + "}" : "SequentialExecutorWorker{state=" + states.StringHelper.describe(((SerialExecutor) owner).state) + "}";
            default:
                return super.toString();
        }
    }

    public void drainQueue() {
        int stage = 0;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((SerialExecutor) owner).queue) {
                    // Only the first pass checks state 4: if the executor is already at state 4
                    // this worker returns at once, otherwise it bumps runCount and sets state 4 a
                    // single time.
                    if (stage == 0) {
                        if (((SerialExecutor) owner).state == 4) {
                            return;
                        }
                        ((SerialExecutor) owner).runCount++;
                        ((SerialExecutor) owner).state = 4;
                        stage = 1;
                    }
                    // Each poll happens under the queue lock, and an empty queue sets state 1 and
                    // ends the drain, so state returns to 1 only when nothing is queued.
                    if ((payload = (Runnable) ((SerialExecutor) owner).queue.poll()) == null) {
                        ((SerialExecutor) owner).state = 1;
                        return;
                    }
                }
                // Thread.interrupted() clears the flag before each task so one task's interrupt
                // does not carry into the next; any interrupt seen is restored on exit.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) payload).run();
                } catch (RuntimeException e1) {
                    // A task's RuntimeException is logged and the loop goes on; Errors propagate
                    // to run(), which resets state.
                    SerialExecutor.LOGGER.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) payload), e1);
                } finally {
                    // payload is cleared after each task so toString stops reporting it as
                    // running.
                    payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
