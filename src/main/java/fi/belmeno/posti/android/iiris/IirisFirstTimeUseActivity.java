/*
 * First-run screen for the pikanouto pickup service. onCreate sets the layout, passes
 * FIRST_TIME_USE_SHOWN to b.b, styles each text view and fills the pilot description with a fixed
 * HTML list of five locations. The activate button saves the background-mode checkbox in
 * IirisSettings, then branches on login. When the user is logged in it sets the service active,
 * starts PikanoutoShipmentScanner in sticky mode and finishes. Otherwise it opens LoginActivity
 * and stays open, so the user must press activate again after logging in. Cancel and the back key
 * share onBackPressed, which resets IirisSettings with both flags off before closing.
 */
package fi.belmeno.posti.android.iiris;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.b;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.settings.IirisSettings;
import fi.belmeno.posti.android.iiris.util.TrackingEvents;
import fi.belmeno.posti.android.login.LoginActivity;

public class IirisFirstTimeUseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iiris_first_time_use);

        b.b(TrackingEvents.FIRST_TIME_USE_SHOWN);

        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.activate_item_tracking_intro_title);

        ((PostiTextView) findViewById(R.id.headerTitle)).setTextStyle(TextStyle.smallTitle);
        ((PostiTextView) findViewById(R.id.welcome_header)).setTextStyle(TextStyle.largeBold);
        ((PostiTextView) findViewById(R.id.welcome_copytext)).setTextStyle(TextStyle.largeText);
        ((PostiTextView) findViewById(R.id.welcome_copytext)).setTextSize(16f);
        ((PostiTextView) findViewById(R.id.pilotDescriptionHeader)).setTextStyle(TextStyle.bold);
        ((PostiTextView) findViewById(R.id.pilotDescriptionCopyText)).setTextStyle(TextStyle.regular);
        // fromHtml turns each <br/> into a line break, so the five locations show one per line.
        final Spanned name = Html.fromHtml(
        		"Posti Helsinki, 00100 Helsinki<br/>" +
                "Posti Turku, 20100 Turku<br/>" +
                "Posti Tampere, 33100 Tampere<br/>" +
                "Posti/K-Citymarket Sello, 02600 Espoo<br/>" +
                "Posti/K-Citymarket Malmi, 00700 Helsinki");
        ((PostiTextView) findViewById(R.id.pilotDescriptionCopyText)).setText(name);
        ((PostiTextView) findViewById(R.id.enableServiceTextView)).setTextStyle(TextStyle.bold);
        findViewById(R.id.cancel_wizard_button).setBackgroundResource(R.drawable.button_dark_gray);
        ((PostiTextView) findViewById(R.id.serviceExplanationText)).setTextStyle(TextStyle.largeText);
        ((PostiTextView) findViewById(R.id.serviceExplanationText)).setTextSize(16f);
    }

    /**
     * Routes the cancel button through onBackPressed, so cancel and the back key take the same
     * path.
     */
    public void onIirisWizardCancelButtonClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        b.a("pikanouto_wizard",
                "pikanouto", "deactivated");
        b.b(TrackingEvents.CANCELLED);
        b.a(this);
        // reset is followed by explicit false values, so active and background mode end up off
        // whatever reset leaves.
        IirisSettings.reset();
        IirisSettings.setActive(false);
        IirisSettings.setBackgroundMode(false);
        // The settings are cleared before the call that closes the screen.
        super.onBackPressed();
    }

    public void onIirisWizardActivateButtonClicked(View v) {
        CheckBox enableBackground = ((CheckBox) findViewById(R.id.enableServiceCheckBox));
        // Saved before the login check, so the checkbox choice is kept even when the user is first
        // sent to log in.
        IirisSettings.setBackgroundMode(enableBackground.isChecked());
        b.a("pikanouto_wizard",
                "pikanouto", "activated");
        b.a("pikanouto_wizard",
                "pikanouto_background_mode", enableBackground.isChecked() ? "enabled" : "disabled");
        // The active flag and the scanner start only for a logged-in user; the login branch leaves
        // the service inactive.
        if (BelmenoApplication.getUserState().isLoggedIn()) {
            IirisSettings.setActive(true);
            // The scanner starts sticky: it arms its watchdog, which restarts it when it is killed.
            startService(new Intent(this, PikanoutoShipmentScanner.class).putExtra("mode", "sticky"));
            b.b(TrackingEvents.ACTIVATED);
            b.a(this);
            finish();
        } else { // ask user to log in
            b.b(TrackingEvents.LOGIN_REQUIRED);
            // A plain startActivity with no result handling; this screen is not finished, so it is
            // shown again when the login screen closes.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

}
