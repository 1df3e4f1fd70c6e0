/*
 * MutableLiveData given a value in its constructor; getValue throws a NullPointerException if the
 * held value is ever null.
 */
package com.jalviza.arrow.util;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;

public final class NonNullLiveData<T> extends MutableLiveData<T> {
   public NonNullLiveData(T value) {
      this.setValue(value);
   }

   @Override
   public final T getValue() {
      T value = super.getValue();
      Intrinsics.checkNotNull(value);
      return value;
   }
}
