/*
 * Runs one of many unrelated jobs, chosen by the integer kind and applied to the two untyped slots
 * first and second. Each branch of run casts those slots to what it needs, so the constructor must
 * put the matching objects in the matching slots; a mismatch fails with ClassCastException only
 * when run executes. Kinds 14 to 19 and the default forward a result, a failure or a cancellation
 * from one task-style object to another object or to a listener. Kinds 0 to 13 do measurement
 * work: an install-referrer query, service connect and disconnect handling, consent and session-id
 * handling, trigger registration, and in kind 1 the whole startup sequence of the measurement
 * object. The task keeps no state of its own beyond kind and the two slots.
 */
package app.measurement.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.internal.measurement.zzby;
import com.google.android.gms.internal.measurement.zzdi;
import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.internal.measurement.zznw;
import com.google.android.gms.internal.measurement.zzon;
import com.google.android.gms.internal.measurement.zzpy;
import com.google.android.gms.internal.measurement.zzqj;
import com.google.android.gms.internal.measurement.zzqw;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The meaning of first and second is fixed only by kind, and toString gives special output for
 * kind 12 alone.
 */
public final class MeasurementTask implements Runnable {
    /**
     * Kinds 0 to 19 have their own branch in run. Any other value falls to the default branch,
     * which calls second as a Callable and hands the outcome to first.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind; it is public and mutable, so it can be set after
     * construction but must be in place before run.
     */
    public Object second;
    public Object first;

    /**
     * Leaves both slots null, so it fits only kinds whose branch reads no slot or whose slots are
     * assigned later.
     */
    public MeasurementTask(int kind) {
        this.kind = kind;
    }

    /**
     * The arguments come in the order (kind, second, first), the reverse of the four-argument
     * form, so the object meant for second goes in the middle position.
     */
    public MeasurementTask(int kind, Object second, Object first) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the arguments in the order given; flag has no effect on the stored state.
     */
    public MeasurementTask(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds a kind 0 task: the referrer service object goes to first and owner to second, which
     * is the layout run case 0 casts back.
     */
    public MeasurementTask(Y1.a_2 owner, zzby zzby1, ServiceConnection connection) {
        this.kind = 0;
        this.first = zzby1;
        this.second = owner;
    }

    @Override
    public void run() {
        // Each case returns or throws on every path, so no branch falls through into the next one.
        switch (kind) {
            case 19: {
                w3.l listener = (w3.l) this.second;
                w3.n nextTask;
                // The continuation J receives the value that h() gives for the first slot. Any
                // exception thrown on the way ends this case early and is turned into a listener
                // callback, so nextTask is never used after a failure.
                try {
                    nextTask = ((w3.f_2) listener.M).J(((w3.g_2) this.first).h());
                } catch (RuntimeExecutionException e) {
                    // Passes on the wrapped cause when it is an Exception, so the listener sees
                    // the original failure. A cause that is an Error or null is not an Exception,
                    // so the wrapper itself is reported instead.
                    if (e.getCause() instanceof Exception) {
                        listener.onFailure((Exception) e.getCause());
                        return;
                    } else {
                        listener.onFailure(e);
                        return;
                    }
                } catch (CancellationException e) {
                    listener.p();
                    return;
                } catch (Exception e) {
                    listener.onFailure(e);
                    return;
                }
                // A continuation that returns null counts as a failure, not as an empty result,
                // and the listener gets a NullPointerException carrying that message.
                if (nextTask == null) {
                    listener.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The listener is attached to the returned task three times, through d, b and a,
                // all on the same executor w3.i_2.b. Whichever way that task finishes, it then
                // reaches the listener through one of those registrations.
                T.a_2 executor = w3.i_2.b;
                nextTask.d(executor, listener);
                nextTask.b(executor, listener);
                nextTask.a(executor, listener);
                return;
            }
            case 18: {
                // The null check on N and the call to it both happen under the lock on M. When N
                // is null the event is silently dropped.
                synchronized (((w3.l) this.second).M) {
                    if (((w3.l) this.second).N != null) {
                        ((w3.e_2) ((w3.l) this.second).N).onSuccess(((w3.g_2) this.first).h());
                    }
                }
                return;
            }
            case 17: {
                synchronized (((w3.l) this.second).M) {
                    if (((w3.l) this.second).N != null) {
                        w3.d_2 failureListener = (w3.d_2) ((w3.l) this.second).N;
                        w3.g_2 task = (w3.g_2) this.first;
                        // The exception comes from g() on the first slot. It is passed to J_2.i
                        // before the listener sees it.
                        Exception failure = task.g();
                        com.google.android.gms.common.internal.J_2.i(failure);
                        failureListener.onFailure(failure);
                    }
                }
                return;
            }
            // Same locking pattern as the two cases above, but the listener gets the whole task
            // object instead of a value or an exception.
            case 16: {
                synchronized (((w3.l) this.second).M) {
                    if (((w3.l) this.second).N != null) {
                        ((w3.c_2) ((w3.l) this.second).N).s((w3.g_2) this.first);
                    }
                }
                return;
            }
            case 15: {
                w3.k_2 continuation = (w3.k_2) this.second;
                w3.g_2 resultTask;
                // Unlike case 19, a failure here is handed to N.o, and a CancellationException is
                // not treated separately. It lands in the general Exception handler.
                try {
                    resultTask = (w3.g_2) continuation.M.H((w3.g_2) this.first);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        continuation.N.o((Exception) e.getCause());
                        return;
                    } else {
                        continuation.N.o(e);
                        return;
                    }
                } catch (Exception e) {
                    continuation.N.o(e);
                    return;
                }
                // A null result from the continuation is reported as a NullPointerException
                // through onFailure, and nothing is registered.
                if (resultTask == null) {
                    continuation.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                T.a_2 executor = w3.i_2.b;
                resultTask.d(executor, continuation);
                resultTask.b(executor, continuation);
                resultTask.a(executor, continuation);
                return;
            }
            case 14: {
                // When the d flag of the source task is set, only N.q() runs, and the continuation
                // H is never called.
                if (((w3.n) this.first).d) {
                    ((w3.k_2) this.second).N.q();
                    return;
                }
                // The value that H returns goes to N.p unchanged, even when it is null. That
                // differs from case 15, which rejects null.
                Object result;
                try {
                    result = ((w3.k_2) this.second).M.H((w3.g_2) this.first);
                } catch (RuntimeExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        ((w3.k_2) this.second).N.o((Exception) e.getCause());
                        return;
                    } else {
                        ((w3.k_2) this.second).N.o(e);
                        return;
                    }
                } catch (Exception e) {
                    ((w3.k_2) this.second).N.o(e);
                    return;
                }
                ((w3.k_2) this.second).N.p(result);
                return;
            }
            // Raises the events in list order, one at a time. If a.() throws, the events after it
            // are not raised.
            case 13: {
                Iterator<u5.d_2> events = ((ArrayList<u5.d_2>) this.first).iterator();
                while (events.hasNext()) {
                    u5.d_2 event = events.next();
                    p5.f_2 raiser = (p5.f_2) this.second;
                    // The log line is built only when l() returns true, which spares the string
                    // concatenation and the event's toString call otherwise.
                    if (((r7.z_2) raiser.M).l()) {
                        String message = "Raising " + event.toString();
                        Object[] args = new Object[0];
                        ((r7.z_2) raiser.M).e(message, null, args);
                    }
                    event.a();
                }
                return;
            }
            case 12: {
                i4.l callback = (i4.l) this.second;
                Future future = (Future) this.first;
                if (future instanceof u4.a_2) {
                    ((u4.a_2) future).getClass();
                }
                // Waits on the future through P.d_2.p. Each of the three outcomes below runs d1,
                // clears T and calls G1 in the same order before logging.
                try {
                    P.d_2.p(future);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    E0_2 analytics = (E0_2) callback.M;
                    analytics.d1();
                    analytics.T = false;
                    analytics.G1();
                    analytics.zzj().Q.b("registerTriggerAsync failed with throwable", cause);
                    return;
                } catch (RuntimeException | Error e) {
                    E0_2 analytics = (E0_2) callback.M;
                    analytics.d1();
                    analytics.T = false;
                    analytics.G1();
                    analytics.zzj().Q.b("registerTriggerAsync failed with throwable", e);
                    return;
                }
                E0_2 analytics = (E0_2) callback.M;
                analytics.d1();
                analytics.T = false;
                analytics.G1();
                P_2 log = analytics.zzj();
                // On success, the URI logged is the K field of the object in the callback's L
                // slot.
                String uri = ((n1_2) callback.L).K;
                log.X.b("registerTriggerAsync ran. uri", uri);
                return;
            }
            // Queues the second slot as a Runnable on the engine and then calls S. Q and d1 run
            // first, before the list is touched.
            case 11: {
                w1_2 engine = (w1_2) this.first;
                engine.Q();
                engine.zzl().d1();
                // The list is created lazily on the first queued runnable, so Z stays null until
                // something is queued.
                if (engine.Z == null) {
                    engine.Z = new ArrayList<>();
                }
                engine.Z.add((Runnable) this.second);
                engine.S();
                return;
            }
            // Handles a disconnect. The component name logged is the first slot.
            case 10: {
                c1_2 connection = (c1_2) this.second;
                W0_2 client = connection.c;
                client.d1();
                // Acts only while O is set. A second disconnect event for a client whose O is
                // already null does nothing and logs nothing.
                if (client.O != null) {
                    client.O = null;
                    client.zzj().Y.b("Disconnected from device MeasurementService", (ComponentName) this.first);
                    client.d1();
                    client.p1();
                }
                return;
            }
            // Sends the current screen to the connected service, along with the app's package name
            // taken from K of the client's L.
            case 9: {
                W0_2 client = (W0_2) this.second;
                H_2 service = client.O;
                // Without a bound service, the screen is dropped and logged. It is not queued for
                // later.
                if (service == null) {
                    client.zzj().Q.a("Failed to send current screen to service");
                    return;
                }
                try {
                    T0_2 screen = (T0_2) this.first;
                    // A null screen is still sent, with 0 in place of the screen's c value and
                    // null in place of a and b.
                    if (screen == null) {
                        service.w(0L, null, null, ((p0_2) client.L).K.getPackageName());
                    } else {
                        service.w(screen.c, screen.a, screen.b, ((p0_2) client.L).K.getPackageName());
                    }
                    // v1 runs only after a successful send. A RemoteException skips it and only
                    // logs.
                    client.v1();
                    return;
                } catch (RemoteException e) {
                    client.zzj().Q.b("Failed to send current screen to the service", e);
                    return;
                }
            }
            // Reaches the analytics object through the Z field of the dynamite service's c field,
            // then passes the first slot to y1.
            case 8: {
                E0_2 analytics = ((AppMeasurementDynamiteService) this.second).c.Z;
                p0_2.b(analytics);
                analytics.y1((i4.l) this.first);
                return;
            }
            // Passes the Boolean in first to n1, with true as the second argument.
            case 7: {
                ((E0_2) this.second).n1((Boolean) this.first, true);
                return;
            }
            // Accepts or rejects new consent settings, based on how their source value compares
            // with the source of the stored settings.
            case 6: {
                E0_2 analytics = (E0_2) this.second;
                Y_2 prefs = analytics.b1();
                prefs.d1();
                prefs.d1();
                // The stored settings are parsed from the "dma_consent_settings" string, which may
                // be absent. A null string is handed to r_2.c as is.
                r_2 stored = r_2.c(prefs.m1().getString("dma_consent_settings", null));
                r_2 proposed = (r_2) this.first;
                // y0_2.h compares the proposed source a with the stored source a. Only when it
                // returns true is the proposed string b written and n().o1(false) called.
                if (y0_2.h(proposed.a, stored.a)) {
                    // apply() updates the in-memory preferences at once and writes them to disk
                    // asynchronously, so a later read in this process already sees the new string.
                    SharedPreferences.Editor edit = prefs.m1().edit();
                    edit.putString("dma_consent_settings", proposed.b);
                    edit.apply();
                    ((p0_2) analytics.L).n().o1(false);
                } else {
                    // Otherwise the stored settings stay as they are, and the rejected source
                    // value is logged.
                    P_2 log = analytics.zzj();
                    Integer source = proposed.a;
                    log.W.b("Lower precedence consent source ignored, proposed source", source);
                }
                return;
            }
            // Looks up a session id and hands it to the zzdi receiver in first. When no id is
            // available, the receiver gets a null Bundle.
            case 5: {
                E0_2 analytics = (E0_2) this.second;
                Ba.a_2 component = analytics.g1();
                Long sessionId;
                // Three gates must pass in order: the zzqj flag, the w0 setting, and granted
                // analytics storage consent. Each failed gate logs its reason and leaves sessionId
                // null.
                if (zzqj.zza()) {
                    p0_2 owner = (p0_2) component.L;
                    if (owner.Q.o1(null, z_2.w0)) {
                        if (!component.b1().o1().i(x0_2.ANALYTICS_STORAGE)) {
                            component.zzj().V.a("Analytics storage consent denied; will not get session id");
                            sessionId = null;
                        } else {
                            Y_2 prefs = component.b1();
                            owner.X.getClass();
                            // An id is used only when i1 returns false for the current time and
                            // the stored c0 value is not 0, so 0 means no stored id. For example,
                            // with c0 holding 5 and i1 false, y1 receives 5; with c0 holding 0,
                            // the receiver gets null.
                            if (!prefs.i1(System.currentTimeMillis()) && component.b1().c0.a() != 0L) {
                                sessionId = component.b1().c0.a();
                            } else {
                                sessionId = null;
                            }
                        }
                    } else {
                        component.zzj().V.a("getSessionId has been disabled.");
                        sessionId = null;
                    }
                } else {
                    component.zzj().V.a("getSessionId has been disabled.");
                    sessionId = null;
                }
                p0_2 measurement = (p0_2) analytics.L;
                zzdi receiver = (zzdi) this.first;
                // Found ids go through y1 on the utils object, not directly to the receiver.
                if (sessionId != null) {
                    D1 utils = measurement.V;
                    p0_2.c(utils);
                    utils.y1(receiver, sessionId);
                    return;
                }
                // A RemoteException from the receiver is logged through S and not thrown further.
                try {
                    receiver.zza((Bundle) null);
                    return;
                } catch (RemoteException e) {
                    P_2 log = measurement.S;
                    p0_2.d(log);
                    log.Q.b("getSessionId failed with exception", e);
                    return;
                }
            }
            // Stores the string in second as a0 on the metadata, and calls m1 only when an earlier
            // non-null value is being replaced by a different one.
            case 4: {
                E0_2 analytics = (E0_2) this.first;
                K_2 metadata = ((p0_2) analytics.L).k();
                String previous = metadata.a0;
                String value = (String) this.second;
                // Example: previous null gives no m1 call. Previous "x" with new "y" calls m1.
                // Previous "x" with new null also calls m1, because "x".equals(null) is false.
                boolean changed = previous != null && !previous.equals(value);
                metadata.a0 = value;
                if (changed) {
                    ((p0_2) analytics.L).k().m1();
                    return;
                }
                return;
            }
            // Queues trigger registrations that are newer than the versions already recorded. d1
            // runs on every call, even on older platforms.
            case 3: {
                E0_2 analytics = (E0_2) this.first;
                analytics.d1();
                // On platforms before API 30 nothing is queued and G1 is not called.
                // SparseArray.contains is itself available only from API 30.
                if (Build.VERSION.SDK_INT >= 30) {
                    List<n1_2> registrations = (List<n1_2>) this.second;
                    SparseArray<Long> registeredVersions = analytics.b1().n1();
                    Iterator<n1_2> iterator = registrations.iterator();
                    while (iterator.hasNext()) {
                        n1_2 registration = iterator.next();
                        // Registrations are keyed by M and versioned by L; the recorded versions
                        // map each key to a long.
                        if (registeredVersions.contains(registration.M)) {
                            Long registered = registeredVersions.get(registration.M);
                            long registeredValue = registered.longValue();
                            long value = registration.L;
                            // Skips a registration whose recorded version is at least as large as
                            // its own. With {3: 10} recorded, M=3 with L=10 is skipped, M=3 with
                            // L=11 is queued, and M=4 is queued because no version is recorded for
                            // it.
                            if (registeredValue >= value) {
                                continue;
                            }
                        }
                        analytics.H1().add(registration);
                    }
                    // G1 runs once after the loop, even when nothing was queued.
                    analytics.G1();
                    return;
                }
                return;
            }
            // Applies the property in first to its app. The app is looked up by the property's K
            // string, and Q runs on the engine first.
            case 2: {
                q0_2 service = (q0_2) this.second;
                service.c.Q();
                e_2 property = (e_2) this.first;
                Object current = property.M.x0();
                w1_2 engine = service.c;
                // A null result from x0() on the property's M sends it to o; any other value sends
                // it to B.
                if (current == null) {
                    engine.getClass();
                    String appId = property.K;
                    com.google.android.gms.common.internal.J_2.i(appId);
                    // When E finds no app for the id, the property is dropped without logging.
                    r1 app = engine.E(appId);
                    if (app != null) {
                        engine.o(property, app);
                        return;
                    }
                    return;
                }
                engine.getClass();
                String appId = property.K;
                com.google.android.gms.common.internal.J_2.i(appId);
                r1 app = engine.E(appId);
                if (app != null) {
                    engine.B(property, app);
                    return;
                }
                return;
            }
            // Starts up the measurement object in second using the parameters in first. It builds
            // its components, records consent defaults, checks app ids and preferences, and can
            // start trigger handling. Any "Can't initialize twice" throw stops the sequence part
            // way, before h0 is set.
            case 1: {
                p0_2 measurement = (p0_2) this.second;
                k0_2 scheduler = measurement.T;
                p0_2.d(scheduler);
                scheduler.d1();
                // The new components are created and stored on the measurement object before the
                // guarded setup below, which reads g0 again.
                t tracker = new t(measurement);
                tracker.f1();
                measurement.f0 = tracker;
                C0_2 params = (C0_2) this.first;
                long metadataValue = params.f;
                // The metadata starts with Z at 0 and a0 null, and takes S from the f value of the
                // init parameters.
                K_2 metadata = new K_2(measurement);
                metadata.Z = 0L;
                metadata.a0 = null;
                metadata.S = metadataValue;
                metadata.i1();
                measurement.g0 = metadata;
                J_2 localStore = new J_2(measurement);
                localStore.i1();
                measurement.d0 = localStore;
                W0_2 serviceClient = new W0_2(measurement);
                serviceClient.i1();
                measurement.e0 = serviceClient;
                D1 utils = measurement.V;
                // The utils, prefs and metadata components share one pattern. Each checks its M
                // flag, runs its setup, increments the shared q0 counter and then sets M, so a
                // second startup on the same objects throws.
                if (utils.M) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.V1();
                ((p0_2) utils.L).q0.incrementAndGet();
                utils.M = true;
                // prefs here is the same object used below for every stored consent and id check,
                // so its setup must finish first.
                Y_2 prefs = measurement.R;
                if (prefs.M) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                prefs.j1();
                ((p0_2) prefs.L).q0.incrementAndGet();
                prefs.M = true;
                K_2 registeredMetadata = measurement.g0;
                if (registeredMetadata.M) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                registeredMetadata.n1();
                ((p0_2) registeredMetadata.L).q0.incrementAndGet();
                registeredMetadata.M = true;
                // The log is passed to p0_2.d before each use in this case.
                P_2 log = measurement.S;
                p0_2.d(log);
                // The literal is only logged as the version; nothing else reads it.
                Long version = 87000L;
                S_2 info = log.W;
                info.b("App measurement initialized, version", version);
                p0_2.d(log);
                info.a("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String packageName = metadata.k1();
                // The debug-mode hint is logged only when the L string of measurement is empty.
                // f2, given the package name and N of the settings, picks which of the two hints
                // appears.
                boolean noDebugOverride = TextUtils.isEmpty(measurement.L);
                f_2 settings = measurement.Q;
                if (noDebugOverride) {
                    if (utils.f2(packageName, settings.N)) {
                        p0_2.d(log);
                        info.a("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        p0_2.d(log);
                        info.a("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + packageName);
                    }
                }
                p0_2.d(log);
                log.X.a("Debug-level message logging enabled");
                int expectedComponents = measurement.o0;
                AtomicInteger initializedComponents = measurement.q0;
                // o0 is the expected number of initialized components and q0 the counted number. A
                // mismatch is only logged and does not stop startup.
                if (expectedComponents != initializedComponents.get()) {
                    p0_2.d(log);
                    Integer expected = expectedComponents;
                    Integer initialized = initializedComponents.get();
                    log.Q.c("Not all components initialized", expected, initialized);
                }
                // h0 is set only after every component above initialized without throwing.
                measurement.h0 = true;
                zzdq initParams = params.g;
                scheduler = measurement.T;
                p0_2.d(scheduler);
                scheduler.d1();
                // The trigger receiver is registered only when the zzpy flag and the E0 setting
                // are on and k2 returns exactly 1. The same gate is checked again at the end to
                // start the trigger thread.
                if (zzpy.zza() && settings.o1(null, z_2.E0)) {
                    p0_2.c(utils);
                    utils.d1();
                    if (utils.k2() == 1L) {
                        utils.d1();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        p0_2 receiverOwner = (p0_2) utils.L;
                        com.jalviza.arrow.util.h_2 triggerReceiver = new com.jalviza.arrow.util.h_2(receiverOwner);
                        // The trailing 2 is passed through as the registration flags.
                        u0.j_2.registerReceiver(receiverOwner.K, triggerReceiver, intentFilter, 2);
                        utils.zzj().X.a("Registered app receiver");
                    }
                }
                p0_2.c(prefs);
                y0_2 storedConsent = prefs.o1();
                boolean useConsentStatus = zznw.zza();
                x0_2 analyticsStorage = x0_2.ANALYTICS_STORAGE;
                w0_2 uninitialized = w0_2.UNINITIALIZED;
                long startTime = measurement.r0;
                E0_2 analytics = measurement.Z;
                // The source of the stored consent decides below whether the stored settings may
                // be replaced with defaults.
                int consentSource = storedConsent.b;
                y0_2 defaultConsent;
                // Two paths compute default consent. With the zznw flag and the X0 setting on, the
                // manifest defaults are read as tri-state values through l1; otherwise they are
                // read as nullable Booleans through n1.
                if (useConsentStatus && settings.o1(null, z_2.X0)) {
                    w0_2 adStorageDefault = settings.l1("google_analytics_default_allow_ad_storage");
                    w0_2 analyticsStorageDefault = settings.l1("google_analytics_default_allow_analytics_storage");
                    // The manifest defaults are used only when at least one of them is set and
                    // h1(-10) allows source -10. Otherwise the fallback below decides.
                    if (adStorageDefault == uninitialized && analyticsStorageDefault == uninitialized || !prefs.h1(-10)) {
                        // With a non-empty app id and a stored source in the listed set, consent
                        // is reset right away to all-null values with source -10. defaultConsent
                        // stays null, so the stored consent is passed to w1.
                        if (!TextUtils.isEmpty(measurement.k().l1())
                                && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                            p0_2.b(analytics);
                            analytics.x1(new y0_2((Boolean) null, (Boolean) null, -10), startTime, false);
                            defaultConsent = null;
                        } else if (TextUtils.isEmpty(measurement.k().l1()) && initParams != null && initParams.zzg != null && prefs.h1(30)) {
                            defaultConsent = y0_2.e(30, initParams.zzg);
                            if (!defaultConsent.p()) {
                                defaultConsent = null;
                            }
                        } else {
                            defaultConsent = null;
                        }
                    } else {
                        // Both keys go into the map even when only one default is set. The unset
                        // one is stored as UNINITIALIZED.
                        EnumMap consentMap = new EnumMap(x0_2.class);
                        consentMap.put(x0_2.AD_STORAGE, adStorageDefault);
                        consentMap.put(analyticsStorage, analyticsStorageDefault);
                        defaultConsent = new y0_2(consentMap, -10);
                    }
                } else {
                    Boolean adStorageAllowed = settings.n1("google_analytics_default_allow_ad_storage");
                    Boolean analyticsStorageAllowed = settings.n1("google_analytics_default_allow_analytics_storage");
                    // In this path, a null Boolean means the manifest default is not set. Both
                    // null, or a refusal from h1(-10), leads to the same fallback chain as the
                    // other path.
                    if ((adStorageAllowed != null || analyticsStorageAllowed != null) && prefs.h1(-10)) {
                        defaultConsent = new y0_2(adStorageAllowed, analyticsStorageAllowed, -10);
                    } else if (!TextUtils.isEmpty(measurement.k().l1())
                            && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                        p0_2.b(analytics);
                        analytics.x1(new y0_2((Boolean) null, (Boolean) null, -10), startTime, false);
                        defaultConsent = null;
                    } else if (TextUtils.isEmpty(measurement.k().l1()) && initParams != null && initParams.zzg != null && prefs.h1(30)) {
                        defaultConsent = y0_2.e(30, initParams.zzg);
                        if (!defaultConsent.p()) {
                            defaultConsent = null;
                        }
                    } else {
                        defaultConsent = null;
                    }
                }
                // New defaults are applied through x1 with the a1 setting. Either way, w1 then
                // receives the consent that now counts, the new default or the stored value.
                if (defaultConsent != null) {
                    p0_2.b(analytics);
                    analytics.x1(defaultConsent, startTime, settings.o1(null, z_2.a1));
                } else {
                    defaultConsent = storedConsent;
                }
                p0_2.b(analytics);
                analytics.w1(defaultConsent);
                // The ad user data settings get the same treatment, gated by the zzon flag and the
                // K0 setting and checked against the source of the stored settings.
                if (zzon.zza() && settings.o1(null, z_2.K0)) {
                    prefs.d1();
                    int dmaSource = r_2.c(prefs.m1().getString("dma_consent_settings", null)).a;
                    // set when no manifest default for ad user data was applied
                    boolean useFallback = false;
                    // The manifest default for ad user data is applied with source -10 only when
                    // it is set and y0_2.h(-10, dmaSource) allows it.
                    if (zznw.zza() && settings.o1(null, z_2.X0)) {
                        w0_2 adUserDataDefault = settings.l1("google_analytics_default_allow_ad_user_data");
                        if (adUserDataDefault != uninitialized && y0_2.h(-10, dmaSource)) {
                            p0_2.b(analytics);
                            EnumMap dmaMap = new EnumMap(x0_2.class);
                            dmaMap.put(x0_2.AD_USER_DATA, adUserDataDefault);
                            analytics.v1(new r_2(dmaMap, -10, null, null), settings.o1(null, z_2.a1));
                        } else {
                            useFallback = true;
                        }
                    } else {
                        Boolean adUserDataAllowed = settings.n1("google_analytics_default_allow_ad_user_data");
                        if (adUserDataAllowed != null && y0_2.h(-10, dmaSource)) {
                            p0_2.b(analytics);
                            analytics.v1(new r_2(adUserDataAllowed, -10, null, null), settings.o1(null, z_2.a1));
                        } else {
                            useFallback = true;
                        }
                    }
                    if (useFallback) {
                        // With an app id and a stored source of 0 or 30, the settings are reset to
                        // nulls with source -10.
                        if (!TextUtils.isEmpty(measurement.k().l1()) && (dmaSource == 0 || dmaSource == 30)) {
                            p0_2.b(analytics);
                            analytics.v1(new r_2((Boolean) null, -10, (Boolean) null, (String) null), settings.o1(null, z_2.a1));
                        } else {
                            // Without an app id, the settings from the init parameters are applied
                            // with source 30 only when y0_2.h allows that and at least one of
                            // their values is not UNINITIALIZED.
                            if (TextUtils.isEmpty(measurement.k().l1()) && initParams != null && initParams.zzg != null && y0_2.h(30, dmaSource)) {
                                r_2 paramsDma = r_2.b(30, initParams.zzg);
                                boolean anySet = false;
                                Iterator iterator = paramsDma.e.values().iterator();
                                while (iterator.hasNext()) {
                                    if ((w0_2) iterator.next() != uninitialized) {
                                        anySet = true;
                                        break;
                                    }
                                }
                                if (anySet) {
                                    p0_2.b(analytics);
                                    analytics.v1(paramsDma, settings.o1(null, z_2.a1));
                                }
                            }
                            // Separately, the allow_personalized_ads property is set from the init
                            // parameters when Y of prefs has no value yet. This can run in
                            // addition to the block above.
                            if (TextUtils.isEmpty(measurement.k().l1()) && initParams != null && initParams.zzg != null && prefs.Y.J() == null) {
                                Boolean personalizedAds = r_2.a(initParams.zzg);
                                if (personalizedAds != null) {
                                    p0_2.b(analytics);
                                    analytics.u1(initParams.zze, "allow_personalized_ads", personalizedAds.toString(), false);
                                }
                            }
                        }
                    }
                }
                if (zzqw.zza() && settings.o1(null, z_2.U0)) {
                    Boolean tcfEnabled = settings.n1("google_analytics_tcf_data_enabled");
                    // A missing tcf_data_enabled setting counts as enabled; only an explicit false
                    // skips registration.
                    if (tcfEnabled == null ? true : tcfEnabled.booleanValue()) {
                        p0_2.d(log);
                        log.X.a("TCF client enabled.");
                        p0_2.b(analytics);
                        analytics.d1();
                        analytics.zzj().X.a("Register tcfPrefChangeListener.");
                        // The listener and c0 are created together only once, while b0 is null.
                        // Registration on the preferences and the F1 call still happen on every
                        // pass through here.
                        if (analytics.b0 == null) {
                            p0_2 analyticsOwner = (p0_2) analytics.L;
                            analytics.c0 = new M0_2(analytics, analyticsOwner, 0);
                            J0_2 listener = new J0_2();
                            listener.a = analytics;
                            analytics.b0 = listener;
                        }
                        analytics.b1().l1().registerOnSharedPreferenceChangeListener(analytics.b0);
                        p0_2.b(analytics);
                        analytics.F1();
                    }
                }
                // The first open time is written only when R reads 0, so a later startup keeps the
                // earlier value unless the app id change below resets it.
                a0_2 firstOpenTime = prefs.R;
                if (firstOpenTime.a() == 0L) {
                    p0_2.d(log);
                    Long firstOpen = startTime;
                    log.Y.b("Persisting first open", firstOpen);
                    firstOpenTime.b(startTime);
                }
                p0_2.b(analytics);
                b0_2 referrer = analytics.Y;
                // Clears i0 in the referrer's preferences only when both c() and d() return true.
                if (referrer.c() && referrer.d()) {
                    Y_2 referrerPrefs = referrer.b.R;
                    p0_2.c(referrerPrefs);
                    referrerPrefs.i0.K(null);
                }
                // When f() is true, ids and collection settings are checked. Otherwise, when e()
                // is true, only setup warnings are logged.
                if (measurement.f()) {
                    boolean noAppId = TextUtils.isEmpty(measurement.k().l1());
                    F.d_2 storedValue = prefs.S;
                    boolean hasAppId = true;
                    if (noAppId) {
                        K_2 currentMetadata = measurement.k();
                        currentMetadata.h1();
                        if (TextUtils.isEmpty(currentMetadata.X)) {
                            hasAppId = false;
                        }
                    }
                    // hasAppId is true when either the l1 id or the X id of the metadata is
                    // non-empty. With both empty, the stored ids are neither compared nor updated.
                    if (hasAppId) {
                        measurement.o();
                        String appId = measurement.k().l1();
                        prefs.d1();
                        String storedAppId = prefs.m1().getString("gmp_app_id", null);
                        K_2 appMetadata = measurement.k();
                        appMetadata.h1();
                        String admobAppId = appMetadata.X;
                        prefs.d1();
                        // When Q1 returns true for the current and stored app ids and admob ids,
                        // all stored preferences are wiped and the services are reset.
                        if (D1.Q1(appId, storedAppId, admobAppId, prefs.m1().getString("admob_app_id", null))) {
                            p0_2.d(log);
                            log.W.a("Rechecking which service to use due to a GMP App Id change");
                            prefs.d1();
                            prefs.d1();
                            // The measurement_enabled value is read before clear() and written
                            // back afterwards, because clear() removes every key in the file and
                            // would otherwise lose that setting.
                            Boolean measurementEnabled = null;
                            if (prefs.m1().contains("measurement_enabled")) {
                                measurementEnabled = prefs.m1().getBoolean("measurement_enabled", true);
                            }
                            SharedPreferences.Editor edit = prefs.m1().edit();
                            edit.clear();
                            edit.apply();
                            if (measurementEnabled != null) {
                                prefs.d1();
                                SharedPreferences.Editor enabledEdit = prefs.m1().edit();
                                enabledEdit.putBoolean("measurement_enabled", measurementEnabled);
                                enabledEdit.apply();
                            }
                            // After the wipe, the first open time is set back to this startup's
                            // time and S is cleared, so they start over under the new id.
                            measurement.l().m1();
                            measurement.e0.q1();
                            measurement.e0.p1();
                            firstOpenTime.b(startTime);
                            storedValue.K(null);
                        }
                        // The current ids are always stored afterwards, so the next startup
                        // compares against them.
                        String currentAppId = measurement.k().l1();
                        prefs.d1();
                        SharedPreferences.Editor appIdEdit = prefs.m1().edit();
                        appIdEdit.putString("gmp_app_id", currentAppId);
                        appIdEdit.apply();
                        K_2 updatedMetadata = measurement.k();
                        updatedMetadata.h1();
                        String currentAdmobAppId = updatedMetadata.X;
                        prefs.d1();
                        SharedPreferences.Editor admobEdit = prefs.m1().edit();
                        admobEdit.putString("admob_app_id", currentAdmobAppId);
                        admobEdit.apply();
                    }
                    // Without analytics storage consent, the stored S value is cleared before it
                    // is handed to o1.
                    if (!prefs.o1().i(analyticsStorage)) {
                        storedValue.K(null);
                    }
                    p0_2.b(analytics);
                    analytics.o1(storedValue.J());
                    p0_2.c(utils);
                    // Remote Config is detected by trying to load its class through the app's
                    // class loader. A ClassNotFoundException simply means it is absent.
                    boolean remoteConfigPresent = false;
                    try {
                        ((p0_2) utils.L).K.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        remoteConfigPresent = true;
                    } catch (ClassNotFoundException e) {
                        // Remote Config is not part of the app
                    }
                    // Stored rollouts left over after Remote Config is removed are logged and
                    // cleared.
                    if (!remoteConfigPresent) {
                        F.d_2 rollouts = prefs.h0;
                        if (!TextUtils.isEmpty(rollouts.J())) {
                            p0_2.d(log);
                            log.T.a("Remote config removed with active feature rollouts");
                            rollouts.K(null);
                        }
                    }
                    boolean hasId = !TextUtils.isEmpty(measurement.k().l1());
                    if (!hasId) {
                        K_2 idMetadata = measurement.k();
                        idMetadata.h1();
                        hasId = !TextUtils.isEmpty(idMetadata.X);
                    }
                    if (hasId) {
                        boolean enabled = measurement.e();
                        SharedPreferences sharedPreferences = prefs.N;
                        // k1 is written only when the preferences have no
                        // deferred_analytics_collection entry, or are not available at all, and
                        // the deactivated setting is not true.
                        if (sharedPreferences == null ? true : !sharedPreferences.contains("deferred_analytics_collection")) {
                            Boolean deactivated = settings.n1("firebase_analytics_collection_deactivated");
                            if (!(deactivated != null && deactivated.booleanValue())) {
                                prefs.k1(!enabled);
                            }
                        }
                        if (enabled) {
                            p0_2.b(analytics);
                            analytics.C1();
                        }
                        g1_2 monitor = measurement.U;
                        p0_2.b(monitor);
                        monitor.P.N();
                        measurement.n().l1(new AtomicReference<>());
                        W0_2 client = measurement.n();
                        Bundle bundle = prefs.k0.x();
                        client.d1();
                        client.h1();
                        r1 app = client.w1(false);
                        // The service request carries the bundle from k0 and the app data returned
                        // by w1(false); it is queued through k1 as a D0.n of kind 18.
                        client.k1(new D0.n(client, app, bundle, 18));
                    }
                } else if (measurement.e()) {
                    p0_2.c(utils);
                    // Missing permissions and an unregistered receiver or service are only logged;
                    // startup continues.
                    if (!utils.g2("android.permission.INTERNET")) {
                        p0_2.d(log);
                        log.Q.a("App is missing INTERNET permission");
                    }
                    if (!utils.g2("android.permission.ACCESS_NETWORK_STATE")) {
                        p0_2.d(log);
                        log.Q.a("App is missing ACCESS_NETWORK_STATE permission");
                    }
                    Context context = measurement.K;
                    // The receiver and service checks are skipped when d() on i3.b_2 for this
                    // context or s1() on the settings returns true.
                    if (!i3.b_2.a(context).d() && !settings.s1()) {
                        if (!D1.J1(context)) {
                            p0_2.d(log);
                            log.Q.a("AppMeasurementReceiver not registered/enabled");
                        }
                        if (!D1.d2(context)) {
                            p0_2.d(log);
                            log.Q.a("AppMeasurementService not registered/enabled");
                        }
                    }
                    // Every pass through this branch ends with this error line.
                    p0_2.d(log);
                    log.Q.a("Uploading is not possible. App measurement disabled");
                }
                // The trigger work runs on a new plain Thread rather than on the scheduler.
                if (zzpy.zza() && settings.o1(null, z_2.E0)) {
                    p0_2.c(utils);
                    utils.d1();
                    if (utils.k2() == 1L) {
                        p0_2.b(analytics);
                        o0_2 triggerTask = new o0_2(0);
                        triggerTask.L = analytics;
                        new Thread(triggerTask).start();
                    }
                }
                // Reached only when no earlier step threw, so a0 is set to true only after a
                // complete startup.
                prefs.a0.a(true);
                return;
            }
            // Queries the install referrer service on behalf of the package named in b of the
            // connection.
            case 0: {
                Y1.a_2 connection = (Y1.a_2) this.second;
                b0_2 referrer = (b0_2) connection.c;
                p0_2 measurement = referrer.b;
                k0_2 scheduler = measurement.T;
                p0_2.d(scheduler);
                scheduler.d1();
                zzby referrerService = (zzby) this.first;
                P_2 log = measurement.S;
                // A null service is logged at T level and skips the query, but the thread check
                // and the throw below still run.
                if (referrerService != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", (String) connection.b);
                    try {
                        // A null response and a thrown exception are both only logged; for an
                        // exception, only its message is kept.
                        if (referrerService.zza(bundle) == null) {
                            p0_2.d(log);
                            log.Q.a("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        p0_2.d(log);
                        String message = e.getMessage();
                        log.Q.b("Exception occurred while retrieving the Install Referrer", message);
                    }
                } else {
                    p0_2.d(log);
                    log.T.a("Attempting to use Install Referrer Service while it is not initialized");
                }
                k0_2 clientScheduler = referrer.b.T;
                p0_2.d(clientScheduler);
                clientScheduler.d1();
                // Every path through this case ends here, so whoever runs this task receives this
                // IllegalStateException after the query and its logging.
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Completes the task in first with the Callable's value through p, or with its failure
            // through o.
            default: {
                w3.n task = (w3.n) this.first;
                try {
                    Object result = ((Callable) this.second).call();
                    task.p(result);
                    return;
                } catch (Exception e) {
                    task.o(e);
                    return;
                } catch (Throwable th) {
                    task.o(new RuntimeException(th));
                    return;
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 12:
                // For kind 12, builds the text with the helper from S.e_2.E. A new Y2.c_2 holding
                // the callback is linked after the current O node, then becomes the new O.
                F.d_2 helper = S.e_2.E(this);
                Y2.c_2 valueHolder = new Y2.c_2(24);
                ((Y2.c_2) helper.O).N = valueHolder;
                helper.O = valueHolder;
                valueHolder.L = (i4.l) this.second;
                return helper.toString();
            // All other kinds use the default Object form of class name and hash code.
            default:
                return super.toString();
        }
    }
}
