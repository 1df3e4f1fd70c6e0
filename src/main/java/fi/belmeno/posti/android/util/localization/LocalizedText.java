package fi.belmeno.posti.android.util.localization;

/** A text given in several languages. */
public interface LocalizedText {
    /** The text in the language ("fi", "sv", "en"), or null. */
    String getString(String languageCode);
}
