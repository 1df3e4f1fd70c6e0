/*
 * Callable and ValueMapper whose kind field chooses what call() does with the single stored
 * object. apply ignores its argument and returns the stored object. Depending on kind, call()
 * wraps a composition in a LoadResult, trims a JournalCache under its lock, opens a
 * SharedPreferences file, builds a zzr from a MeasurementConfig's app context, or rejects the call
 * for a ServiceBinder. Kinds without a case of their own return the object unchanged.
 */
package lottie;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzr;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.functional.ValueMapper;
import app.measurement.tasks.ClientStore;
import app.measurement.tasks.EventRecord;
import app.measurement.tasks.MeasurementConfig;
import app.measurement.tasks.MeasurementHost;
import app.measurement.tasks.ServiceBinder;
import app.measurement.tasks.ServiceOwner;
import diskcache.JournalCache;

public final class DispatchCallable
implements Callable,
ValueMapper {
    public final int kind;
    public Object object;

    /**
     * This form fixes kind 3 and leaves object null, so object must be assigned before call(),
     * because kind 3 reads its appContext.
     */
    public DispatchCallable() {
        this.kind = 3;
    }

    public DispatchCallable(Object object, int n) {
        this.kind = n;
        this.object = object;
    }

    /**
     * Only the binder is kept; the event and string arguments are not stored.
     */
    public DispatchCallable(ServiceBinder binder, EventRecord event, String string) {
        this.kind = 4;
        this.object = binder;
    }

    @Override
    public Object apply(Object object) {
        return this.object;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            default: {
                return this.object;
            }
            case 4: {
                ServiceBinder binder = (ServiceBinder)this.object;
                binder.host.ensureInitialized();
                ClientStore store = binder.host.clientStore;
                MeasurementHost.checkRegistered(store);
                store.assertOnWorker();
                ((ServiceOwner)store.owner).getClass();
                // After making sure the host is initialized, the store is registered and the call
                // runs on the worker, reaching this point always throws.
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 3: {
                return new zzr(((MeasurementConfig)this.object).appContext);
            }
            case 2: {
                // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
                return ((Context)this.object).getSharedPreferences("google_sdk_flags", 0);
            }
            case 1: {
                JournalCache cache = (JournalCache)this.object;
                // Holding the cache's lock across the writer check, the trim and the rebuild keeps
                // other code that synchronizes on the cache from seeing it half-trimmed.
                synchronized (cache) {
                    JournalCache current = (JournalCache)this.object;
                    // When the writer is null the whole trim-and-rebuild step is skipped and null
                    // is still returned.
                    if (current.writer != null) {
                        current.trim();
                        if (((JournalCache)this.object).shouldRebuild()) {
                            ((JournalCache)this.object).rebuild();
                            ((JournalCache)this.object).pendingOperations = 0;
                        }
                    }
                }
                return null;
            }
            case 0: {
                return new LoadResult((LottieComposition)this.object);
            }
        }
    }
}
