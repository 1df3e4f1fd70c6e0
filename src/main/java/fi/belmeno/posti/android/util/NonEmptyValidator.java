package fi.belmeno.posti.android.util;

import fi.belmeno.posti.android.util.functions.Validator;

/** Accepts text that is not blank. */
public class NonEmptyValidator implements Validator<String> {
    @Override
    public boolean validate(String value) {
        // Null and whitespace-only text both fail.
        return !StringUtils.isBlank(value);
    }
}
