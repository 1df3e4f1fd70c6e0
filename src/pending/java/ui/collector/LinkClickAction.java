package ui.collector;

import app.pelmeto.WebLauncher;

import backnav.BackCallback;

import callbacks.OneArgFunction;

import com.jalviza.arrow.ui.collector.CollectorActivity;
import com.jalviza.arrow.ui.web.WebActivity;
import com.jalviza.arrow.util.LinkData;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import results.OptionalResult;

import runtime.ArityLambda;
import runtime.RuntimeChecks;

/**
 * Kind 0 opens a tapped link through WebLauncher. Any other kind handles back presses by calling
 * goBack.
 */
public final class LinkClickAction extends ArityLambda implements OneArgFunction {
    public final int kind;
    public final CollectorActivity activity;

    public LinkClickAction(CollectorActivity collectorActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = collectorActivity;
    }

    @Override // callbacks.OneArgFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                LinkData linkData = (LinkData) obj;
                RuntimeChecks.checkParameter(linkData, "linkData");
                this.activity.getClass();
                String str = linkData.href;
                RuntimeChecks.checkParameter(str, "link");
                // Validates the link; a malformed one is rethrown unchecked.
                try {
                    // The URL is built only to check its syntax; the object is discarded.
                    new URL(str);
                } catch (MalformedURLException e) {
                    // MalformedURLException leaves this method unchecked, so callers see it
                    // without a throws clause.
                    throw LinkClickAction.<RuntimeException>rethrow(e);
                }
                List list = WebActivity.allowedDomains;
                this.activity.startActivity(WebLauncher.createWebIntent(this.activity, str, false, null, false, 124));
                return OptionalResult.INSTANCE;
            default:
                RuntimeChecks.checkParameter((BackCallback) obj, "$this$addCallback");
                CollectorActivity collectorActivity = this.activity;
                int i = CollectorActivity.DEFAULT_PAGE;
                collectorActivity.goBack();
                return OptionalResult.INSTANCE;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
