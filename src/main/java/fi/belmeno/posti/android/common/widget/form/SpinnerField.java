/*
 * Wraps a PostiSpinner to enable, disable or redraw it.
 */
package fi.belmeno.posti.android.common.widget.form;

import fi.belmeno.posti.android.common.widget.PostiSpinner;

/** A labelled spinner of a form. */
public class SpinnerField<T> {
    public final PostiSpinner<T> spinner;

    public SpinnerField(PostiSpinner<T> spinner) {
        this.spinner = spinner;
    }

    public void setEnabled(boolean enabled) {
        spinner.getSpinner().setEnabled(enabled);
        // The inner spinner stops taking input while the whole view is dimmed to half opacity.
        spinner.setAlpha(enabled ? 1f : 0.5f);
    }

    /** Redraws the shown choice. */
    public void refresh() {
        spinner.getSpinner().requestLayout();
    }
}
