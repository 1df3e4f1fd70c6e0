/*
 * Handles clicks for a CookiesFragment, with the index fixed at construction choosing the action:
 * 0 starts a web activity for a URL that the view model reads from a string resource, 1 turns
 * analytics on, and any other index turns it off.
 */
package app.onboarding;

import android.view.View;

import com.jalviza.arrow.ui.web.WebActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int index;
    public final CookiesFragment owner;

    public ActionClickListener(CookiesFragment fragment, int index) {
        this.index = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        CookiesFragment fragment = owner;
        switch (index) {
            case 0:
                // Each branch first asserts that owner is non-null, so a failing check stops the
                // branch before any action runs.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Opens a web intent for a URL taken from a string resource.
                fragment.startActivity(WebActivity.Companion.createWebIntent(fragment.getContext(), fragment.getViewModel().getString(2131952015), false, "", false));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().setAnalyticsEnabled(true);
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().setAnalyticsEnabled(false);
                return;
        }
    }
}
