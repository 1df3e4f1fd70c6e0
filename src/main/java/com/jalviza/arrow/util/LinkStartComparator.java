/*
 * Compares two LinkData objects by start offset only; arguments of any other type fail the cast.
 */
package com.jalviza.arrow.util;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders links by descending start position.
public final class LinkStartComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(-((LinkData)a).start, -((LinkData)b).start);
   }
}
