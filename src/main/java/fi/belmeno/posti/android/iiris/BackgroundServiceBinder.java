package fi.belmeno.posti.android.iiris;

import android.app.Service;
import android.os.Binder;

/** Gives screens bound to a local service the service itself. */
public class BackgroundServiceBinder<T extends Service> extends Binder {
    private final T service;

    /**
     * It holds the service itself, so only clients in the service's own process can use it.
     */
    public BackgroundServiceBinder(T service) {
        this.service = service;
    }

    public T getService() {
        return service;
    }
}
