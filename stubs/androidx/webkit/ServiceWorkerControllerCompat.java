// Stand-in for androidx.webkit (not served): keeps the service worker client it is given.
package androidx.webkit;

public final class ServiceWorkerControllerCompat {
    private static final ServiceWorkerControllerCompat INSTANCE = new ServiceWorkerControllerCompat();
    private ServiceWorkerClientCompat client;

    public static ServiceWorkerControllerCompat getInstance() {
        return INSTANCE;
    }

    public void setServiceWorkerClient(ServiceWorkerClientCompat client) {
        // The client is only stored here, so no service worker request ever reaches it, unlike the
        // library.
        this.client = client;
    }
}
