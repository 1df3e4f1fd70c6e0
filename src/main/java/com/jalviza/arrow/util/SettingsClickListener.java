/*
 * Dialog click listener that, whichever button is pressed, starts the stored Intent from the
 * stored activity and then dismisses the dialog.
 */
package com.jalviza.arrow.util;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
   public final Context context;
   public final Intent intent;

   public SettingsClickListener(FragmentActivity activity, Intent intent) {
      this.context = activity;
      this.intent = intent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Context context = this.context;
      // Both checks throw if a field is null, before anything is started.
      Intrinsics.checkNotNullParameter(context, "$this_createAlertDialogForDeviceNotificationSettings");
      Intent intent = this.intent;
      Intrinsics.checkNotNullParameter(intent, "$intent");
      // If startActivity throws, for example ActivityNotFoundException when nothing handles the
      // intent, dismiss is not reached.
      context.startActivity(intent);
      dialog.dismiss();
   }
}
