/*
 * Contract for a store of reusable Bitmaps that are requested by width, height and config, with
 * calls to release memory.
 */
package bitmappool;

import android.graphics.Bitmap;

/**
 * Pool of reusable {@link Bitmap}s.
 */
public interface BitmapPool {
  Bitmap get(int width, int height, Bitmap.Config config);

  Bitmap getDirty(int width, int height, Bitmap.Config config);

  void put(Bitmap bitmap);

  void clearMemory();

  void trimMemory(int level);
}
