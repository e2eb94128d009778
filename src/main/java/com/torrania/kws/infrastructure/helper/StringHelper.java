package com.torrania.kws.infrastructure.helper;

import java.math.BigDecimal;

public class StringHelper {
    /**
     * "" for a negative (empty) value, else the number in plain notation without trailing zeros: 3.0 gives "3",
     * 2.5 gives "2.5".
     */
    public static String toString(double value) {
        if (value < 0) {
            return "";
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
