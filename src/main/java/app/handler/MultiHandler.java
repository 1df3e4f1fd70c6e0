/*
 * Gathers a set of unrelated callbacks, factories and parsers into one final class whose only
 * state is the int flags each constructor sets, and that value alone decides what queryFrom and
 * toString return. The other methods do not read it and share nothing, so they can be called in
 * any order. They open class-path resources through instrumented connections, build Glide URL
 * loaders, create key factories, release bound references, compare local and remote versions and
 * parse settings JSON with defaults. Many callback methods do nothing.
 */
package app.handler;

import app.ui.flow.FlowConfig;

import kotlin.jvm.internal.Intrinsics;

import app.lookup.Lookup;

import app.sink.Sink;

import app.ui.base.BaseActivity;

import app.registry.Registrable;

import app.binding.BindingUtils;
import app.binding.Key;
import app.binding.NotificationViewModel;
import app.binding.Reference;

import app.function.Consumer;
import app.function.Function;

import app.event.Callback;
import app.event.Event;
import app.event.Snapshot;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.UrlLoader;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayDeque;

import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.DateTimeException;
import org.threeten.bp.LocalTime;
import org.threeten.bp.OffsetTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.TemporalAccessor;
import org.threeten.bp.temporal.TemporalQueries;
import org.threeten.bp.temporal.TemporalQuery;

import app.util.EnumUtils;

import com.jalviza.arrow.util.BundleStorage;
import app.bundle.Factory;

import app.settings.Extras;
import app.settings.SettingsResult;

import app.lifecycle.Lifecycle;

import app.listener.Listener;

import app.version.VersionAware;
import app.version.VersionProvider;

import app.session.SessionConfig;

import app.features.FeatureFlags;

import app.resolve.ResolveResult;

import app.source.SettingsSource;

/**
 * Implements several unrelated callback, factory and parser interfaces; {@link #flags} selects the
 * behaviour of {@link #queryFrom} and {@link #toString}.
 */
@SuppressWarnings("unchecked")
public final class MultiHandler implements Factory, Lookup, Sink, Callback, Consumer, Function, 
Extras, ModelLoaderFactory, VersionAware, TemporalQuery, Lifecycle, Listener {
  /**
   * queryFrom acts on 21 and 22 and toString on 11 and 28; every other value takes their default
   * branch. The constructors without an int argument set 12, 6 or 5, none of which matches any
   * case.
   */
  public final int flags;

  public MultiHandler(int flags) {
        this.flags = flags;
    }

  /**
   * The config is told about Registrable before the constructor returns, so a null config throws
   * NullPointerException.
   */
  public MultiHandler(FlowConfig config) {
        flags = 6;
        config.register(Registrable.class);
    }

  /**
   * The two getClass calls throw NullPointerException if either activity is null.
   */
  public MultiHandler(BaseActivity context, BaseActivity source) {
        flags = 5;
        context.getClass();
        source.getClass();
        EnumUtils.checkArgument(0.0f <= 0.0f);
    }

  /**
   * Returns null when the class loader finds no resource at the path, rather than throwing. When
   * this class has no loader of its own, the system loader resolves the path instead.
   */
  public static InputStream openResourceStream(String resourcePath) {
        try {
            InputStream resourceAsStream;
            Intrinsics.checkNotNullParameter(resourcePath, "path");
            ClassLoader classLoader = MultiHandler.class.getClassLoader();
            if (classLoader == null) {
                resourceAsStream = ClassLoader.getSystemResourceAsStream(resourcePath);
            } else {
                URL resource = classLoader.getResource(resourcePath);
                if (resource == null) {
                    resourceAsStream = null;
                } else {
                    // instrument returns Object, hence the cast; the connection is wrapped before
                    // any reads, so those reads are recorded.
                    URLConnection openConnection = (URLConnection) FirebasePerfUrlConnection.instrument(resource.openConnection());
                    // Cache use is turned off on this connection, so each call opens the resource
                    // afresh.
                    openConnection.setUseCaches(false);
                    resourceAsStream = openConnection.getInputStream();
                }
            }
            return resourceAsStream;
        } catch (Throwable thrown) {
            // Any failure, including a checked IOException, propagates unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    public MultiHandler() {
        flags = 12;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(100);
    }

    /**
     * Each call returns a new, empty deque, so callers never share one.
     */
    @Override
    public Object construct() {
        return new ArrayDeque();
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        // The registry supplies the loader for GlideUrl to InputStream, and UrlLoader hands each
        // URL model on to that loader.
        return new UrlLoader(registry.build(GlideUrl.class, InputStream.class));
    }

    
        /**
         * obj must be a NotificationViewModel or the cast throws ClassCastException. A reference
         * whose referent is gone is cleared and nothing else happens. The referent is invalidated
         * only when it is still alive, its target is this exact bindingUtils, it has not started
         * and tryRelease agrees. Because of && ordering, tryRelease runs only after the other
         * checks pass.
         */
        public void clearReference(Object obj, BindingUtils bindingUtils, int mode) {
        NotificationViewModel notificationViewModel = (NotificationViewModel)obj;
        Reference active = notificationViewModel.reference;
        BindingUtils requestManager2 = (BindingUtils)active.get();
        if (requestManager2 == null) {
            active.clear();
        }
        // Target is compared by identity, not equals.
        if (requestManager2 != null && (Key)active.target == bindingUtils && !requestManager2.started && requestManager2.tryRelease(
                bindingUtils, active.id, mode
            )) {
            requestManager2.invalidate();
        }
    }

    @Override
        public Object createKeyFactory(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // With no provider given, the first installed provider that offers the algorithm is used;
        // either path throws NoSuchAlgorithmException for an unknown name.
        if (provider == null) {
            return KeyFactory.getInstance(algorithm);
        }
        return KeyFactory.getInstance(algorithm, provider);
    }

    
    private final void ignore(Object obj) {
    }

    
    private final void ignoreResult(Object obj) {
    }

    @Override
    public boolean canHandle(BundleStorage bundle) {
        // Declines every bundle.
        return false;
    }

    @Override
    public Object queryFrom(TemporalAccessor temporal) {
        switch (flags) {
            // flags 21 converts any accessor that holds both a time of day and an offset into an
            // OffsetTime.
            case 21:
                {
                    OffsetTime offsetTime;
                    if (temporal instanceof OffsetTime) {
                        offsetTime = (OffsetTime) temporal;
                    } else {
                        try {
                            // Both lookups must succeed; if either is missing, a DateTimeException
                            // naming the accessor and its class is thrown instead.
                            LocalTime time = LocalTime.from(temporal);
                            ZoneOffset offset = ZoneOffset.from(temporal);
                            offsetTime = OffsetTime.of(time, offset);
                        } catch (DateTimeException e) {
                            throw new DateTimeException("Unable to obtain OffsetTime from TemporalAccessor: " + temporal
                                    + ", type " + temporal.getClass().getName());
                        }
                    }
                    return offsetTime;
                }
            case 22:
                {
                    // Only region-based zones; plain offsets yield null.
                    ZoneId zone = (ZoneId) temporal.query(TemporalQueries.zoneId());
                    return zone == null || zone instanceof ZoneOffset ? null : zone;
                }
            default:
                {
                    // Example: an accessor at 01:00 gives nano-of-day 3,600,000,000,000, which
                    // becomes LocalTime 01:00. A date without a time is unsupported and yields
                    // null.
                    ChronoField field = ChronoField.NANO_OF_DAY;
                    return temporal.isSupported(field) ? LocalTime.ofNanoOfDay(temporal.getLong(field)) : null;
                }
        }
    }

  @Override
  public Rect createBounds() {
    // A new zero-sized Rect on each call.
    return new Rect();
  }
    @Override
    public void onRequestChanged(Snapshot snapshot) {
    }

    @Override
    public void onEventReceived(Event event) {
    }

    /**
     * Every value passes, null included.
     */
    @Override
    public boolean isValid(Object value) {
        return true;
    }

@Override
    public void teardown() {
    }

@Override
    public void onUpdate(BundleStorage spec, boolean ok) {
    }

  @Override
  public void onLevelChanged(int change) {
  }

  /**
   * Both versions are fetched on every call, the remote one with the flag true.
   */
  @Override
    public ResolveResult resolveVersionStatus(
            Context context, String defaultChannel, VersionProvider versionProvider) {
        ResolveResult settingsResolver = new ResolveResult();
        settingsResolver.localVersion = versionProvider.getLocalVersion(context, defaultChannel);
        settingsResolver.remoteVersion =
                versionProvider.getRemoteVersion(context, defaultChannel, true);
        int localVersion = settingsResolver.localVersion;
        // comparison is 0 only when both versions are 0; otherwise 1 when remote is at least
        // local, else -1. Example: local 3, remote 5 gives 1; local 5, remote 3 gives -1; local 0,
        // remote 2 gives 1.
        settingsResolver.comparison =
                localVersion != 0 || settingsResolver.remoteVersion != 0
                        ? (settingsResolver.remoteVersion >= localVersion ? 1 : -1)
                        : 0;
        return settingsResolver;
    }

    @Override
    public Snapshot createEmpty() {
        // Callers must handle a null snapshot.
        return null;
    }

    @Override
 public void accept(Object obj) {

    }

@Override
    public Object apply(Object arg) {
        Object[] args;
        // arg must be an Object array or the cast throws ClassCastException.
        args = (Object[])arg;
        if (args.length == 4) {
            Object first = args[0];
            Object second = args[1];
            Object third = args[2];
            Object fourth = args[3];
            throw null;
        } else {
            // Example: a three-element array gives "Array of size 4 expected but got 3".
            throw new IllegalArgumentException("Array of size 4 expected but got " + args.length);
        }
    }

  @Override
  public String toString() {
    switch (flags) {
      case 11:
        return "EmptyConsumer";
      case 28:
        return "EmptyConsumer";
    }

    // Falls back to Object's class-name-and-hash form.
    return super.toString();
  }

    @Override
    public SettingsResult parseSettings(SettingsSource source, JSONObject json)
            throws JSONException {
        int settingsVersion = json.optInt("settings_version", 0);
        // cache_duration is in seconds, default one hour.
        int cacheDurationSeconds = json.optInt("cache_duration", 3600);
        double onDemandUploadRateLimit = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2);
        int onDemandBackoffStepDurationSeconds =
                json.optInt("on_demand_backoff_step_duration_seconds", 60);
        // When "session" is absent, the limit is read from an empty object, so it falls back to 8
        // just as a session without the key would.
        SessionConfig sessionConfig =
                json.has("session")
                        ? new SessionConfig(
                                json.getJSONObject("session").optInt("max_custom_exception_events", 8))
                        : new SessionConfig(new JSONObject().optInt("max_custom_exception_events", 8));
        // Unlike the other keys, "features" is required; getJSONObject throws JSONException when
        // it is missing.
        JSONObject featureFlagsJson = json.getJSONObject("features");
        FeatureFlags featureFlag =
                new FeatureFlags(
                        featureFlagsJson.optBoolean("collect_reports", true),
                        featureFlagsJson.optBoolean("collect_anrs", false),
                        featureFlagsJson.optBoolean("collect_build_ids", false));
        long expiresAtMillis;
        if (json.has("expires_at")) {
            // A present expires_at is used as is; optLong gives 0 if it cannot be read as a
            // number.
            expiresAtMillis = json.optLong("expires_at");
        } else {
            source.getClass();
            // The 1000L forces long arithmetic so large durations do not overflow int. Example:
            // 3600 seconds adds 3,600,000 ms to the current time. source is touched only on this
            // branch, where a null source throws NullPointerException.
            expiresAtMillis = System.currentTimeMillis() + cacheDurationSeconds * 1000L;
        }
        return new SettingsResult(
                expiresAtMillis,
                sessionConfig,
                featureFlag,
                onDemandUploadRateLimit,
                onDemandBackoffBase,
                onDemandBackoffStepDurationSeconds);
    }


/**
 * T is inferred as RuntimeException at the call site, and the cast is unchecked, so any throwable
 * leaves unchanged without being declared. The return type lets callers write throw rethrow(e) so
 * their catch blocks end in a throw and need no return.
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
