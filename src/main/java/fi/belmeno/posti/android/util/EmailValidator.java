package fi.belmeno.posti.android.util;

import fi.belmeno.posti.android.util.functions.Validator;

import java.util.regex.Pattern;

/** Checks of the text fields: e-mail address, Finnish postcode and phone number. */
public final class EmailValidator {
    private static final Pattern EMAIL_PATTERN = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** An e-mail address. */
    public static final Validator<String> EMAIL = new Validator<String>() {
        @Override
        public boolean validate(String value) {
            return isValid(value);
        }
    };

    /** Five digits. */
    public static final Validator<String> POSTCODE = new Validator<String>() {
        @Override
        public boolean validate(String value) {
            // The whole text must match: "00100" passes, " 00100" does not.
            return value != null && value.matches("\\d{5}");
        }
    };

    /** Digits, with an optional + first and spaces or dashes between. */
    public static final Validator<String> PHONE = new Validator<String>() {
        @Override
        public boolean validate(String value) {
            // A digit, then 4 to 19 digits, spaces or dashes. That makes 5 to 20 characters after
            // an optional +.
            return value != null && value.matches("\\+?[0-9][0-9 \\-]{4,19}");
        }
    };

    private EmailValidator() {
    }

    public static boolean isValid(String email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }
}
