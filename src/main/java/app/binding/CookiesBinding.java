/*
 * Inflates the cookie page layout without attaching it, and looks up its title, body and two
 * buttons by id, once, in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalviza.arrow.R;

/**
 * View binding of layout/fragment_cookies (the login onboarding's cookie page: CookiesFragment). The layout has no
 * optional text.
 */
public final class CookiesBinding {
    public final LinearLayout root;
    public final TextView titleText, bodyText, optionalText;
    public final Button primaryButton, secondaryButton;

    private CookiesBinding(View view) {
        // The cast needs the layout's root element to be a LinearLayout; any other root throws
        // ClassCastException here.
        root = (LinearLayout) view;
        titleText = view.findViewById(R.id.onboardingTitle);
        bodyText = view.findViewById(R.id.onboardingBody);
        // Callers must check optionalText for null before using it.
        optionalText = null;
        primaryButton = view.findViewById(R.id.loginPrimaryButton);
        secondaryButton = view.findViewById(R.id.loginSecondaryButton);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The parent only supplies layout parameters; the caller adds getRoot() to it.
     */
    public static CookiesBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new CookiesBinding(inflater.inflate(R.layout.fragment_cookies, parent, false));
    }
}
