package app.checkout;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/** Clears the image cache on disk after logout; Glide allows that only off the main thread. */
public final class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    public final Context context;

    public ClearCacheTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the AsyncTask worker thread; Glide throws if this is called on the main thread.
        Glide.get(context).clearDiskCache();
        return null;
    }
}
