/*
 * Implements a one-argument Kotlin function whose behaviour depends on kind. Kind 0 takes a
 * LinkData, checks that its href parses as a URL and opens it in WebActivity. Any other kind takes
 * an OnBackPressedCallback and sends the activity back. The rethrow helper lets the checked
 * MalformedURLException leave invoke, which cannot declare it.
 */
package ui.collector;

import androidx.activity.OnBackPressedCallback;

import com.jalviza.arrow.ui.collector.CollectorActivity;
import com.jalviza.arrow.ui.web.WebActivity;
import com.jalviza.arrow.util.LinkData;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LinkClickAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int kind;
    public final CollectorActivity activity;

    public LinkClickAction(CollectorActivity collectorActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = collectorActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LinkData linkData = (LinkData) obj;
                Intrinsics.checkNotNullParameter(linkData, "linkData");
                this.activity.getClass();
                String str = linkData.href;
                Intrinsics.checkNotNullParameter(str, "link");
                // Validates the link; a malformed one is rethrown unchecked.
                try {
                    // The URL object is discarded and no connection is opened; an href with no
                    // protocol fails here.
                    new URL(str);
                } catch (MalformedURLException e) {
                    throw LinkClickAction.<RuntimeException>rethrow(e);
                }
                // Opens the link through WebActivity with an empty name string and both flags
                // false.
                this.activity.startActivity(WebActivity.Companion.createWebIntent(this.activity, str, false, "", false));
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((OnBackPressedCallback) obj, "$this$addCallback");
                CollectorActivity collectorActivity = this.activity;
                int i = CollectorActivity.DEFAULT_PAGE;
                // Uses the same goBack as CollectorClickListener kind 0, so system back and the
                // on-screen back button behave alike.
                collectorActivity.goBack();
                return Unit.INSTANCE;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
