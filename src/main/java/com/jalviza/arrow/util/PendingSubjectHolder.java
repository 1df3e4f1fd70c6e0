/*
 * Holds one PublishSubject, which emits only events sent after a subscriber joins.
 */
package com.jalviza.arrow.util;

import io.reactivex.rxjava3.subjects.PublishSubject;

public final class PendingSubjectHolder {
   public final PublishSubject subject = PublishSubject.create();
}
