/*
 * Handles a dialog button click for a BaseActivity host, with the action chosen by the kind fixed
 * at construction. Kind 0 finishes the host activity. Any other kind hands the host to
 * CommonUtilsKt.openPlayStoreOrWeb along with a market: URI and an https store URL. The dialog and
 * which-button arguments are ignored in both cases.
 */
package app.ui.base;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalviza.arrow.util.CommonUtilsKt;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BaseActivity host;

    public DialogButtonListener(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Activity activity = this.host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;

            // Every kind other than 0 lands here, not only 1.
            default:
                activity = this.host;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CommonUtilsKt.openPlayStoreOrWeb(
                    activity,
                    "market://details?id=com.example.deliveryapp",
                    "https://play.google.com/store/apps/details?id=com.example.deliveryapp"
                );
                break;
        }
    }
}
