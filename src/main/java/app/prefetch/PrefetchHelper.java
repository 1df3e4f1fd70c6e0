package app.prefetch;

import android.app.Application;

/** Made by the main frame's view model as it starts (gap, from MainViewModel: it keeps no reference). */
public final class PrefetchHelper {
    public PrefetchHelper(Application application) {
    }
}
