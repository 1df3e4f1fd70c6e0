package pages;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalviza.arrow.ui.reusable.BorderedTextField;

/**
 * The collector screen's form page (layout activity_collector, @id/collector_page): the personal
 * identity code field, the terms agreement, the texts about the two and the continue button,
 * with the members ui/collector reads.
 */
public final class CollectorPage {
    public final View root;
    public final Button button;
    public final TextView valueText;
    public final TextView stateText;
    public final BorderedTextField inputField;
    public final CompoundButton agreeBox;

    public CollectorPage(View root) {
        this.root = root;
        // A root without one of these ids leaves that field null, since findViewById returns null
        // for it.
        this.button = root.findViewById(com.jalviza.arrow.R.id.collector_button);
        this.valueText = root.findViewById(com.jalviza.arrow.R.id.collector_value);
        this.stateText = root.findViewById(com.jalviza.arrow.R.id.collector_state);
        // A view of another type under an id throws ClassCastException on assignment.
        this.inputField = root.findViewById(com.jalviza.arrow.R.id.collector_ssn);
        this.agreeBox = root.findViewById(com.jalviza.arrow.R.id.collector_agree);
    }
}
