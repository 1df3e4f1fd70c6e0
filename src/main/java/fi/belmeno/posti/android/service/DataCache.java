/*
 * Shows web images in image views. A bitmap already kept in an in-memory map, keyed by address, is
 * used at once; otherwise it is loaded on one of two worker threads, stored in the map, and handed
 * to the main thread to be set on the view.
 */
package fi.belmeno.posti.android.service;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import fi.belmeno.posti.android.util.BitmapLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Pictures loaded from the web, kept while the app runs. */
public class DataCache {
    /**
     * A concurrent map, since worker threads add bitmaps while the main thread reads them; nothing
     * is ever removed.
     */
    private final Map<String, Bitmap> images = new ConcurrentHashMap<String, Bitmap>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Shows the picture at the address in the view, loading it in the background when needed. */
    public void loadImage(final String url, int sizePx, final ImageView view) {
        Bitmap cached = url == null ? null : images.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapLoader.loadBitmap(url);
                // A failed load caches nothing and leaves the view as it was, so a later call for
                // the same address tries again.
                if (bitmap != null) {
                    images.put(url, bitmap);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
