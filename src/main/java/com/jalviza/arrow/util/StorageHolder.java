/*
 * Holds a reference to the preferences-backed BundleStorage, set once by the constructor.
 */
package com.jalviza.arrow.util;

import app.prefs.BundleStorage;

public final class StorageHolder {
   public final BundleStorage storage;

   public StorageHolder(BundleStorage storage) {
      this.storage = storage;
   }
}
