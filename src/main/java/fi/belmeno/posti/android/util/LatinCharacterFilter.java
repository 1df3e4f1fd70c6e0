package fi.belmeno.posti.android.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Drops typed characters outside the Latin-1 range (what a postcard can print). */
public class LatinCharacterFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (source.charAt(i) <= 0xFF) {
                kept.append(source.charAt(i));
            }
        }
        // Null keeps the typed text as it is; a returned builder replaces it, e.g. "aé€b" becomes
        // "aéb" because é is within 0xFF and € is not.
        return kept.length() == end - start ? null : kept;
    }
}
