package com.jalviza.arrow.util;

import subjects.PendingSubject;

/**
 * Holds one PendingSubject, created along with the holder.
 */
public final class PendingSubjectHolder {
   public final PendingSubject subject = new PendingSubject();
}
