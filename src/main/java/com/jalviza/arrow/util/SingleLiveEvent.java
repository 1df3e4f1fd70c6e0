/*
 * MutableLiveData for one-shot events. setValue raises the pending flag before storing the value,
 * and observers added through observeOnce act only when they atomically clear that flag, so each
 * set reaches at most one of them. Observers added with observe or observeForever receive every
 * value.
 */
package com.jalviza.arrow.util;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent extends MutableLiveData {
   /**
    * True from a setValue until one observeOnce wrapper consumes it; postValue also ends in
    * setValue on the main thread, so it raises the flag too.
    */
   public final AtomicBoolean pending = new AtomicBoolean(false);

   @Override
   public final void observe(LifecycleOwner owner, Observer observer) {
      Intrinsics.checkNotNullParameter(owner, "owner");
      Intrinsics.checkNotNullParameter(observer, "observer");
      super.observe(owner, observer);
   }

   @Override
   public final void observeForever(Observer observer) {
      Intrinsics.checkNotNullParameter(observer, "observer");
      super.observeForever(observer);
   }

   @Override
   public final void setValue(Object value) {
      this.pending.set(true);
      super.setValue(value);
   }

   public final void observeOnce(LifecycleOwner owner, Observer observer) {
      if(this.hasActiveObservers()) {
         Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
      }

      Intrinsics.checkNotNull(owner);
      // LiveData holds this wrapper, not observer, so removeObserver(observer) does not detach it.
      super.observe(owner, value -> {
         // Only the observer that finds the event pending receives it; the flag is cleared on the way.
         if (this.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
         }
      });
   }
}
