/*
 * Value type for one link in a piece of text: its target href, its visible text and its start and
 * end offsets. Both strings are required, and equals, hashCode and toString all cover the four
 * fields in the order start, end, href, text.
 */
package com.jalviza.arrow.util;

import kotlin.jvm.internal.Intrinsics;

public final class LinkData {
   public final int start;
   public final int end;
   public final String href;
   public final String text;

   public LinkData(String href, String text, int start, int end) {
      // A null href or text throws here, so hashCode can call hashCode on both strings directly.
      Intrinsics.checkNotNullParameter(href, "href");
      Intrinsics.checkNotNullParameter(text, "text");
      this.start = start;
      this.end = end;
      this.href = href;
      this.text = text;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof LinkData)) {
         return false;
      } else {
         LinkData link = (LinkData)other;
         if(this.start != link.start) {
            return false;
         } else if(this.end != link.end) {
            return false;
         } else if(!Intrinsics.areEqual(this.href, link.href)) {
            return false;
         } else if(!Intrinsics.areEqual(this.text, link.text)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // For example, start 1 and end 2 give (2 + 31) * 31 = 1023, then (1023 + href hash) * 31 +
      // text hash; equal objects therefore always hash equally.
      int startHash = Integer.hashCode(this.start) * 31;
      int combined = ((Integer.hashCode(this.end) + startHash) * 31 + this.href.hashCode()) * 31;
      return this.text.hashCode() + combined;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("LinkData(start=");
      builder.append(this.start);
      builder.append(", end=");
      builder.append(this.end);
      builder.append(", href=");
      builder.append(this.href);
      builder.append(", text=");
      return builder.append(this.text).append(")").toString();
   }
}
