/*
 * Builds the settings screen in code: a PageLayout supplies the titled page, and a PageBuilder
 * fills its content area from top to bottom with a language spinner, optional Iiris checkbox rows,
 * an analytics checkbox, service links, the version text and contact details. Each control's
 * listener writes a change to its settings store as soon as the user makes it, so the screen has
 * no separate save step. The two Iiris rows are linked through fields: the first row's checkbox
 * enables or disables the background-mode row.
 */
package fi.belmeno.posti.android;

import android.os.Bundle;
import android.content.SharedPreferences;
import android.support.v4.app.b;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiSpinner;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.settings.IirisSettings;
import fi.belmeno.posti.android.settings.LanguageSettings;
import fi.belmeno.posti.android.iiris.util.ErrorTextUtil;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.Locale;

public class SettingsActivity extends BaseActivity {
    /**
     * Page layout set as the content view; its content area is the parent view that the
     * PageBuilder fills.
     */
    private PageLayout header;

    /**
     * Stays null unless beacons are available, the user is an Iiris user and the error-text system
     * is not NONE; the background-mode row reads it to pick its starting enabled state.
     */
    private PageBuilder.PreferenceRow iirisRow;

    /**
     * Read inside the Iiris checkbox listener when a toggle happens, so the listener sees this row
     * even though the row is created after the listener is attached; it is null whenever the Iiris
     * rows are not shown.
     */
    PageBuilder.PreferenceRow backgroundModeRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        header = new PageLayout(this);
        setContentView(header);
        header.setTitle(BelmenoApplication.getAppResources().getString(R.string.settings));

        PageBuilder pb = new PageBuilder(this, header.content);

        final PostiSpinner languageSpinner = new PostiSpinner(this) {
            @Override
            public final String itemText(Object object, boolean showAsHint) {
                // Items are language codes, or null for the device language. For null, the name
                // comes from the default locale's language, and in hint form it is the
                // device_language label followed by that name in parentheses.
                String langVal = (String) object;
                String langStr;
                if (langVal == null) {
                    langStr = BelmenoApplication.getLanguageName(Locale.getDefault().getLanguage());
                    if (showAsHint) {
                        langStr = BelmenoApplication.getAppResources().getString(R.string.device_language) + " (" + langStr + ")";
                    }
                } else {
                    langStr = BelmenoApplication.getLanguageName(langVal);
                }
                return langStr;
            }
        };
        pb.addSpinner(BelmenoApplication.getAppResources().getString(R.string.language), languageSpinner, TextStyle.smallTitle);
        // List positions match spinner positions one to one, and the selection listener maps a
        // position back to its code through this list.
        final ArrayList languages = new ArrayList();
        // null stands for the device language
        languages.add(null);
        languages.addAll(BelmenoApplication.supportedLanguages);
        languageSpinner.setItems(languages);

        String currentLang = LanguageSettings.getLanguage();
        // Selects the first position for which b.a(item, currentLang) returns true and then stops;
        // if no position matches, the spinner keeps its default selection.
        for (int i = 0; i < languages.size(); i++) {
            if (b.a(languages.get(i), (Object) currentLang)) {
                languageSpinner.getSpinner().setSelection(i);
                break;
            }
        }

        languageSpinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView adapterView, View v, int pos, long itemId) {
                // A null entry is passed on unchanged, which is how the device-language choice
                // reaches setLanguage.
                BelmenoApplication.getInstance().setLanguage((String) languages.get(pos));
            }

            @Override
            public final void onNothingSelected(AdapterView adapterView) {
            }
        });

        pb.addDivider();

        // Both Iiris rows test the same condition, so they appear together or not at all, and the
        // divider below is added only when beacons are available.
        if (BelmenoApplication.getInstance().isBeaconAvailable()) {
            if (BelmenoApplication.getUserState().isIirisUser() && ErrorTextUtil.getInstance().getSystem() != ErrorTextUtil.IirisSystem.NONE) {
                iirisRow = pb.addCheckboxRow(BelmenoApplication.getAppResources().getString(R.string.pref_iiris_system_title), TextStyle.smallTitle, false);
                // The saved state is set before the listener is attached, so this initial
                // setChecked does not run the listener.
                iirisRow.checkBox.setChecked(IirisSettings.isEnabled());
                iirisRow.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                        // Order of steps: enable or disable the dependent row, clear the
                        // notification when switching off, then store the flag.
                        if (backgroundModeRow != null) {
                            backgroundModeRow.setEnabled(flag);
                        }
                        if (!flag) {
                            clearNotification();
                        }
                        IirisSettings.setEnabled(flag);
                        b.a("settings", "pikanouto", flag ? "enabled" : "disabled");
                    }
                });
            }
            if (BelmenoApplication.getUserState().isIirisUser() && ErrorTextUtil.getInstance().getSystem() != ErrorTextUtil.IirisSystem.NONE) {
                backgroundModeRow = pb.addCheckboxRow(BelmenoApplication.getAppResources().getString(R.string.pref_iiris_system_background_mode_title), TextStyle.smallTitle, false);
                backgroundModeRow.checkBox.setChecked(IirisSettings.isBackgroundMode());
                // The row starts enabled only when the Iiris box is checked; a null iirisRow
                // counts as unchecked.
                backgroundModeRow.setEnabled(iirisRow != null ? iirisRow.checkBox.isChecked() : false);
                backgroundModeRow.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        IirisSettings.setBackgroundMode(isChecked);
                        b.a("settings", "pikanouto_background_mode", isChecked ? "enabled" : "disabled");
                    }
                });
            }
            pb.addDivider();
        }

        PageBuilder.PreferenceRow analyticsRow = pb.addCheckboxRow(BelmenoApplication.getAppResources().getString(R.string.pref_analytics_title), TextStyle.smallTitle,
                false);
        analyticsRow.checkBox.setChecked(b.c());

        // The summary gets an extra 50 dp of right padding on top of the normal horizontal
        // padding.
        pb.addText(TextStyle.regular, BelmenoApplication.getAppResources().getString(R.string.pref_analytics_summary), pb.horizontalPadding).setPadding(
                pb.horizontalPadding, 0, pb.horizontalPadding + ViewUtils.dpToPx(50.0), 0);
        analyticsRow.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mode 0 is MODE_PRIVATE. The flag is stored under "analytics-allowed", and commit
                // writes it synchronously before b.a and b.e are called.
                SharedPreferences preferences = BelmenoApplication.getInstance().getSharedPreferences("analytics", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("analytics-allowed", isChecked);
                editor.commit();

                b.a("settings", "1_check_checkbox", isChecked ? "enable_analytics" : "disable_analytics");
                b.e();
            }
        });

        pb.addDivider();

        pb.addSpacer(pb.horizontalPadding);
        pb.addText(TextStyle.smallTitle, BelmenoApplication.getAppResources().getString(R.string.more_information_about_service));
        pb.addLink(BelmenoApplication.getAppResources().getString(R.string.mobile_services), BelmenoApplication.getAppResources().getString(R.string.posti_url_for_mobile_services));

        String softwareVersion = "v" + BelmenoApplication.getInstance().getSoftwareVersion();
        pb.addText(TextStyle.regular, softwareVersion);
        pb.addLink(BelmenoApplication.getAppResources().getString(R.string.user_agreement), BelmenoApplication.getAppResources().getString(R.string.posti_url_for_user_agreement));

        // Clicking runs the runnable below, which passes the agreement URL, this activity and the
        // file name from resources to FontHelper.downloadFile.
        TextView registerAgreementLink = pb.addLink(BelmenoApplication.getAppResources().getString(R.string.register_agreement), "#");
        FontHelper.setLinkAction(registerAgreementLink, new Runnable() {
            @Override
            public final void run() {
                FontHelper.downloadFile(BelmenoApplication.getAppResources().getString(R.string.posti_url_for_register_agreement), SettingsActivity.this, 
                        BelmenoApplication.getAppResources().getString(R.string.register_agreement_filename), null);
            }
        });

        pb.build();

        pb.addDivider();

        pb.addSpacer(pb.horizontalPadding);
        pb.addText(TextStyle.smallTitle, BelmenoApplication.getAppResources().getString(R.string.posti_contact_information));
        pb.addText(TextStyle.regular, BelmenoApplication.getAppResources().getString(R.string.posti_contact_information_consumers));
        String contactInformationLink = BelmenoApplication.getAppResources().getString(R.string.posti_contact_information_link);
        // The same address string is used both as the visible link text and in the mailto target.
        pb.addLink(contactInformationLink, "mailto:" + contactInformationLink);
        pb.addText(TextStyle.regular, BelmenoApplication.getAppResources().getString(R.string.posti_contact_information_businesses));
        String businessContactInformationLink = BelmenoApplication.getAppResources().getString(R.string.posti_contact_information_businesses_link);
        pb.addLink(businessContactInformationLink, "mailto:" + businessContactInformationLink);
        pb.addText(TextStyle.regular, BelmenoApplication.getAppResources().getString(R.string.posti_contact_information_phone_number));

        pb.build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, not only after onCreate.
        b.d().sendView("settingsView");
    }
}
