package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import pages.CollectorPage;

/** View binding of layout activity_collector: the flipper of the two pages, the intro page's button, the form page, the terms and privacy links. */
public final class ActivityCollectorBinding {
    public final View root;
    public final ViewFlipper flipper;
    public final Button nextButton;
    public final CollectorPage page;
    public final View termsLink;
    public final View privacyLink;

    private ActivityCollectorBinding(View root) {
        this.root = root;
        this.flipper = root.findViewById(com.jalviza.arrow.R.id.collector_flipper);
        this.nextButton = root.findViewById(com.jalviza.arrow.R.id.collector_next);
        this.page = new CollectorPage(root.findViewById(com.jalviza.arrow.R.id.collector_page));
        this.termsLink = root.findViewById(com.jalviza.arrow.R.id.collector_terms_link);
        this.privacyLink = root.findViewById(com.jalviza.arrow.R.id.collector_privacy_link);
    }

    public static ActivityCollectorBinding inflate(LayoutInflater inflater) {
        return new ActivityCollectorBinding(inflater.inflate(com.jalviza.arrow.R.layout.activity_collector, null, false));
    }

    public View getRoot() {
        return root;
    }
}
