/*
 * Clickable span that hands its LinkData to the supplied action on a tap and draws like a default
 * link, but without an underline.
 */
package com.jalviza.arrow.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ui.collector.LinkClickAction;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {
   public final Function1 clickAction;
   public final LinkData link;

   public LinkSpan(LinkClickAction action, LinkData linkData) {
      this.clickAction = action;
      this.link = linkData;
   }

   @Override
   public final void onClick(View widget) {
      Intrinsics.checkNotNullParameter(widget, "widget");
      // The action receives the LinkData given at construction; the tapped widget is only
      // null-checked.
      this.clickAction.invoke(this.link);
   }

   @Override
   public final void updateDrawState(TextPaint ds) {
      Intrinsics.checkNotNullParameter(ds, "ds");
      // super sets the link colour and turns underlining on, so the underline can only be removed
      // after that call.
      super.updateDrawState(ds);
      ds.setUnderlineText(false);
   }
}
