/*
 * Holds one shared regex that matches a whole string starting with JJFI in any letter case,
 * followed by ASCII letters or digits.
 */
package com.jalviza.arrow.util;

import kotlin.text.Regex;

public abstract class TokenPatterns {
    public static final Regex pattern = new Regex("^(?i)JJFI[a-bA-Z0-9]+$");
}
