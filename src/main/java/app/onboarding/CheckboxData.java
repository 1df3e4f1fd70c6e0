/*
 * Holds one checkbox's label and a mutable checked flag that starts as false; its id is one
 * constant shared by every instance and appears only in toString.
 */
package app.onboarding;

import kotlin.jvm.internal.Intrinsics;

public final class CheckboxData {
    public final String label;
    public boolean checked;

    public CheckboxData(String label) {
        this.label = label;
        this.checked = false;
    }

    /**
     * Two instances are equal when their labels match, compared null-tolerantly through areEqual,
     * and their checked flags match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckboxData)) {
            return false;
        }
        CheckboxData checkboxData = (CheckboxData) obj;
        if (!Intrinsics.areEqual(this.label, checkboxData.label)) {
            return false;
        }
        if (!Intrinsics.areEqual("ONBOARDING_ELECTRONIC_MAILBOX_CHECKBOX_ID", "ONBOARDING_ELECTRONIC_MAILBOX_CHECKBOX_ID")) {
            return false;
        }
        return this.checked == checkboxData.checked;
    }

    /**
     * Mixes the label and then checked with multiplier 31, in line with equals; a null label
     * throws here even though equals accepts it.
     */
    @Override
    public final int hashCode() {
        // 690764877 is the fixed hash contribution of the constant id
        return Boolean.hashCode(this.checked) + (this.label.hashCode() * 31 + 690764877) * 31;
    }

    @Override
    public final String toString() {
        boolean checked = this.checked;
        return "CheckboxData(label=" + this.label + ", id=ONBOARDING_ELECTRONIC_MAILBOX_CHECKBOX_ID, value=" + checked + ")";
    }
}
