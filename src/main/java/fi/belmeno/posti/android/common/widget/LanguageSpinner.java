package fi.belmeno.posti.android.common.widget;

import android.content.Context;

import fi.belmeno.posti.android.BelmenoApplication;

/** Spinner of the languages the services write in; the app's language is chosen first. */
public class LanguageSpinner extends PostiSpinner<String> {
    public LanguageSpinner(Context context) {
        super(context);
        setItems(BelmenoApplication.supportedLanguages);
        // The spinner starts at the app's current language, so getSelectedValue returns it when
        // the user changes nothing.
        spinner.setSelection(BelmenoApplication.supportedLanguages.indexOf(BelmenoApplication.getCurrentLanguage()));
    }

    @Override
    public String itemText(String item, boolean expanded) {
        return BelmenoApplication.getLanguageName(item);
    }

    /** The chosen language code. */
    public String getSelectedValue() {
        return getSelectedItem();
    }
}
