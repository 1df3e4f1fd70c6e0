/*
 * Sorts countries by their name in one language, using the collation rules of that language's
 * locale.
 */
package fi.belmeno.posti.android.util;

import fi.belmeno.posti.android.soap.model.country.Country;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** Orders countries by their name in the language. */
public class CountryNameComparator implements Comparator<Country> {
    private final String language;
    private final Collator collator;

    public CountryNameComparator(String language) {
        this.language = language;
        // The collator is built once here, so every compare uses the same locale rules.
        this.collator = Collator.getInstance(new Locale(language));
    }

    @Override
    public int compare(Country c1, Country c2) {
        return collator.compare(StringUtils.nullToEmpty(c1.getName(language)), StringUtils.nullToEmpty(c2.getName(language)));
    }
}
