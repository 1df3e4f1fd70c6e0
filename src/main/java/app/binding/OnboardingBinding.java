/*
 * Inflates one onboarding page, unattached, and looks up each view by id once in the constructor.
 * The views are the texts, the toggle group with its Finnish, Swedish and English buttons, and the
 * primary button. Callers then reach these views through the final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.jalviza.arrow.R;

/** View binding of layout/fragment_onboarding (a page of the onboarding pager: OnboardingFragment). */
public final class OnboardingBinding {
    public final LinearLayout root;
    public final TextView titleText, subtitleText, bodyText, footerText;
    public final MaterialButtonToggleGroup languageToggleGroup;
    public final MaterialButton buttonFi, buttonSv, buttonEn;
    public final Button primaryButton;

    private OnboardingBinding(View view) {
        // The cast needs the layout's root to be a LinearLayout, or construction throws
        // ClassCastException.
        root = (LinearLayout) view;
        titleText = view.findViewById(R.id.titleText);
        subtitleText = view.findViewById(R.id.subtitleText);
        bodyText = view.findViewById(R.id.bodyText);
        footerText = view.findViewById(R.id.footerText);
        // findViewById gives null for an id the layout lacks. A view of another type than the
        // field throws ClassCastException on assignment.
        languageToggleGroup = view.findViewById(R.id.languageToggleGroup);
        buttonFi = view.findViewById(R.id.buttonFi);
        buttonSv = view.findViewById(R.id.buttonSv);
        buttonEn = view.findViewById(R.id.buttonEn);
        primaryButton = view.findViewById(R.id.primaryButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The parent is used only for layout parameters; the caller attaches getRoot().
     */
    public static OnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new OnboardingBinding(inflater.inflate(R.layout.fragment_onboarding, parent, false));
    }
}
