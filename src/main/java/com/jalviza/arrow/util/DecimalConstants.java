/*
 * Holds a shared BigDecimal constant equal to one hundred
 */
package com.jalviza.arrow.util;

import java.math.BigDecimal;

public abstract class DecimalConstants {

    public static final BigDecimal HUNDRED = BigDecimal.valueOf(100L);
}
