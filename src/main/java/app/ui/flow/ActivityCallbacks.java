/*
 * Kotlin one-argument callbacks bound to the main web activity, where kind picks the behavior when
 * invoke runs. Kind 0 takes a URL string. When the URL is non-null, it stores the activity as the
 * shared outside-page state and launches a web intent retargeted to the outside-page web activity
 * class. Any other kind handles a back press from an OnBackPressedCallback, either stepping back
 * in the web view or finishing the activity. Both paths return Unit.
 */
package app.ui.flow;

import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import com.jalviza.arrow.ui.mainframe.MainWebActivity;
import com.jalviza.arrow.ui.web.OutsideOfOmaPostiWebActivity;
import com.jalviza.arrow.ui.web.WebActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import web.OutsideOfOmaState;

public final class ActivityCallbacks extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke: 0 opens an external URL, and any other value handles back
     * navigation.
     */
    public final int kind;
    public final MainWebActivity activity;

    public ActivityCallbacks(MainWebActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                String url = (String) obj;
                // A null URL starts nothing and still returns Unit.
                if (url != null) {
                    OutsideOfOmaState previousListener = OutsideOfOmaPostiWebActivity.Companion.getOutsideOmaState();
                    MainWebActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "context");
                    Intrinsics.checkNotNullParameter(activity, "listenerParam");
                    // The activity is stored before the intent is built and started, so the state
                    // is already set when the new activity launches.
                    OutsideOfOmaPostiWebActivity.Companion.setOutsideOmaState(activity);
                    List list = WebActivity.Companion.getAllowedDomains();
                    // createWebIntent builds the intent for the URL with both flags false and a
                    // fixed view tag. setClass then sends that intent to the outside-page web
                    // activity class instead.
                    Intent intent = WebActivity.createWebIntent(activity, url, false, "OutsideOfOmaPostiWebView", false)
                            .setClass(activity, OutsideOfOmaPostiWebActivity.class);
                    Intrinsics.checkNotNullExpressionValue(intent, "setClass(...)");
                    Intrinsics.checkNotNullParameter(activity, "context");
                    activity.startActivity(intent);
                }
                return unit;
            }
            default: {
                // The cast throws ClassCastException if the argument is not an
                // OnBackPressedCallback, and the null check throws for a null argument.
                Intrinsics.checkNotNullParameter((OnBackPressedCallback) obj, "$this$addCallback");
                boolean sessionExpired = MainWebActivity.isSessionExpired;
                MainWebActivity activity = this.activity;
                // back navigates inside the web view first, then closes the screen
                if (activity.getWebView().canGoBack()) {
                    activity.getWebView().goBack();
                } else {
                    activity.finish();
                }
                return unit;
            }
        }
    }
}
