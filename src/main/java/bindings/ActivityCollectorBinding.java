package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import pages.CollectorPage;

/** View binding of layout activity_collector (a gap): the flipper of the two pages, the intro page's button, the form page. */
public final class ActivityCollectorBinding {
    public final View root;
    public final ViewFlipper flipper;
    public final Button nextButton;
    public final CollectorPage page;

    private ActivityCollectorBinding(View root) {
        this.root = root;
        this.flipper = root.findViewById(com.jalviza.arrow.R.id.collector_flipper);
        this.nextButton = root.findViewById(com.jalviza.arrow.R.id.collector_next);
        this.page = new CollectorPage(root.findViewById(com.jalviza.arrow.R.id.collector_page));
    }

    public static ActivityCollectorBinding inflate(LayoutInflater inflater) {
        return new ActivityCollectorBinding(inflater.inflate(com.jalviza.arrow.R.layout.activity_collector, null, false));
    }

    public View getRoot() {
        return root;
    }
}
