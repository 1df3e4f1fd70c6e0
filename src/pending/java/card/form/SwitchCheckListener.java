/*
 * Repaints the card switch through the fragment's setSwitchTint each time its checked state
 * changes.
 */
package card.form;

import android.widget.CompoundButton;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final CardPaymentFragment fragment;

    public SwitchCheckListener(CardPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.setSwitchTint(isChecked);
    }
}
