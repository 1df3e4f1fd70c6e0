/*
 * Adapts many unrelated callback interfaces onto one class: the integer kind fixed at construction
 * picks a branch in transform and accept, and target holds the collaborator that each method casts
 * to and delegates to. Only those two methods branch on kind; every other method ignores it and
 * relies only on target having the type it casts to, so a mismatched pairing fails with a
 * ClassCastException at call time. The behaviours span loading a user profile or payment response,
 * saving a settings toggle, forwarding errors and handles, Crashlytics breadcrumbs and
 * uncaught-exception handling, analytics subscription, barcode and image-plane accessors, and
 * building a component graph.
 */
package app.core

import accessibility.ViewCommand
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Rect
import android.media.Image
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import barcode.BarcodeData
import breadcrumbs.BreadcrumbSource
import callbacks.MultiCallback
import collectors.CheckedCollector
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.mlkit_vision_barcode.zzpi
import com.google.android.gms.internal.mlkit_vision_barcode.zzpj
import com.google.android.gms.internal.mlkit_vision_barcode.zzpl
import com.google.android.gms.internal.mlkit_vision_barcode.zzqa
import com.google.android.gms.internal.mlkit_vision_barcode.zztm
import com.google.android.gms.internal.mlkit_vision_barcode.zztw
import com.google.android.gms.internal.mlkit_vision_barcode.zzua
import com.google.android.gms.internal.mlkit_vision_barcode.zzvj
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.jalviza.arrow.data.model.UserProfile
import components.ComponentHolder
import config.SettingsSource
import crashlytics.BreadcrumbHandler
import crashlytics.CrashController
import crashlytics.TaskWaiter
import crashlytics.UncaughtExceptionTask
import di.ScopedProviders
import emitters.StreamEmitter
import events.AnalyticsEventListener
import factories.CombinedFactory
import flows.FlowSource
import flows.ValueCollector
import functions.PairConsumer
import functions.PairFunction
import functions.Runner
import functions.ValueConsumer
import functions.ValueMapper
import futures.AsyncMapper
import app.async.FutureUtils
import futures.ResultCallback
import handles.CancelHandle
import inject.ValueProvider
import java.nio.ByteBuffer
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.TimeoutException
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min
import layout.LayoutOwner
import logs.LogUtils
import mapping.ValueFunction
import modules.ModuleFactory
import modules.ServiceModule
import observers.HandleHolder
import org.json.JSONException
import org.json.JSONObject
import payment.PaymentRepository
import payment.ResponseMapping
import reactive.Signal
import reactive.StreamObserver
import reactive.ValueEmitter
import references.HandleRefs
import signals.ErrorValue
import sources.StreamSource
import tasks.ResultSource
import telemetry.TelemetryClient
import telemetry.TelemetryService
import text.EditTextHelper
import ui.SettingsPage
import util.Checks
import util.ResultFuture
import vision.ClientType
import widgets.VisibilityListener

/**
 * Callback object implementing several interfaces; [kind] selects the behaviour and
 * [target] holds the object it works on.
 */
class ObjectAdapter : AsyncMapper, ValueMapper, ValueConsumer, ResultCallback, StreamSource, ViewCommand,
    BreadcrumbSource, AnalyticsEventListener, zztw, BarcodeData, FlowSource, PairFunction,
    com.google.android.gms.common.api.internal.o_2 {

    /**
     * Read only by transform and accept; the EditText constructor fixes it at 19 and the
     * no-argument constructor at 5.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable, so registerBreadcrumbHandler can replace whatever object was supplied at
     * construction.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The null check with its message runs before the helper is created, so a null editText never
     * reaches EditTextHelper.
     */
    constructor(editText: EditText?) {
        this.kind = 19
        Checks.checkNotNull(editText, "editText cannot be null")
        this.target = EditTextHelper(editText!!)
    }

    /**
     * Starts with an empty HashSet as target.
     */
    constructor() {
        this.kind = 5
        target = HashSet<Any?>()
    }

    /**
     * Kind 3 ignores value and returns target as a UserProfile; every other kind expects value to
     * be a Pair of (String, Number) and returns the mapped load result.
     */
    override fun transform(value: Any?): Any? {
        return when (kind) {
            3 -> target as UserProfile

            else -> {
                val pair = value as Pair<*, *>
                val pass = pair.first as String
                // toInt truncates, so a second element of 30.9 passes 30 to load.
                val totpStep = (pair.second as Number).toInt()
                (target as PaymentRepository).service().load(
                    totpStep,
                    pass
                ).map(ResponseMapping.RESPONSE_MAPPER)
            }
        }
    }

    /**
     * The conversion runs synchronously on the calling thread, and the future is already complete
     * when returned; an exception from convert reaches the caller directly instead of being held
     * in the future.
     */
    override fun apply(value: Any?): ResultFuture {
        return FutureUtils.immediateFuture((target as ValueFunction).convert(value))
    }

    /**
     * A null target gives an IllegalStateException whose message ends in " must be set"; a target
     * of another type gives a ClassCastException.
     */
    fun build(): ComponentHolder {
        val component = checkNotNull(target as ServiceModule?) {
            ServiceModule::class.java.canonicalName + " must be set"
        }
        // context, localBackendEmulatorConfig and singletonFirebaseOptions must be assigned first,
        // because each of the four combined providers below reads all three back from the builder.
        val builder = ComponentHolder(4)
        builder.context = ScopedProviders.provider(ModuleFactory(component, 0))
        val configuration = ScopedProviders.provider(ModuleFactory(component, 2))
        builder.localBackendEmulatorConfig = configuration
        // Unlike the other two inputs, this factory is stored without a ScopedProviders wrapper.
        builder.singletonFirebaseOptions = ModuleFactory(component, 1)
        val rulesContext = builder.context as ValueProvider
        val config = builder.localBackendEmulatorConfig as ValueProvider
        val opts = builder.singletonFirebaseOptions as ModuleFactory
        // All four combined providers share the same three inputs and differ only in the last
        // argument: 2 here, 3 for the host, 0 for firestorePort and 1 for firestoreHost.
        builder.rulesBackendEmulatorPort =
            ScopedProviders.provider(
                CombinedFactory(
                    rulesContext, config, opts,
                    2
                )
            )
        val rulesContext1 = builder.context as ValueProvider
        val config1 = builder.localBackendEmulatorConfig as ValueProvider
        val opts1 = builder.singletonFirebaseOptions as ModuleFactory
        builder.rulesBackendEmulatorHost =
            ScopedProviders.provider(
                CombinedFactory(
                    rulesContext1, config1, opts1,
                    3
                )
            )
        val rulesContext2 = builder.context as ValueProvider
        val config2 = builder.localBackendEmulatorConfig as ValueProvider
        val opts2 = builder.singletonFirebaseOptions as ModuleFactory
        builder.firestorePort =
            ScopedProviders.provider(
                CombinedFactory(
                    rulesContext2, config2, opts2,
                    0
                )
            )
        val rulesContext3 = builder.context as ValueProvider
        val config3 = builder.localBackendEmulatorConfig as ValueProvider
        val opts3 = builder.singletonFirebaseOptions as ModuleFactory
        builder.firestoreHost =
            ScopedProviders.provider(
                CombinedFactory(
                    rulesContext3, config3, opts3,
                    1
                )
            )
        return builder
    }

    /**
     * Kinds 4, 9, 10 and 23 have their own branches; any other kind, including 5 and 19, falls
     * through to the handle branch at the end.
     */
    override fun accept(value: Any?) {
        when (kind) {
            4 -> {
                val t = value as Pair<*, *>
                val checked = t.second as Boolean
                val consumer = target as SettingsPage
                val preferences = consumer.settingsRepository.preferences
                val editor: SharedPreferences.Editor = preferences.sharedPreferences.edit()
                // A checked toggle is stored as 1 and an unchecked one as 0; apply() commits in
                // the background, and the analytics event is tracked afterwards whatever the
                // stored value.
                editor.putInt(preferences.toggleKey, if (checked) 1 else 0).apply()
                val tracker = consumer.analyticsUtil
                tracker.trackToggle()
            }
            9 -> {
                (target as Runner).run()
            }
            10 -> {
                val e = value as Throwable
                val t =
                    Objects.requireNonNull(e, "error is null")
                // The throwable is wrapped as a value inside a Signal, so the downstream consumer
                // receives it through accept rather than as a thrown exception.
                val error = Signal(ErrorValue(t))
                (target as ValueConsumer).accept(error)
            }
            23 -> {
                val it = value as Throwable
                (target as StreamObserver).onError(it)
            }
            else -> {
                // Any kind without its own branch treats value as a CancelHandle and passes it
                // with the HandleHolder target to HandleRefs.setOnce.
                val call = value as CancelHandle
                val calls = target as HandleHolder
                HandleRefs.setOnce(calls, call)
            }
        }
    }

    override fun registerBreadcrumbHandler(analyticsConnector: BreadcrumbHandler?) {
        // onEvent reads this handler back from target, so breadcrumbs are recorded only after this
        // call has run.
        target = analyticsConnector
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override suspend fun collect(collector: ValueCollector) {
        // The collector is wrapped together with the caller's coroutine context before the stored
        // suspend block runs.
        val context = CheckedCollector(collector, coroutineContext)
        try {
            (target as suspend (ValueCollector) -> Unit).invoke(context)
        } finally {
            // Runs in finally so the wrapper is released even when the block throws or is
            // cancelled.
            context.releaseIntercepted()
        }
    }

    /**
     * Hands both arguments to the consumer and returns v unchanged, so the combined result is
     * always the first input.
     */
    override fun combine(v: Any?, e: Any?): Any? {
        (target as PairConsumer).accept(v, e as ValueEmitter)
        return v
    }

    override fun onEvent(name: String, params: Bundle) {
        val connector = target as BreadcrumbHandler?
        if (connector != null) {
            try {
                // The escaped dollars give a literal "$A$:" prefix; for name "buy" and a bundle
                // holding value=5 the message is $A$:{"name":"buy","parameters":{"value":5}}.
                val message: String = "\$A\$:" + buildEventJson(name, params)
                connector.recorder.record(message)
            } catch (e: JSONException) {
                // A serialisation failure drops only this event with a warning; nothing is
                // recorded and the exception is not rethrown.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun subscribe(listener: StreamEmitter) {
        LogUtils.logDebug("Subscribing to analytics events.")
        val manager = target as AnalyticsEventsManager
        val connector = manager.connector
        // A MultiCallback of kind 18 carries the listener, and the handle returned for the "fiam"
        // registration is kept in manager.listenerHandle.
        val callback = MultiCallback(18)
        callback.target = listener
        manager.listenerHandle = connector.registerListener("fiam", callback)
    }

    /**
     * The three plane accessors require target to be an Image.Plane.
     */
    fun getPlaneBuffer(): ByteBuffer {
        return (target as Image.Plane).buffer
    }

    fun getPixelStride2(): Int {
        return (target as Image.Plane).pixelStride
    }

    override fun j(apiClient: com.google.android.gms.common.api.e_2, result: Any?) {
        val emulatorSettingsService: com.google.android.gms.common.internal.f_2 = apiClient as TelemetryClient
        val callback = result as ResultSource
        val zaaVar: zaa = emulatorSettingsService.getService() as TelemetryService
        // target is written into the parcel before it is sent with code 1, and the callback is
        // then completed with a null result.
        val zaa: Parcel = zaaVar.zaa()
        zac.zad(zaa, target as com.google.android.gms.common.internal.u_2)
        zaaVar.zad(1, zaa)
        callback.setResult(null)
    }

    fun getRowStride2(): Int {
        return (target as Image.Plane).rowStride
    }

    fun flushSettings() {
        (target as LayoutOwner).delegate.flush()
    }

    /**
     * Only a view that has a parent is set to GONE, but the listener is told 0 in either case.
     */
    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as VisibilityListener).onChanged(0)
    }

    override fun getFormat(): Int {
        return (target as zzvj).zza()
    }

    fun handleUncaughtException(settingsSource: SettingsSource, thread: Thread, throwable: Throwable) {
        val controller = target as CrashController
        // Locking on the controller makes concurrent uncaught exceptions wait here and be handled
        // one at a time.
        synchronized(controller) {
            val msg = "Handling uncaught exception \"$throwable\" from thread ${thread.getName()}"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", msg, null as Throwable?)
            }
            // Taken before submission, so the time passed to the task is when handling began
            // rather than when the worker runs it.
            val timestamp = System.currentTimeMillis()
            val logAllFiles = controller.worker.submit(
                UncaughtExceptionTask(controller, timestamp, throwable, thread, settingsSource)
            )
            try {
                // Blocks this thread until the submitted task finishes; neither a timeout nor any
                // other failure is rethrown, only logged.
                TaskWaiter.await(logAllFiles)
            } catch (e: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null as Throwable?
                )
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Success needs no action; only onFailure releases the resource.
     */
    override fun onSuccess(input: Any?) {
    }

    override fun perform(drawer: View?): Boolean {
        val drawerLayout = target as DrawerLayout
        // Calls c(drawer, true) and reports true only when DrawerLayout.l(drawer) holds and
        // h(drawer) is not 2; otherwise returns false without changing anything.
        return if (DrawerLayout.l(drawer) && drawerLayout.h(drawer) != 2) {
            drawerLayout.c(drawer, true)
            true
        } else {
            false
        }
    }

    override fun getBoundingBox(): Rect? {
        // No corner points means no box; otherwise the smallest rectangle enclosing all points is
        // built, e.g. points (10,20), (50,15), (45,60) and (5,55) give Rect(5, 15, 50, 60).
        val cornerpoints = (target as zzvj).zzo() ?: return null
        var l = Integer.MAX_VALUE
        var t = Integer.MAX_VALUE
        var r = Int.MIN_VALUE
        var b = Int.MIN_VALUE
        for (point in cornerpoints) {
            l = min(l, point.x)
            r = max(r, point.x)
            t = min(t, point.y)
            b = max(b, point.y)
        }
        return Rect(l, t, r, b)
    }

    override fun getRawValue(): String? {
        return (target as zzvj).zzm()
    }

    override fun getValueType(): Int {
        return (target as zzvj).zzb()
    }

    override fun zza(): zztm {
        val eventBuilder: zzpl = zzpl()
        // The event type follows ClientType.isThick(), and target supplies the options placed in
        // the event.
        eventBuilder.zze(if (ClientType.isThick()) zzpi.TYPE_THICK else zzpi.TYPE_THIN)
        val optionsBuilder: zzqa = zzqa()
        optionsBuilder.zzb(target as zzpj)
        eventBuilder.zzh(optionsBuilder.zzc())
        return zzua.zzf(eventBuilder)
    }

    /**
     * Failure closes the ResourceHandle held in target.
     */
    override fun onFailure(error: Throwable?) {
        (target as ResourceHandle).close()
    }

    override fun getCornerPoints(): Array<Point?>? {
        return (target as zzvj).zzo()
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(name: String, params: Bundle): String {
            // Builds {"name": name, "parameters": {...}} with one entry per bundle key, each value
            // taken as-is from Bundle.get.
            val root = JSONObject()
            val eventParams = JSONObject()
            val keys: MutableIterator<*> = params.keySet().iterator()
            while (keys.hasNext()) {
                val key = keys.next() as String
                // org.json removes a key whose value is null, so null bundle entries are absent
                // from the output, and a non-finite number such as NaN makes put throw
                // JSONException.
                eventParams.put(key, params.get(key))
            }
            root.put("name", name)
            root.put("parameters", eventParams)
            // Serialises through the instrumentation wrapper instead of calling root.toString()
            // directly.
            return JSONObjectInstrumentation.toString(root)
        }
    }
}
