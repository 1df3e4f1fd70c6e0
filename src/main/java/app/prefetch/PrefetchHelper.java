package app.prefetch;

import android.app.Application;

/** Made by the main frame's view model as it starts (MainViewModel keeps no reference to it). */
public final class PrefetchHelper {
    public PrefetchHelper(Application application) {
    }
}
