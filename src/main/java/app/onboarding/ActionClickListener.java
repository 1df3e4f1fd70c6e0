package app.onboarding;

import android.view.View;

import com.jalviza.arrow.ui.web.WebActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler shared by several buttons; index chooses the action and owner supplies context and
 * view model.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int index;
    public final BundleCatalog owner;

    public ActionClickListener(BundleCatalog bundleCatalog, int index) {
        this.index = index;
        this.owner = bundleCatalog;
    }

    @Override
    public final void onClick(View view) {
        BundleCatalog bundleCatalog = owner;
        switch (index) {
            case 0:
                Intrinsics.checkNotNullParameter(bundleCatalog, "this$0");
                // Opens a web intent for a URL taken from a string resource.
                bundleCatalog.startActivity(WebActivity.Companion.createWebIntent(bundleCatalog.getContext(), bundleCatalog.getViewModel().getString(2131952015), false, "", false));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(bundleCatalog, "this$0");
                // Index 1 turns analytics on; any index other than 0 or 1 turns it off.
                bundleCatalog.getViewModel().setAnalyticsEnabled(true);
                return;
            default:
                Intrinsics.checkNotNullParameter(bundleCatalog, "this$0");
                bundleCatalog.getViewModel().setAnalyticsEnabled(false);
                return;
        }
    }
}
